/*
 * Binds the views of the vehicle_control_new resource to typed fields, with no variables, no
 * includes and no observed values, so after construction the binding holds only view references.
 * mapBindings fills an 18-slot array with the root LinearLayout in slot 0 and the 17 views found
 * by id in slots 1 to 17. The constructor copies them into final fields. The dirty flags still
 * take part in the rebind cycle: invalidateAll sets them, executeBindings clears them, and nothing
 * else changes them. Instances come from the static inflate and bind methods.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;

public class VehicleControlNewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings receives null for the include table.
        sIncludes = null;
        // Each number is the view's index in the bindings array. The root is left out because it
        // is found by its binding tag, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.layout_probation, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_hint, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_day, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.middle, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_find_car, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_door, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_window, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_light, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_open, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_top_window, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gif_img, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button3, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button1, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button2, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.listView, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.empty_view, 17);
    }

    // views
    public final android.widget.ImageView emptyView;
    /**
     * A view type from the pl.droidsonroids.gif library, which displays animated GIFs.
     */
    public final pl.droidsonroids.gif.GifImageView gifImg;
    public final android.widget.RelativeLayout layoutProbation;
    public final android.widget.ListView listView;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout middle;
    public final android.widget.TextView txtProbation;
    public final android.widget.TextView txtProbationDay;
    public final android.widget.TextView txtProbationHint;
    public final android.widget.Button vehicleButton1;
    public final android.widget.Button vehicleButton2;
    public final android.widget.Button vehicleButton3;
    public final android.widget.ImageView vehicleCarDoor;
    public final android.widget.ImageView vehicleCarLight;
    public final android.widget.ImageView vehicleCarOpen;
    public final android.widget.ImageView vehicleCarWindow;
    public final android.widget.ImageView vehicleFindCar;
    public final android.widget.ImageView vehicleTopWindow;
    /**
     * Starts at -1 so the binding reads as pending until the constructor's invalidateAll sets the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public VehicleControlNewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed local fields, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        // The count of 18 covers the highest slot used, 17, plus the root at 0. The casts below
        // throw ClassCastException if the layout's view types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.ImageView) bindings[17];
        this.gifImg = (pl.droidsonroids.gif.GifImageView) bindings[12];
        this.layoutProbation = (android.widget.RelativeLayout) bindings[1];
        this.listView = (android.widget.ListView) bindings[16];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.middle = (android.widget.RelativeLayout) bindings[5];
        this.txtProbation = (android.widget.TextView) bindings[3];
        this.txtProbationDay = (android.widget.TextView) bindings[4];
        this.txtProbationHint = (android.widget.TextView) bindings[2];
        this.vehicleButton1 = (android.widget.Button) bindings[14];
        this.vehicleButton2 = (android.widget.Button) bindings[15];
        this.vehicleButton3 = (android.widget.Button) bindings[13];
        this.vehicleCarDoor = (android.widget.ImageView) bindings[7];
        this.vehicleCarLight = (android.widget.ImageView) bindings[9];
        this.vehicleCarOpen = (android.widget.ImageView) bindings[10];
        this.vehicleCarWindow = (android.widget.ImageView) bindings[8];
        this.vehicleFindCar = (android.widget.ImageView) bindings[6];
        this.vehicleTopWindow = (android.widget.ImageView) bindings[11];
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; it marks that a pass is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so this binding's own flag alone decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only resets the flags under the lock, after which
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Passes the default component to the four-argument overload.
     */
    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<VehicleControlNewBinding>inflate(inflater, com.renvenix.golo3.R.layout.vehicle_control_new, root, attachToRoot, bindingComponent);
    }

    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view has no parent layout params, then checks and
        // wraps it through bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.vehicle_control_new, null, false), bindingComponent);
    }

    public static VehicleControlNewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VehicleControlNewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag differs from the one this layout sets on its root is rejected with a
        // RuntimeException that names the tag found.
        if (!"layout/vehicle_control_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.renvenix.golo3.databinding.VehicleControlNewBinding(bindingComponent, view);
    }
}
