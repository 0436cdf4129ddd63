/*
 * Binds one CarMaintenance value to the six_add_mainten layout, copying its date, items, price and
 * mileage strings into two text views and two edit fields. The constructor collects the layout's
 * views into an array by binding tag and id, stores them in fields, then marks everything dirty
 * and schedules a bind. setMaintences, or setVariable with id 4, stores the object and sets a
 * dirty bit. executeBindings later takes and clears the bits under the object's lock and writes
 * the four strings. The static inflate and bind methods are the entry points, and bind rejects any
 * root whose tag names another layout.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixAddMaintenBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no bound value to slots 5 to 11 of the constructor's array; slots
     * 1 to 4 hold the four bound views and slot 0 the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.date_layout, 5);
        sViewsWithIds.put(R.id.text1, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.text2, 8);
        sViewsWithIds.put(R.id.project, 9);
        sViewsWithIds.put(R.id.enter, 10);
        sViewsWithIds.put(R.id.submit, 11);
    }
    // views
    public final android.widget.TextView date;
    public final android.widget.RelativeLayout dateLayout;
    public final android.widget.ImageView enter;
    public final android.widget.TextView maintenanceItem;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText price;
    public final android.widget.RelativeLayout project;
    public final android.widget.Button submit;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    public final android.widget.EditText totalMile;
    public final android.widget.TextView tvUnit;
    // variables
    private com.renvenix.golo3.six.logic.vehicle.CarMaintenance mMaintences;

    public SixAddMaintenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 12 covers slots 0 through 11, so it must stay one above the highest slot used below
        // and in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.date = (android.widget.TextView) bindings[1];
        // Clearing the tag on each bound view removes the marker used to find it, once the view is
        // held in a field.
        this.date.setTag(null);
        this.dateLayout = (android.widget.RelativeLayout) bindings[5];
        this.enter = (android.widget.ImageView) bindings[10];
        this.maintenanceItem = (android.widget.TextView) bindings[4];
        this.maintenanceItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price = (android.widget.EditText) bindings[3];
        this.price.setTag(null);
        this.project = (android.widget.RelativeLayout) bindings[9];
        this.submit = (android.widget.Button) bindings[11];
        this.text1 = (android.widget.TextView) bindings[6];
        this.text2 = (android.widget.TextView) bindings[8];
        this.totalMile = (android.widget.EditText) bindings[2];
        this.totalMile.setTag(null);
        this.tvUnit = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Replaces the all-ones starting flags with the single full-rebind bit, so the first bind
        // fills every view even if no CarMaintenance is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind all; it lies inside the 0x3 mask that executeBindings
                // tests, so all four texts are rewritten from the current object or set to null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only variable this binding accepts; any other id changes nothing and
            // returns false, so the caller can tell it was not handled.
            case 4 :
                setMaintences((com.renvenix.golo3.six.logic.vehicle.CarMaintenance) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CarMaintenance Maintences) {
        // Null is accepted, and on the next bind it sets all four texts to null. Setting bit 0x1,
        // notifying property 4 and requesting a rebind is what makes the views follow the new
        // value.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.renvenix.golo3.six.logic.vehicle.CarMaintenance getMaintences() {
        return mMaintences;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setter running during the bind
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesPrice = null;
        java.lang.String maintencesMileage = null;
        java.lang.String maintencesItems = null;
        java.lang.String maintencesDate = null;
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object all four strings stay null and are still written below, since
                // that block checks only the flags.
                if (maintences != null) {
                    // read maintences.price
                    maintencesPrice = maintences.getPrice();
                    // read maintences.mileage
                    maintencesMileage = maintences.getMileage();
                    // read maintences.items
                    maintencesItems = maintences.getItems();
                    // read maintences.date
                    maintencesDate = maintences.getDate();
                }
        }
        // After setMaintences alone the flags are 0x1, and 0x1 & 0x3 = 0x1 is non-zero, so all
        // four views are written even if only one getter's value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maintenanceItem, maintencesItems);
            // price and totalMile are EditText fields, so each bind replaces any text the user
            // typed that differs from the object's value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, maintencesPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalMile, maintencesMileage);
        }
    }

    public static SixAddMaintenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddMaintenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (SixAddMaintenBinding) DataBindingUtil.inflate(inflater, R.layout.six_add_mainten, root, attachToRoot,
                bindingComponent);
    }

    public static SixAddMaintenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddMaintenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.six_add_mainten, null, false), bindingComponent);
    }

    public static SixAddMaintenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddMaintenBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag for variant 0 of six_add_mainten; a view from any other
        // layout fails here with a RuntimeException showing the tag it had.
        if (!"layout/six_add_mainten_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddMaintenBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
}
