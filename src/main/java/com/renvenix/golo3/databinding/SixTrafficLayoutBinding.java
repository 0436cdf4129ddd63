/*
 * Binds the six_traffic_layout layout to its views so callers can reach them as typed fields; it
 * has no variables and no click wiring. The constructor fills fourteen view fields, plus the
 * private root, from a fifteen-slot array and then calls invalidateAll. executeBindings only
 * clears the dirty flags, so the views keep whatever the layout gave them until callers change
 * them through the fields. The static inflate and bind methods check the root tag before building
 * the binding.
 */
package com.renvenix.golo3.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;

public class SixTrafficLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 14 are listed here. Slot 0 is the root, which the constructor reads from the
        // same array.
        sViewsWithIds.put(R.id.traffic_name, 1);
        sViewsWithIds.put(R.id.type1, 2);
        sViewsWithIds.put(R.id.traffic1_title, 3);
        sViewsWithIds.put(R.id.traffic1, 4);
        sViewsWithIds.put(R.id.type2, 5);
        sViewsWithIds.put(R.id.traffic2, 6);
        sViewsWithIds.put(R.id.type3, 7);
        sViewsWithIds.put(R.id.end_date1, 8);
        sViewsWithIds.put(R.id.second_layout, 9);
        sViewsWithIds.put(R.id.type4, 10);
        sViewsWithIds.put(R.id.traffic3, 11);
        sViewsWithIds.put(R.id.type5, 12);
        sViewsWithIds.put(R.id.end_date2, 13);
        sViewsWithIds.put(R.id.items, 14);
    }
    // views
    @NonNull
    public final android.widget.TextView endDate1;
    @NonNull
    public final android.widget.TextView endDate2;
    @NonNull
    public final android.widget.LinearLayout items;
    /**
     * The root is held privately and is the only view whose tag is cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout secondLayout;
    @NonNull
    public final android.widget.TextView traffic1;
    @NonNull
    public final android.widget.TextView traffic1Title;
    @NonNull
    public final android.widget.TextView traffic2;
    @NonNull
    public final android.widget.TextView traffic3;
    @NonNull
    public final android.widget.TextView trafficName;
    @NonNull
    public final android.widget.RelativeLayout type1;
    @NonNull
    public final android.widget.RelativeLayout type2;
    @NonNull
    public final android.widget.RelativeLayout type3;
    @NonNull
    public final android.widget.RelativeLayout type4;
    @NonNull
    public final android.widget.RelativeLayout type5;

    /**
     * No variables or expressions are bound, so a pass only resets the flags, and
     * hasPendingBindings is false after the first pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
        private long mDirtyFlags = -1;
    public SixTrafficLayoutBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots, 0 through 14, cover the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.endDate1 = (android.widget.TextView) bindings[8];
        this.endDate2 = (android.widget.TextView) bindings[13];
        this.items = (android.widget.LinearLayout) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[9];
        this.traffic1 = (android.widget.TextView) bindings[4];
        this.traffic1Title = (android.widget.TextView) bindings[3];
        this.traffic2 = (android.widget.TextView) bindings[6];
        this.traffic3 = (android.widget.TextView) bindings[11];
        this.trafficName = (android.widget.TextView) bindings[1];
        this.type1 = (android.widget.RelativeLayout) bindings[2];
        this.type2 = (android.widget.RelativeLayout) bindings[5];
        this.type3 = (android.widget.RelativeLayout) bindings[7];
        this.type4 = (android.widget.RelativeLayout) bindings[10];
        this.type5 = (android.widget.RelativeLayout) bindings[12];
        // Stores this binding on the root view. invalidateAll then sets the flags to 0x1 and
        // requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses. It marks a full refresh, even though the
                // pass has nothing to refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since nothing else
            // sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable ids exist here, so every call ignores the value and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so this never reports a change.
        return false;
    }

    @NonNull
    public static SixTrafficLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixTrafficLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This overload, which takes a parent, hands the layout id and parent to DataBindingUtil.
        return android.databinding.DataBindingUtil.<SixTrafficLayoutBinding>inflate(inflater, R.layout.six_traffic_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SixTrafficLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixTrafficLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.six_traffic_layout, null, false), bindingComponent);
    }
    @NonNull
    public static SixTrafficLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixTrafficLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout tag. A view from another layout, or one with no tag,
        // throws, and the message shows the tag found.
        if (!"layout/six_traffic_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixTrafficLayoutBinding(bindingComponent, view);
    }
}
