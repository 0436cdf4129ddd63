/*
 * Binds the views of car_hud_layout to typed fields, so callers can reach each TextView, ImageView
 * and the two LinearLayouts without looking them up by id. A static table maps 47 view ids to
 * slots 1–47. The constructor has mapBindings fill a 48-slot array from the root, casts each slot
 * into its field, and then marks the binding dirty. The layout declares no variables or
 * observables, so setVariable refuses every id and executeBindings only clears the dirty flag.
 * Instances come from the inflate overloads or from bind, and bind refuses any root whose tag is
 * not this layout's.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class CarHudLayoutBinding extends ViewDataBinding {
    /**
     * There are no included sub-layouts, so mapBindings has no nested bindings to create for this
     * tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are R.id values and values are indexes into the array that mapBindings returns. Slot 0
     * is kept for the root, so the numbering starts at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Each public view field is set once in the constructor from its slot. A slot stays null if
     * the inflated layout has no view with that id, so these fields depend on the layout and this
     * table agreeing.
     */
    @NonNull
    public final android.widget.TextView direction;
    @NonNull
    public final android.widget.ImageView directionImg;
    @NonNull
    public final android.widget.ImageView hudPower;
    @NonNull
    public final android.widget.TextView instantaneousFuelCosumpatiomTv;
    @NonNull
    public final android.widget.ImageView instantaneousFuelCosumpatiomTvImg;
    @NonNull
    public final android.widget.TextView instantaneousFuelCosumpatiomTvText;
    @NonNull
    public final android.widget.ImageView instantaneousFuelCosumpatiomTvTextImg;
    @NonNull
    public final android.widget.TextView instantaneousFuelCosumpatiomUnit;
    @NonNull
    public final android.widget.ImageView instantaneousFuelCosumpatiomUnitImg;
    @NonNull
    public final android.widget.LinearLayout left;
    /**
     * The root RelativeLayout from slot 0 is not exposed as a public field; callers reach it
     * through getRoot() on the base class.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView monaddtimeminunit;
    @NonNull
    public final android.widget.ImageView monaddtimeminunitImg;
    @NonNull
    public final android.widget.TextView newCarMainTvcarspeed;
    @NonNull
    public final android.widget.ImageView newCarMainTvcarspeedImg;
    @NonNull
    public final android.widget.TextView newCarMainTvmonenginespeed;
    @NonNull
    public final android.widget.ImageView newCarMainTvmonenginespeedImg;
    @NonNull
    public final android.widget.TextView newCarMainTvmonenginespeedText;
    @NonNull
    public final android.widget.ImageView newCarMainTvmonenginespeedTextImg;
    @NonNull
    public final android.widget.TextView newCarMainTvmonenginespeedUnit;
    @NonNull
    public final android.widget.ImageView newCarMainTvmonenginespeedUnitImg;
    @NonNull
    public final android.widget.LinearLayout right;
    @NonNull
    public final android.widget.TextView speedText;
    @NonNull
    public final android.widget.ImageView speedTextImg;
    @NonNull
    public final android.widget.TextView speedUnit;
    @NonNull
    public final android.widget.ImageView speedUnitImg;
    @NonNull
    public final android.widget.TextView theTravelMileage;
    @NonNull
    public final android.widget.ImageView theTravelMileageImg;
    @NonNull
    public final android.widget.TextView theTravelMileageText;
    @NonNull
    public final android.widget.ImageView theTravelMileageTextImg;
    @NonNull
    public final android.widget.TextView theTravelMileageUnit;
    @NonNull
    public final android.widget.ImageView theTravelMileageUnitImg;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.ImageView timeImg;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.ImageView timeTextImg;
    @NonNull
    public final android.widget.TextView voltageTv;
    @NonNull
    public final android.widget.ImageView voltageTvImg;
    @NonNull
    public final android.widget.TextView voltageTvText;
    @NonNull
    public final android.widget.ImageView voltageTvTextImg;
    @NonNull
    public final android.widget.TextView voltageTvUnit;
    @NonNull
    public final android.widget.ImageView voltageTvUnitImg;
    @NonNull
    public final android.widget.TextView waterTemperatureTv;
    @NonNull
    public final android.widget.ImageView waterTemperatureTvImg;
    @NonNull
    public final android.widget.TextView waterTemperatureTvText;
    @NonNull
    public final android.widget.ImageView waterTemperatureTvTextImg;
    @NonNull
    public final android.widget.TextView waterTemperatureTvUnit;
    @NonNull
    public final android.widget.ImageView waterTemperatureTvUnitImg;

    static {
        // Slot numbers must match the indexes the constructor casts. For example, R.id.direction
        // goes to slot 1, which the constructor reads into the TextView field direction. A
        // mismatch would put the wrong view in a field or throw ClassCastException.
        sViewsWithIds.put(R.id.direction, 1);
        sViewsWithIds.put(R.id.direction_img, 2);
        sViewsWithIds.put(R.id.speed_unit, 3);
        sViewsWithIds.put(R.id.speed_unit_img, 4);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 5);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed_img, 6);
        sViewsWithIds.put(R.id.speed_text, 7);
        sViewsWithIds.put(R.id.speed_text_img, 8);
        sViewsWithIds.put(R.id.hud_power, 9);
        sViewsWithIds.put(R.id.left, 10);
        sViewsWithIds.put(R.id.time_text, 11);
        sViewsWithIds.put(R.id.time_text_img, 12);
        sViewsWithIds.put(R.id.time, 13);
        sViewsWithIds.put(R.id.time_img, 14);
        sViewsWithIds.put(R.id.monaddtimeminunit, 15);
        sViewsWithIds.put(R.id.monaddtimeminunit_img, 16);
        sViewsWithIds.put(R.id.the_travel_mileage_text, 17);
        sViewsWithIds.put(R.id.the_travel_mileage_text_img, 18);
        sViewsWithIds.put(R.id.the_travel_mileage, 19);
        sViewsWithIds.put(R.id.the_travel_mileage_img, 20);
        sViewsWithIds.put(R.id.the_travel_mileage_unit, 21);
        sViewsWithIds.put(R.id.the_travel_mileage_unit_img, 22);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_text, 23);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_text_img, 24);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed, 25);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_img, 26);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_unit, 27);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_unit_img, 28);
        sViewsWithIds.put(R.id.right, 29);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_text, 30);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_text_img, 31);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv, 32);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_img, 33);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_unit, 34);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_unit_img, 35);
        sViewsWithIds.put(R.id.voltage_tv_text, 36);
        sViewsWithIds.put(R.id.voltage_tv_text_img, 37);
        sViewsWithIds.put(R.id.voltage_tv, 38);
        sViewsWithIds.put(R.id.voltage_tv_img, 39);
        sViewsWithIds.put(R.id.voltage_tv_unit, 40);
        sViewsWithIds.put(R.id.voltage_tv_unit_img, 41);
        sViewsWithIds.put(R.id.water_temperature_tv_text, 42);
        sViewsWithIds.put(R.id.water_temperature_tv_text_img, 43);
        sViewsWithIds.put(R.id.water_temperature_tv, 44);
        sViewsWithIds.put(R.id.water_temperature_tv_img, 45);
        sViewsWithIds.put(R.id.water_temperature_tv_unit, 46);
        sViewsWithIds.put(R.id.water_temperature_tv_unit_img, 47);
    }

    /**
     * Starts with all 64 bits set until the constructor's invalidateAll narrows it to 0x1. Any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * bind checks the root's layout tag before it calls this constructor.
     */
    public CarHudLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observable fields to watch, which is zero because
        // nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 48 slots: the root in slot 0 plus one slot
        // per entry in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.direction = (android.widget.TextView) bindings[1];
        this.directionImg = (android.widget.ImageView) bindings[2];
        this.hudPower = (android.widget.ImageView) bindings[9];
        this.instantaneousFuelCosumpatiomTv = (android.widget.TextView) bindings[32];
        this.instantaneousFuelCosumpatiomTvImg = (android.widget.ImageView) bindings[33];
        this.instantaneousFuelCosumpatiomTvText = (android.widget.TextView) bindings[30];
        this.instantaneousFuelCosumpatiomTvTextImg = (android.widget.ImageView) bindings[31];
        this.instantaneousFuelCosumpatiomUnit = (android.widget.TextView) bindings[34];
        this.instantaneousFuelCosumpatiomUnitImg = (android.widget.ImageView) bindings[35];
        this.left = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout-name tag that mapBindings has just read, so that string is no longer
        // left on the root view.
        this.mboundView0.setTag(null);
        this.monaddtimeminunit = (android.widget.TextView) bindings[15];
        this.monaddtimeminunitImg = (android.widget.ImageView) bindings[16];
        this.newCarMainTvcarspeed = (android.widget.TextView) bindings[5];
        this.newCarMainTvcarspeedImg = (android.widget.ImageView) bindings[6];
        this.newCarMainTvmonenginespeed = (android.widget.TextView) bindings[25];
        this.newCarMainTvmonenginespeedImg = (android.widget.ImageView) bindings[26];
        this.newCarMainTvmonenginespeedText = (android.widget.TextView) bindings[23];
        this.newCarMainTvmonenginespeedTextImg = (android.widget.ImageView) bindings[24];
        this.newCarMainTvmonenginespeedUnit = (android.widget.TextView) bindings[27];
        this.newCarMainTvmonenginespeedUnitImg = (android.widget.ImageView) bindings[28];
        this.right = (android.widget.LinearLayout) bindings[29];
        this.speedText = (android.widget.TextView) bindings[7];
        this.speedTextImg = (android.widget.ImageView) bindings[8];
        this.speedUnit = (android.widget.TextView) bindings[3];
        this.speedUnitImg = (android.widget.ImageView) bindings[4];
        this.theTravelMileage = (android.widget.TextView) bindings[19];
        this.theTravelMileageImg = (android.widget.ImageView) bindings[20];
        this.theTravelMileageText = (android.widget.TextView) bindings[17];
        this.theTravelMileageTextImg = (android.widget.ImageView) bindings[18];
        this.theTravelMileageUnit = (android.widget.TextView) bindings[21];
        this.theTravelMileageUnitImg = (android.widget.ImageView) bindings[22];
        this.time = (android.widget.TextView) bindings[13];
        this.timeImg = (android.widget.ImageView) bindings[14];
        this.timeText = (android.widget.TextView) bindings[11];
        this.timeTextImg = (android.widget.ImageView) bindings[12];
        this.voltageTv = (android.widget.TextView) bindings[38];
        this.voltageTvImg = (android.widget.ImageView) bindings[39];
        this.voltageTvText = (android.widget.TextView) bindings[36];
        this.voltageTvTextImg = (android.widget.ImageView) bindings[37];
        this.voltageTvUnit = (android.widget.TextView) bindings[40];
        this.voltageTvUnitImg = (android.widget.ImageView) bindings[41];
        this.waterTemperatureTv = (android.widget.TextView) bindings[44];
        this.waterTemperatureTvImg = (android.widget.ImageView) bindings[45];
        this.waterTemperatureTvText = (android.widget.TextView) bindings[42];
        this.waterTemperatureTvTextImg = (android.widget.ImageView) bindings[43];
        this.waterTemperatureTvUnit = (android.widget.TextView) bindings[46];
        this.waterTemperatureTvUnitImg = (android.widget.ImageView) bindings[47];
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Replaces the flags with the single bit 0x1 while holding the lock, then requests the rebind
     * after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or from any invalidateAll call, until executeBindings has
     * reset the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every variableId is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is registered, so a change callback never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the same lock that invalidateAll uses, so an invalidation
     * from another thread is not lost. No view depends on a variable, so nothing else is written,
     * and hasPendingBindings returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component. root supplies the layout parameters, and it becomes the parent
     * only when attachToRoot is true.
     */
    @NonNull
    public static CarHudLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the inflation of car_hud_layout to DataBindingUtil, which returns the binding for that
     * layout; it is cast to this type.
     */
    @NonNull
    public static CarHudLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CarHudLayoutBinding)DataBindingUtil.<CarHudLayoutBinding>inflate(inflater, R.layout.car_hud_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarHudLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the new root to bind so the tag
     * check applies.
     */
    @NonNull
    public static CarHudLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.car_hud_layout, null, false), bindingComponent);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    @NonNull
    public static CarHudLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarHudLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the constant string means a view with a null tag also fails. A root
        // from another layout, such as one tagged layout/common_search_layout_0, is rejected with
        // its actual tag in the message.
        if (!"layout/car_hud_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarHudLayoutBinding(bindingComponent, view);
    }
}
