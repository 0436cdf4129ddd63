/*
 * Binds an InsuranceRecord to a form that shows its insurance company, date and money in
 * companyName, date and price. Instances come from inflate or bind. setRecord, or setVariable with
 * id 6, stores the record, sets a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, reads the three getters and writes the views. The record and
 * mDirtyFlags are the only state that changes after construction.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixAddInsuranceBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so no slots are reserved for them.
     */
    private static final android.databinding.ViewDataBinding. IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 are views located by id. Slots 0 to 3 are the tagged views that get data.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.company_layout, 4);
        sViewsWithIds.put(R.id.text1, 5);
        sViewsWithIds.put(R.id.text2, 6);
        sViewsWithIds.put(R.id.submit, 7);
    }
    // views
    public final android.widget.RelativeLayout companyLayout;
    public final android.widget.TextView companyName;
    public final android.widget.TextView date;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText price;
    public final android.widget.Button submit;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    // variables
    private com.renvenix.golo3.six.logic.vehicle.InsuranceRecord mRecord;

    public SixAddInsuranceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots. Each cast below assumes the layout puts that widget type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.companyLayout = (android.widget.RelativeLayout) bindings[4];
        this.companyName = (android.widget.TextView) bindings[1];
        // Tags are cleared only on the bound views. companyLayout, submit, text1 and text2 keep
        // theirs.
        this.companyName.setTag(null);
        this.date = (android.widget.TextView) bindings[2];
        this.date.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.price = (android.widget.EditText) bindings[3];
        this.price.setTag(null);
        this.submit = (android.widget.Button) bindings[7];
        this.text1 = (android.widget.TextView) bindings[5];
        this.text2 = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // The first pass runs with no record, so the bound views start with null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly the 0x2 bit, discarding earlier bits, which the 0x3 mask still
                // accepts.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled here. Other ids return false, and a non-InsuranceRecord value fails
        // the cast.
        if (6 == variableId) {
            setRecord((com.renvenix.golo3.six.logic.vehicle.InsuranceRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(com.renvenix.golo3.six.logic.vehicle.InsuranceRecord Record) {
        // Stored before the flag so the scheduled pass reads this record.
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.renvenix.golo3.six.logic.vehicle.InsuranceRecord getRecord() {
        return mRecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field-level changes are never tracked, so false is always returned.
        switch (localFieldId) {
        default :
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked block means bits set during the pass are kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String recordInsuranceDate = null;
        java.lang.String recordInsuranceMoney = null;
        java.lang.String recordInsuranceCompany = null;
        com.renvenix.golo3.six.logic.vehicle.InsuranceRecord record = mRecord;

        // Both bits trigger a read. With flags 0x3 after setRecord and invalidateAll, 0x3 & 0x3 =
        // 0x3, and the record is read once.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record the three strings stay null and are written as null.
                if (record != null) {
                    // read record.insurance_date
                    recordInsuranceDate = record.getInsurance_date();
                    // read record.insurance_money
                    recordInsuranceMoney = record.getInsurance_money();
                    // read record.insurance_company
                    recordInsuranceCompany = record.getInsurance_company();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, recordInsuranceCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, recordInsuranceDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, recordInsuranceMoney);
        }
    }

    public static SixAddInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Lets the root be attached to the given parent, using the supplied component.
        return (SixAddInsuranceBinding) DataBindingUtil.inflate(inflater, R.layout.six_add_insurance, root,
                attachToRoot, bindingComponent);
    }

    public static SixAddInsuranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddInsuranceBinding inflate(LayoutInflater inflater,
            android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and validates the root through bind.
        return bind(inflater.inflate(R.layout.six_add_insurance, null, false), bindingComponent);
    }

    public static SixAddInsuranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixAddInsuranceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without exactly this layout tag throws a RuntimeException that reports the tag it
        // had.
        if (!"layout/six_add_insurance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddInsuranceBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
