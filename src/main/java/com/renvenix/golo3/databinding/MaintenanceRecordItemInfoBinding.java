/*
 * Shows one CarMaintenance record in the maintenance_record_item_info layout by writing its items,
 * mileage, price and date into four text views. Calling setMaintences, or setVariable with id 4,
 * stores the record, raises flag 0x1, notifies observers and requests a rebind. invalidateAll
 * raises flag 0x2 instead. executeBindings runs for either flag: it reads the record's getters and
 * writes the four texts, with "km" appended to the mileage. The remaining views are only exposed
 * as fields, and the static inflate and bind methods check the root's layout tag before
 * constructing.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;

public class MaintenanceRecordItemInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 11 come from view ids; slots 1 to 4 hold the four bound text views, which
     * mapBindings finds by their binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgRecordEdit, 5);
        sViewsWithIds.put(R.id.maintenance_time_text, 6);
        sViewsWithIds.put(R.id.maintenance_mileage_text, 7);
        sViewsWithIds.put(R.id.maintenance_item_text, 8);
        sViewsWithIds.put(R.id.maintenance_price_text, 9);
        sViewsWithIds.put(R.id.maintenance_currency, 10);
        sViewsWithIds.put(R.id.liner, 11);
    }
    /**
     * The root needs a field only so its tag can be cleared in the constructor.
     */
    private final RelativeLayout rootLayout;
    // variables
    private CarMaintenance mMaintences;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a setMaintences call arriving later
        // raises a new flag and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once means every getter below is called on the same record, even if
        // setMaintences replaces it during this pass.
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;
        java.lang.String maintencesItems = null;
        java.lang.String maintencesMileage = null;
        java.lang.String maintencesMileageMaintenceMileagekm = null;
        java.lang.String maintencesDate = null;
        java.lang.String maintencesPrice = null;

        // 0x3 covers both the record flag and the invalidate-all flag. For example, after only
        // setMaintences, 0x1 & 0x3 is 1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no record, the items, date and price strings stay null and are written to
                // their views as such.
                if (maintences != null) {
                    // read maintences.items
                    maintencesItems = maintences.getItems();
                    // read maintences.mileage
                    maintencesMileage = maintences.getMileage();
                    // read maintences.date
                    maintencesDate = maintences.getDate();
                    // read maintences.price
                    maintencesPrice = maintences.getPrice();
                }


                // read maintences.mileage + "km"
                maintencesMileageMaintenceMileagekm = maintencesMileage + "km";
        }
        // Uses the same mask as the read step, so views are written only in a pass that computed
        // their values.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.maintenanceItem, maintencesItems);
            // For a record whose getMileage returns "1500", the view shows "1500km".
            TextViewBindingAdapter.setText(this.maintenanceMileage, maintencesMileageMaintenceMileagekm);
            TextViewBindingAdapter.setText(this.maintenancePrice, maintencesPrice);
            TextViewBindingAdapter.setText(this.maintenanceTime, maintencesDate);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all flag in the mapping; assigning it drops a pending 0x1,
                // but executeBindings treats both bits the same.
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
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 is the id this binding uses for the record, the same id passed to
        // notifyPropertyChanged; any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                // A value of another type throws ClassCastException here, while null is accepted
                // and clears the record.
                setMaintences((com.renvenix.golo3.six.logic.vehicle.CarMaintenance) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setMaintences(CarMaintenance Maintences) {
        // The field is assigned before the flag is raised, so a pass that sees the flag also reads
        // the new record.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the change for id 4 before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public CarMaintenance getMaintences() {
        return mMaintences;
    }

    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MaintenanceRecordItemInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.maintenance_record_item_info, root, attachToRoot, bindingComponent);
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.maintenance_record_item_info, null, false), bindingComponent);
    }
    public static MaintenanceRecordItemInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/maintenance_record_item_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MaintenanceRecordItemInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
    public MaintenanceRecordItemInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: root in 0, the four tagged text views in 1 to 4, and the id-mapped views
        // in 5 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imgRecordEdit = (ImageView) bindings[5];
        this.liner = (TextView) bindings[11];
        this.maintenanceCurrency = (TextView) bindings[10];
        this.maintenanceItem = (TextView) bindings[3];
        // Each bound view's lookup tag is cleared once the view is found, as is done for the root
        // below.
        this.maintenanceItem.setTag(null);
        this.maintenanceItemText = (TextView) bindings[8];
        this.maintenanceMileage = (TextView) bindings[2];
        this.maintenanceMileage.setTag(null);
        this.maintenanceMileageText = (TextView) bindings[7];
        this.maintenancePrice = (TextView) bindings[4];
        this.maintenancePrice.setTag(null);
        this.maintenancePriceText = (TextView) bindings[9];
        this.maintenanceTime = (TextView) bindings[1];
        this.maintenanceTime.setTag(null);
        this.maintenanceTimeText = (TextView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass writes the texts even if no record is ever set.
        invalidateAll();
    }
    /**
     * Replaced by 0x2 in the constructor through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final ImageView imgRecordEdit;
    public final TextView liner;
    public final TextView maintenanceCurrency;
    public final TextView maintenanceItem;
    public final TextView maintenanceItemText;
    public final TextView maintenanceMileage;
    public final TextView maintenanceMileageText;
    public final TextView maintenancePrice;
    public final TextView maintenancePriceText;
    public final TextView maintenanceTime;
    public final TextView maintenanceTimeText;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is told of zero observable fields, so there is no field change to react
        // to; changes to the record inside CarMaintenance do not trigger a rebind.
        return false;
    }

}
