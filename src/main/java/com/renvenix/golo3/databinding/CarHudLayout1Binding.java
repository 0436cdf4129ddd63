/*
 * Binds the views of car_hud_layout1, a RelativeLayout screen with a close ImageView, a custom
 * com.velneria.view.HUDView and seven TextViews, and sets no values on them. Callers obtain an
 * instance through the inflate or bind factories, then read or write the public final fields
 * directly. The constructor has mapBindings fill a ten-slot array, assigns each field from its
 * slot and tags the root; after that, the dirty-flag methods only schedule and clear a rebind that
 * binds nothing.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Binding for car_hud_layout1, the full-screen dashboard. No variables.
 */
public class CarHudLayout1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9, and the root takes slot 0, so the constructor asks for ten.
     * Adding a view means giving it the next free slot and raising that count.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.all_mileage, 2);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 3);
        sViewsWithIds.put(R.id.new_car_main_p, 4);
        sViewsWithIds.put(R.id.hud_view, 5);
        sViewsWithIds.put(R.id.trip_time, 6);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom, 7);
        sViewsWithIds.put(R.id.voltage_tv, 8);
        sViewsWithIds.put(R.id.water_temperature_tv, 9);
    }
    private final RelativeLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here; the text views are updated only by code
            // that writes to them.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks one pending pass. requestRebind schedules executeBindings, which
                // brings the flags back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True between invalidateAll and the pass that executeBindings runs.
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so nothing can be set and every call returns false.
        return false;
    }

    public static CarHudLayout1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CarHudLayout1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
        // binding it creates. The cast holds because car_hud_layout1 maps to this class.
        return (CarHudLayout1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.car_hud_layout1, root, attachToRoot, bindingComponent);
    }
    public static CarHudLayout1Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CarHudLayout1Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // This variant inflates with no parent, so the returned root is unattached until the
        // caller adds it.
        return bind(inflater.inflate(R.layout.car_hud_layout1, null, false), bindingComponent);
    }
    public static CarHudLayout1Binding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarHudLayout1Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root still tagged by the layout passes; a root this binding already cleared, or
        // any foreign view, throws.
        if (!"layout/car_hud_layout1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarHudLayout1Binding(bindingComponent, view);
    }

    public CarHudLayout1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain layout tag after mapping, so the same view cannot be bound a second
        // time.
        this.mboundView0.setTag(null);
        this.allMileage = (TextView) bindings[2];
        this.close = (ImageView) bindings[1];
        // Each cast must match the element type the layout declares for that id. If it does not,
        // construction fails with a ClassCastException.
        this.hudView = (com.velneria.view.HUDView) bindings[5];
        this.instantaneousFuelCosumpatiom = (TextView) bindings[7];
        this.newCarMainP = (TextView) bindings[4];
        this.newCarMainTvcarspeed = (TextView) bindings[3];
        this.tripTime = (TextView) bindings[6];
        this.voltageTv = (TextView) bindings[8];
        this.waterTemperatureTv = (TextView) bindings[9];
        setRootTag(root);
        // Leaves the flags at 0x1 so the first rebind is pending as soon as the binding is built.
        invalidateAll();
    }
    /**
     * Set to all ones before the constructor body runs, despite appearing after it; invalidateAll
     * overwrites it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView allMileage;
    public final ImageView close;
    public final com.velneria.view.HUDView hudView;
    public final TextView instantaneousFuelCosumpatiom;
    public final TextView newCarMainP;
    public final TextView newCarMainTvcarspeed;
    public final TextView tripTime;
    public final TextView voltageTv;
    public final TextView waterTemperatureTv;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since the super call registered no observable fields.
        return false;
    }

}
