/*
 * Binds a CostRecordEntity to a form that shows its date, its oil number, and its oil price and
 * total price after passing both through the record's formatPrice. Instances come from inflate or
 * bind. The record arrives through setMaintences or through setVariable with id 4, which raises a
 * dirty bit and requests a rebind. executeBindings then snapshots the bits under the lock, reads
 * the four raw strings, formats the two prices and writes all four views. The views are fixed
 * after construction, and the record and mDirtyFlags are the only mutable state.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixAddCostOilBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so nothing beyond this layout's own views is mapped.
     */
    private static final android.databinding.ViewDataBinding. IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 10 are id-only views found through this table, and slots 0 to 4 are the tagged
     * views that receive data.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.date_layout, 5);
        sViewsWithIds.put(R.id.text1, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.text2, 8);
        sViewsWithIds.put(R.id.text4, 9);
        sViewsWithIds.put(R.id.submit, 10);
    }
    // views
    public final android.widget.TextView date;
    public final android.widget.RelativeLayout dateLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView oilNumber;
    public final android.widget.EditText oilPrice;
    public final android.widget.Button submit;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    public final android.widget.TextView text4;
    public final android.widget.EditText totalPrice;
    public final android.widget.TextView tvUnit;
    // variables
    private com.renvenix.golo3.six.logic.vehicle.CostRecordEntity mMaintences;

    public SixAddCostOilBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 11 slots. Each cast below assumes its slot holds that widget type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.date = (android.widget.TextView) bindings[1];
        this.date.setTag(null);
        this.dateLayout = (android.widget.RelativeLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oilNumber = (android.widget.TextView) bindings[3];
        // oilNumber is a TextView, while oilPrice and totalPrice are EditText fields. All three
        // lose the tag that located them.
        this.oilNumber.setTag(null);
        this.oilPrice = (android.widget.EditText) bindings[4];
        this.oilPrice.setTag(null);
        this.submit = (android.widget.Button) bindings[10];
        this.text1 = (android.widget.TextView) bindings[6];
        this.text2 = (android.widget.TextView) bindings[8];
        this.text4 = (android.widget.TextView) bindings[9];
        this.totalPrice = (android.widget.EditText) bindings[2];
        this.totalPrice.setTag(null);
        // tvUnit is looked up by id only and is never written by executeBindings.
        this.tvUnit = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // The first pass runs even with no record, so every bound view starts with null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every earlier bit with 0x2, which the 0x3 test in executeBindings
                // accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable this layout accepts. Other ids return false, and a value that
        // is not a CostRecordEntity fails the cast.
        if (4 == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CostRecordEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CostRecordEntity Maintences) {
        // Assigned before the flag so the scheduled pass reads this value.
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
        // Nothing is observed field by field, so any field change reports no new dirt.
        switch (localFieldId) {
        default :
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared atomically, so bits set during the pass remain for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesOilNumber = null;
        java.lang.String maintencesOilPrice = null;
        com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences = mMaintences;
        java.lang.String maintencesDateTime = null;
        java.lang.String maintencesFormatPriceMaintencesOilPrice = null;
        java.lang.String maintencesTotalPrice = null;
        java.lang.String maintencesFormatPriceMaintencesTotalPrice = null;

        // After construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the record is read.
        // The flags are 0 only after a pass has consumed them, and then nothing is read or
        // written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves all four raw strings null.
                if (maintences != null) {
                    // read maintences.oil_number
                    maintencesOilNumber = maintences.getOil_number();
                    // read maintences.oil_price
                    maintencesOilPrice = maintences.getOil_price();
                    // read maintences.date_time
                    maintencesDateTime = maintences.getDate_time();
                    // read maintences.total_price
                    maintencesTotalPrice = maintences.getTotal_price();
                }
            // Formatting needs the raw prices read just above, so this step must come after those
            // reads.
            if((dirtyFlags & 0x3L) != 0) {

                    // formatPrice is called on the record itself, so a null record leaves both
                    // formatted values null. A non-null record with a null price still passes that
                    // null to formatPrice.
                    if(maintences != null) {
                        // read maintences.formatPrice(maintencesOilPrice)
                        maintencesFormatPriceMaintencesOilPrice = maintences.formatPrice(maintencesOilPrice);
                        // read maintences.formatPrice(maintencesTotalPrice)
                        maintencesFormatPriceMaintencesTotalPrice = maintences.formatPrice(maintencesTotalPrice);
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDateTime);
            // oilNumber gets the raw string, while the two price fields below get the formatPrice
            // results.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oilNumber, maintencesOilNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oilPrice, maintencesFormatPriceMaintencesOilPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPrice, maintencesFormatPriceMaintencesTotalPrice);
        }
    }

    public static SixAddCostOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Lets the inflated root be attached to the given parent, using the given component.
        return (SixAddCostOilBinding) DataBindingUtil.inflate(inflater, R.layout.six_add_cost_oil, root, attachToRoot,
                bindingComponent);
    }

    public static SixAddCostOilBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostOilBinding inflate(LayoutInflater inflater,
            android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.six_add_cost_oil, null, false), bindingComponent);
    }

    public static SixAddCostOilBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddCostOilBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker and reports the tag it found in
        // the RuntimeException.
        if (!"layout/six_add_cost_oil_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddCostOilBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
}
