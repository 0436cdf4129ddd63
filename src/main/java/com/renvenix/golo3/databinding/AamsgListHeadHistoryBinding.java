/*
 * Wraps the history header layout in a data-binding object that exposes seven rows of views and
 * binds no variables; each row has a RelativeLayout container, a head ImageView, and number, nick
 * name, time and text TextViews. The static inflate and bind methods create an instance. The
 * constructor has mapBindings fill a 43-slot array from the id table and casts each slot to its
 * field. A dirty-flag word is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, each time under the object's lock; with nothing bound, clearing it is all
 * executeBindings does.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * AamsgListHeadHistoryBinding
 */
public class AamsgListHeadHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots come in runs of six per row, in the order container, head image, number, nick
        // name, time, text; row k, counting from 0, uses slots 6k+1 to 6k+6, so this first row
        // takes 1 to 6.
        sViewsWithIds.put(R.id.item_ait, 1);
        sViewsWithIds.put(R.id.item_head_image_ait, 2);
        sViewsWithIds.put(R.id.item_number_ait, 3);
        sViewsWithIds.put(R.id.item_nick_name_ait, 4);
        sViewsWithIds.put(R.id.item_time_ait, 5);
        sViewsWithIds.put(R.id.item_text_ait, 6);
        sViewsWithIds.put(R.id.item_trip, 7);
        sViewsWithIds.put(R.id.item_head_image_trip, 8);
        sViewsWithIds.put(R.id.item_number_trip, 9);
        sViewsWithIds.put(R.id.item_nick_name_trip, 10);
        sViewsWithIds.put(R.id.item_time_trip, 11);
        sViewsWithIds.put(R.id.item_text_trip, 12);
        // This is the third row, k = 2, running from 6·2+1 = 13 for the container to 6·2+6 = 18
        // for the text view.
        sViewsWithIds.put(R.id.item_alarm, 13);
        sViewsWithIds.put(R.id.item_head_image_alarm, 14);
        sViewsWithIds.put(R.id.item_number_alarm, 15);
        sViewsWithIds.put(R.id.item_nick_name_alarm, 16);
        sViewsWithIds.put(R.id.item_time_alarm, 17);
        sViewsWithIds.put(R.id.item_text_alarm, 18);
        sViewsWithIds.put(R.id.item_efence, 19);
        sViewsWithIds.put(R.id.item_head_image_efence, 20);
        sViewsWithIds.put(R.id.item_number_efence, 21);
        sViewsWithIds.put(R.id.item_nick_name_efence, 22);
        sViewsWithIds.put(R.id.item_time_efence, 23);
        sViewsWithIds.put(R.id.item_text_efence, 24);
        sViewsWithIds.put(R.id.item_fuel_efficient, 25);
        sViewsWithIds.put(R.id.item_head_image_fuel_efficient, 26);
        sViewsWithIds.put(R.id.item_number_fuel_efficient, 27);
        sViewsWithIds.put(R.id.item_nick_name_fuel_efficient, 28);
        sViewsWithIds.put(R.id.item_time_fuel_efficient, 29);
        sViewsWithIds.put(R.id.item_text_fuel_efficient, 30);
        sViewsWithIds.put(R.id.item_fines_payment, 31);
        sViewsWithIds.put(R.id.item_head_image_fines_payment, 32);
        sViewsWithIds.put(R.id.item_number_fines_payment, 33);
        sViewsWithIds.put(R.id.item_nick_name_fines_payment, 34);
        sViewsWithIds.put(R.id.item_time_fines_payment, 35);
        sViewsWithIds.put(R.id.item_text_fines_payment, 36);
        // The last row, k = 6, ends at slot 42, which is why the constructor asks for 43 slots; a
        // new view would need slot 43 and the count raised to 44.
        sViewsWithIds.put(R.id.item_llegal_inquiry, 37);
        sViewsWithIds.put(R.id.item_head_image_llegal_inquiry, 38);
        sViewsWithIds.put(R.id.item_number_llegal_inquiry, 39);
        sViewsWithIds.put(R.id.item_nick_name_llegal_inquiry, 40);
        sViewsWithIds.put(R.id.item_time_llegal_inquiry, 41);
        sViewsWithIds.put(R.id.item_text_llegal_inquiry, 42);
    }

    // views
    public final android.widget.RelativeLayout itemAit;
    /**
     * Fields are declared in alphabetical order, not slot order, so each field's slot has to be
     * read from its cast in the constructor.
     */
    public final android.widget.RelativeLayout itemAlarm;
    public final android.widget.RelativeLayout itemEfence;
    public final android.widget.RelativeLayout itemFinesPayment;
    public final android.widget.RelativeLayout itemFuelEfficient;
    public final android.widget.ImageView itemHeadImageAit;
    public final android.widget.ImageView itemHeadImageAlarm;
    public final android.widget.ImageView itemHeadImageEfence;
    public final android.widget.ImageView itemHeadImageFinesPayment;
    public final android.widget.ImageView itemHeadImageFuelEfficient;
    public final android.widget.ImageView itemHeadImageLlegalInquiry;
    public final android.widget.ImageView itemHeadImageTrip;
    public final android.widget.RelativeLayout itemLlegalInquiry;
    public final android.widget.TextView itemNickNameAit;
    public final android.widget.TextView itemNickNameAlarm;
    public final android.widget.TextView itemNickNameEfence;
    public final android.widget.TextView itemNickNameFinesPayment;
    public final android.widget.TextView itemNickNameFuelEfficient;
    public final android.widget.TextView itemNickNameLlegalInquiry;
    public final android.widget.TextView itemNickNameTrip;
    public final android.widget.TextView itemNumberAit;
    public final android.widget.TextView itemNumberAlarm;
    public final android.widget.TextView itemNumberEfence;
    public final android.widget.TextView itemNumberFinesPayment;
    public final android.widget.TextView itemNumberFuelEfficient;
    public final android.widget.TextView itemNumberLlegalInquiry;
    public final android.widget.TextView itemNumberTrip;
    public final android.widget.TextView itemTextAit;
    public final android.widget.TextView itemTextAlarm;
    public final android.widget.TextView itemTextEfence;
    public final android.widget.TextView itemTextFinesPayment;
    public final android.widget.TextView itemTextFuelEfficient;
    public final android.widget.TextView itemTextLlegalInquiry;
    public final android.widget.TextView itemTextTrip;
    public final android.widget.TextView itemTimeAit;
    public final android.widget.TextView itemTimeAlarm;
    public final android.widget.TextView itemTimeEfence;
    public final android.widget.TextView itemTimeFinesPayment;
    public final android.widget.TextView itemTimeFuelEfficient;
    public final android.widget.TextView itemTimeLlegalInquiry;
    public final android.widget.TextView itemTimeTrip;
    public final android.widget.RelativeLayout itemTrip;
    /**
     * The root LinearLayout has no entry in the id table and is reached only through slot 0, so it
     * stays private.
     */
    private final android.widget.LinearLayout mboundView0;

    public AamsgListHeadHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The zero passed to super is the number of observed local fields, which matches
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills a 43-entry array, placing each view
        // whose id is in sViewsWithIds at its mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout; if the view with id item_ait were
        // not a RelativeLayout, this cast of slot 1 would throw ClassCastException during
        // construction.
        this.itemAit = (android.widget.RelativeLayout) bindings[1];
        this.itemAlarm = (android.widget.RelativeLayout) bindings[13];
        this.itemEfence = (android.widget.RelativeLayout) bindings[19];
        this.itemFinesPayment = (android.widget.RelativeLayout) bindings[31];
        this.itemFuelEfficient = (android.widget.RelativeLayout) bindings[25];
        this.itemHeadImageAit = (android.widget.ImageView) bindings[2];
        this.itemHeadImageAlarm = (android.widget.ImageView) bindings[14];
        this.itemHeadImageEfence = (android.widget.ImageView) bindings[20];
        this.itemHeadImageFinesPayment = (android.widget.ImageView) bindings[32];
        this.itemHeadImageFuelEfficient = (android.widget.ImageView) bindings[26];
        this.itemHeadImageLlegalInquiry = (android.widget.ImageView) bindings[38];
        this.itemHeadImageTrip = (android.widget.ImageView) bindings[8];
        this.itemLlegalInquiry = (android.widget.RelativeLayout) bindings[37];
        this.itemNickNameAit = (android.widget.TextView) bindings[4];
        this.itemNickNameAlarm = (android.widget.TextView) bindings[16];
        this.itemNickNameEfence = (android.widget.TextView) bindings[22];
        this.itemNickNameFinesPayment = (android.widget.TextView) bindings[34];
        this.itemNickNameFuelEfficient = (android.widget.TextView) bindings[28];
        this.itemNickNameLlegalInquiry = (android.widget.TextView) bindings[40];
        this.itemNickNameTrip = (android.widget.TextView) bindings[10];
        this.itemNumberAit = (android.widget.TextView) bindings[3];
        this.itemNumberAlarm = (android.widget.TextView) bindings[15];
        this.itemNumberEfence = (android.widget.TextView) bindings[21];
        this.itemNumberFinesPayment = (android.widget.TextView) bindings[33];
        this.itemNumberFuelEfficient = (android.widget.TextView) bindings[27];
        this.itemNumberLlegalInquiry = (android.widget.TextView) bindings[39];
        this.itemNumberTrip = (android.widget.TextView) bindings[9];
        this.itemTextAit = (android.widget.TextView) bindings[6];
        this.itemTextAlarm = (android.widget.TextView) bindings[18];
        this.itemTextEfence = (android.widget.TextView) bindings[24];
        this.itemTextFinesPayment = (android.widget.TextView) bindings[36];
        this.itemTextFuelEfficient = (android.widget.TextView) bindings[30];
        this.itemTextLlegalInquiry = (android.widget.TextView) bindings[42];
        this.itemTextTrip = (android.widget.TextView) bindings[12];
        this.itemTimeAit = (android.widget.TextView) bindings[5];
        this.itemTimeAlarm = (android.widget.TextView) bindings[17];
        this.itemTimeEfence = (android.widget.TextView) bindings[23];
        this.itemTimeFinesPayment = (android.widget.TextView) bindings[35];
        this.itemTimeFuelEfficient = (android.widget.TextView) bindings[29];
        this.itemTimeLlegalInquiry = (android.widget.TextView) bindings[41];
        this.itemTimeTrip = (android.widget.TextView) bindings[11];
        this.itemTrip = (android.widget.RelativeLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag here means a later bind call on this same view fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so the library can find the binding
        // from the view later.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings is already true when
        // the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0 is ever set here; hasPendingBindings treats any non-zero value as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the synchronized block ends; it asks the library to run
        // executeBindings later, and that call clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flags, then false
            // until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable id is handled here, so every call returns false and nothing is stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered, no change notification leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the same lock that invalidateAll uses means an
            // invalidate arriving from another thread cannot slip in between the read and the
            // reset and be wiped out.
            dirtyFlags = mDirtyFlags;
            // The field starts with all bits set, but the constructor's invalidateAll has already
            // replaced that with 1, and this reset is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AamsgListHeadHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgListHeadHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding it creates for it,
        // typed as ViewDataBinding, so the result is cast to this class.
        return (AamsgListHeadHistoryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.aamsg_list_head_history, root, attachToRoot, bindingComponent);
    }
    public static AamsgListHeadHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgListHeadHistoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the new view through bind so
        // the tag check applies.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.aamsg_list_head_history, null, false), bindingComponent);
    }
    public static AamsgListHeadHistoryBinding bind(android.view.View view) {
        // Uses the library's default component, as do the inflate overloads that take no
        // component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgListHeadHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a tag from any other layout fails this equals check, and the exception
        // message shows the tag actually found.
        if (!"layout/aamsg_list_head_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AamsgListHeadHistoryBinding(bindingComponent, view);
    }
}
