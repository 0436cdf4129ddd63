/*
 * Binds a CostRecordEntity to a form that shows its cross, stop, bridge and repair fees in four
 * EditText fields and its date in a TextView. A caller gets an instance from inflate or bind, then
 * hands over the record through setMaintences or through setVariable with id 4. Either path raises
 * a dirty bit and requests a rebind. The binding framework later runs executeBindings, which reads
 * the record's five string getters and writes them into the views. mDirtyFlags is the state shared
 * between the setters and that pass, and each method here that touches it does so inside
 * synchronized(this).
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixAddCostNomalBinding extends android.databinding.ViewDataBinding {

    /**
     * No layouts are included, so mapBindings has no included-layout slots to fill.
     */
    private static final android.databinding.ViewDataBinding. IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the bindings array. Slots 6 to 11 are found by id, and
     * slots 0 to 5 are the tagged views that get bound.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.date_layout, 6);
        sViewsWithIds.put(R.id.text1, 7);
        sViewsWithIds.put(R.id.text2, 8);
        sViewsWithIds.put(R.id.text3, 9);
        sViewsWithIds.put(R.id.text4, 10);
        sViewsWithIds.put(R.id.submit, 11);
    }
    // views
    public final android.widget.EditText carBridgeFee;
    public final android.widget.EditText carCrossFee;
    public final android.widget.EditText carRepareFee;
    public final android.widget.EditText carStopFee;
    public final android.widget.TextView date;
    public final android.widget.RelativeLayout dateLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.Button submit;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    public final android.widget.TextView text3;
    public final android.widget.TextView text4;
    // variables
    private com.renvenix.golo3.six.logic.vehicle.CostRecordEntity mMaintences;

    public SixAddCostNomalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 12 slots. The casts below rely on these slot numbers
        // matching the layout, so a mismatch shows up as a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.carBridgeFee = (android.widget.EditText) bindings[4];
        // Clears the binding tag used to find this view. Id-only views such as dateLayout and
        // submit are not cleared.
        this.carBridgeFee.setTag(null);
        this.carCrossFee = (android.widget.EditText) bindings[3];
        this.carCrossFee.setTag(null);
        this.carRepareFee = (android.widget.EditText) bindings[5];
        this.carRepareFee.setTag(null);
        this.carStopFee = (android.widget.EditText) bindings[2];
        this.carStopFee.setTag(null);
        this.date = (android.widget.TextView) bindings[1];
        this.date.setTag(null);
        this.dateLayout = (android.widget.RelativeLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submit = (android.widget.Button) bindings[11];
        this.text1 = (android.widget.TextView) bindings[7];
        this.text2 = (android.widget.TextView) bindings[8];
        this.text3 = (android.widget.TextView) bindings[9];
        this.text4 = (android.widget.TextView) bindings[10];
        // Records this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules a first pass, so the views are written even before any record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initializer's all-ones value becomes the single
                // 0x2 bit, which the 0x3 mask in executeBindings still accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, after a set or invalidate that executeBindings
            // has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 4 is taken here, and a value of the wrong type throws ClassCastException at the
        // cast. Any other id returns false so the caller knows the variable was not used.
        if (4 == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CostRecordEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CostRecordEntity Maintences) {
        // The record is stored before the bit is raised, so a pass started by that bit sees the
        // new record.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.renvenix.golo3.six.logic.vehicle.CostRecordEntity getMaintences() {
        return mMaintences;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field change is ignored and false reports
        // that nothing became dirty.
        switch (localFieldId) {
        default :
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // new bits and gets its own later pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesDateTime = null;
        java.lang.String maintencesCarCrossFee = null;
        java.lang.String maintencesCarStopFee = null;
        java.lang.String maintencesCarBridgeFee = null;
        java.lang.String maintencesCarRepareFee = null;
        com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences = mMaintences;

        // Either bit needs a read: 0x1 after setMaintences, 0x2 after invalidateAll. After
        // construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the views are filled even with
        // no record.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record all five locals stay null and are written as null below.
                if (maintences != null) {
                    // read maintences.date_time
                    maintencesDateTime = maintences.getDate_time();
                    // read maintences.car_cross_fee
                    maintencesCarCrossFee = maintences.getCar_cross_fee();
                    // read maintences.car_stop_fee
                    maintencesCarStopFee = maintences.getCar_stop_fee();
                    // read maintences.car_bridge_fee
                    maintencesCarBridgeFee = maintences.getCar_bridge_fee();
                    // read maintences.car_repare_fee
                    maintencesCarRepareFee = maintences.getCar_repare_fee();
                }
        }
        // Uses the same mask as the read, so views are written exactly when their values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.carBridgeFee, maintencesCarBridgeFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carCrossFee, maintencesCarCrossFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carRepareFee, maintencesCarRepareFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carStopFee, maintencesCarStopFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDateTime);
        }
    }

    public static SixAddCostNomalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostNomalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the inflated root can be attached to the given parent.
        return (SixAddCostNomalBinding) DataBindingUtil.inflate(inflater, R.layout.six_add_cost_nomal, root,
                attachToRoot, bindingComponent);
    }

    public static SixAddCostNomalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostNomalBinding inflate(LayoutInflater inflater,
            android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.six_add_cost_nomal, null, false), bindingComponent);
    }

    public static SixAddCostNomalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostNomalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other view, including one with no tag,
        // throws a RuntimeException that reports the tag it found.
        if (!"layout/six_add_cost_nomal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddCostNomalBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
}
