/*
 * Binds the six_modify_carnum layout, whose root holds an add-car text view and an included
 * six_carnum_layout that has its own nested binding. The constructor maps the views and the
 * include, registers the nested binding as contained, and invalidates both bindings. Dirty state
 * flows upward: a field change reported by the child sets flag 0 here, hasPendingBindings also
 * asks the child, and executeBindings passes execution on to the child. The static inflate and
 * bind overloads reach the constructor after bind checks the root's layout tag.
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

public class SixModifyCarnumBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the include at 1 and the add-car view at 2. setIncludes
        // records that the root (index 0) contains one six_carnum_layout include, which goes into
        // slot 1.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"six_carnum_layout"},
            new int[] {1},
            new int[] {R.layout.six_carnum_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add_car, 2);
    }
    // views
    public final android.widget.TextView btnAddCar;
    public final SixCarnumLayoutBinding carNumLayout;

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SixModifyCarnumBinding(DataBindingComponent bindingComponent, View root) {
        // The final argument reserves one local observable field, the nested binding, which
        // reaches onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAddCar = (android.widget.TextView) bindings[2];
        this.carNumLayout = (SixCarnumLayoutBinding) bindings[1];
        // Marks the child as contained in this binding, so the child's rebind requests go through
        // this one.
        setContainedBinding(this.carNumLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the whole-layout flag. The child is invalidated as well, so a full
                // rebind also covers the included views.
                mDirtyFlags = 0x2L;
        }
        carNumLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child rebind counts as pending here, because the child is executed from this
        // binding's executeBindings.
        if (carNumLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        // Local field 0 is the nested binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCarNumLayout((SixCarnumLayoutBinding) object_, fieldId);
        }
        return false;
    }
    private boolean onChangeCarNumLayout(SixCarnumLayoutBinding CarNumLayout, int fieldId) {
        boolean callSuperOrReturn = false;
        // Only field id 0 from the child raises flag 0 and returns true; other ids return false
        // and leave the flags alone.
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                callSuperOrReturn = true;
                break;
            }
        }
        return callSuperOrReturn;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child runs after this binding's flags are taken and cleared.
        executeBindingsOn(carNumLayout);
    }

    public static SixModifyCarnumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixModifyCarnumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SixModifyCarnumBinding>inflate(inflater, R.layout.six_modify_carnum, root, attachToRoot, bindingComponent);
    }

    public static SixModifyCarnumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixModifyCarnumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_modify_carnum, null, false), bindingComponent);
    }

    public static SixModifyCarnumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixModifyCarnumBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, null included, so a view from
        // another layout is never cast into these fields.
        if (!"layout/six_modify_carnum_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixModifyCarnumBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): carNumLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
