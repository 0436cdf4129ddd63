/*
 * Binds the views of the six_vehicle_add_layout resource to typed fields and keeps an included
 * six_carnum_layout binding in step with this one. The static tables tell mapBindings where each
 * view lands in a 30-slot array. Slot 0 holds the root ScrollView, slot 1 the LinearLayout that
 * holds the include, slot 2 the included binding, and slots 3 to 29 the views found by id. The
 * constructor reads that array once into final fields, then calls invalidateAll so the first
 * rebind also reaches the included binding. Instances come from the static inflate and bind
 * methods, and bind checks the root's tag before constructing.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;

/**
 * Declares no binding variables; the only state it observes is the included car-number binding.
 */
public class SixVehicleAddLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to 30, the same count passed to mapBindings. setIncludes(1, ...) says the view in
        // slot 1 contains one include, built from six_carnum_layout, whose binding goes into slot
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1,
                new String[]{
                        "six_carnum_layout"
                },
                new int[]{
                        2
                },
                new int[]{
                        com.renvenix.golo3.R.layout.six_carnum_layout
                });
        // Maps each view id to its slot. The root ScrollView and the LinearLayout in slots 0 and 1
        // are left out because mapBindings finds them by their binding tags, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.brand_area, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.brand, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.brand_icon_enter, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_brand, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.model_area, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.model, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.model_icon_enter, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_model, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.seller_year_area, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.year, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.seller_year_enter, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_seller_year, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gear_box_area, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gear, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gear_box_icon_enter, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_gear_box, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_displacemen_area, 19);
        sViewsWithIds.put(com.renvenix.golo3.R.id.left_displacemen, 20);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_displacemen_enter, 21);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_car_displacemen, 22);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_miles_area, 23);
        sViewsWithIds.put(com.renvenix.golo3.R.id.left_text, 24);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_miles_icon_enter, 25);
        sViewsWithIds.put(com.renvenix.golo3.R.id.et_dashboard_miles, 26);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vin_area, 27);
        sViewsWithIds.put(com.renvenix.golo3.R.id.et_vin, 28);
        sViewsWithIds.put(com.renvenix.golo3.R.id.btn_add_car, 29);
    }

    // views
    public final android.widget.TextView brand;
    public final android.widget.RelativeLayout brandArea;
    public final android.widget.ImageView brandIconEnter;
    public final android.widget.TextView btnAddCar;
    public final android.widget.RelativeLayout carDisplacemenArea;
    public final android.widget.TextView carDisplacemenEnter;
    public final com.renvenix.golo3.databinding.SixCarnumLayoutBinding carNumLayout;
    public final android.widget.RelativeLayout dashboardMilesArea;
    public final android.widget.TextView dashboardMilesIconEnter;
    public final android.widget.EditText etDashboardMiles;
    public final android.widget.EditText etVin;
    public final android.widget.TextView gear;
    public final android.widget.RelativeLayout gearBoxArea;
    public final android.widget.ImageView gearBoxIconEnter;
    public final android.widget.TextView leftDisplacemen;
    public final android.widget.TextView leftText;
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    public final android.widget.TextView model;
    public final android.widget.RelativeLayout modelArea;
    public final android.widget.ImageView modelIconEnter;
    public final android.widget.RelativeLayout sellerYearArea;
    public final android.widget.ImageView sellerYearEnter;
    public final android.widget.TextView txtBrand;
    public final android.widget.EditText txtCarDisplacemen;
    public final android.widget.TextView txtGearBox;
    public final android.widget.TextView txtModel;
    public final android.widget.TextView txtSellerYear;
    public final android.widget.LinearLayout vinArea;
    public final android.widget.TextView year;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending until invalidateAll
     * overwrites it in the constructor. Bit 0x1 marks a change in carNumLayout, and bit 0x2 marks
     * a full invalidation.
     */
    private long mDirtyFlags = -1;

    public SixVehicleAddLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 is the number of observed local fields; carNumLayout is local field id 0, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        // Walks root once and returns the 30 slots filled according to sIncludes and
        // sViewsWithIds. The casts below throw ClassCastException if the layout's view types no
        // longer match.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.brand = (android.widget.TextView) bindings[4];
        this.brandArea = (android.widget.RelativeLayout) bindings[3];
        this.brandIconEnter = (android.widget.ImageView) bindings[5];
        this.btnAddCar = (android.widget.TextView) bindings[29];
        this.carDisplacemenArea = (android.widget.RelativeLayout) bindings[19];
        this.carDisplacemenEnter = (android.widget.TextView) bindings[21];
        this.carNumLayout = (com.renvenix.golo3.databinding.SixCarnumLayoutBinding) bindings[2];
        // Registers the included binding as a child, so its change notifications reach
        // onFieldChange with local field id 0.
        setContainedBinding(this.carNumLayout);
        this.dashboardMilesArea = (android.widget.RelativeLayout) bindings[23];
        this.dashboardMilesIconEnter = (android.widget.TextView) bindings[25];
        this.etDashboardMiles = (android.widget.EditText) bindings[26];
        this.etVin = (android.widget.EditText) bindings[28];
        this.gear = (android.widget.TextView) bindings[16];
        this.gearBoxArea = (android.widget.RelativeLayout) bindings[15];
        this.gearBoxIconEnter = (android.widget.ImageView) bindings[17];
        this.leftDisplacemen = (android.widget.TextView) bindings[20];
        this.leftText = (android.widget.TextView) bindings[24];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings used to locate this view; slot 1 gets the same treatment
        // below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.model = (android.widget.TextView) bindings[8];
        this.modelArea = (android.widget.RelativeLayout) bindings[7];
        this.modelIconEnter = (android.widget.ImageView) bindings[9];
        this.sellerYearArea = (android.widget.RelativeLayout) bindings[11];
        this.sellerYearEnter = (android.widget.ImageView) bindings[13];
        this.txtBrand = (android.widget.TextView) bindings[6];
        this.txtCarDisplacemen = (android.widget.EditText) bindings[22];
        this.txtGearBox = (android.widget.TextView) bindings[18];
        this.txtModel = (android.widget.TextView) bindings[10];
        this.txtSellerYear = (android.widget.TextView) bindings[14];
        this.vinArea = (android.widget.LinearLayout) bindings[27];
        this.year = (android.widget.TextView) bindings[12];
        // Attaches this binding to root so DataBindingUtil lookups on that view return it.
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll calls
        // carNumLayout.invalidateAll and would hit a null field otherwise.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with only the full-invalidation bit. The call below then
            // cascades the invalidation to the included binding, so both rebind on the next pass.
            mDirtyFlags = 0x2L;
        }
        carNumLayout.invalidateAll();
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use. A child with pending work also counts, so the
        // answer covers the included binding too.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (carNumLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only one, registered by setContainedBinding for carNumLayout;
        // any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeCarNumLayout((com.renvenix.golo3.databinding.SixCarnumLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCarNumLayout(com.renvenix.golo3.databinding.SixCarnumLayoutBinding CarNumLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the child's whole-object notification. Setting bit 0x1 and returning
            // true lets the base class schedule a rebind; other field ids are ignored and return
            // false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change that arrives while
            // bindings run sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the only work is running the included
        // binding's pending bindings.
        executeBindingsOn(carNumLayout);
    }

    /**
     * Passes the default binding component to the four-argument overload, which does the
     * inflation.
     */
    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, so the view is attached to root only when attachToRoot
        // is true, and the binding is created from the inflated view.
        return android.databinding.DataBindingUtil.<SixVehicleAddLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_add_layout, root, attachToRoot, bindingComponent);
    }

    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached and without parent layout params, then
        // handed to bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_vehicle_add_layout, null, false), bindingComponent);
    }

    public static SixVehicleAddLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleAddLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout's binding expects. A view from another layout
        // fails here with a RuntimeException that names the tag it found.
        if (!"layout/six_vehicle_add_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding(bindingComponent, view);
    }
}
