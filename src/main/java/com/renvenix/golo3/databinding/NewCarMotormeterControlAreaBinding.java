/*
 * Gives typed access to the dashboard views of new_car_motormeter_control_area: text readouts, two
 * MyProgressView widgets and many ImageView and TextView indicators. The static block assigns 44
 * view ids to slots 1 to 44. mapBindings fills a 45-slot array from the view tree with the root at
 * slot 0, and the constructor casts every slot to a field. No expressions are bound, so
 * executeBindings changes no view, and the dirty-flag methods only record whether a pass is
 * pending.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.MyProgressView;

public class NewCarMotormeterControlAreaBinding extends ViewDataBinding {
    /**
     * Null: no included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot index; a view whose id is missing here is not captured in any
     * field.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout linearDashBoard;
    private final LinearLayout mboundView0;
    /**
     * Nonzero while a binding pass is pending; guarded by synchronized(this) in every method that
     * touches it.
     */
    private long mDirtyFlags;
    /**
     * Two separate TextViews in slots 24 and 25, read from the distinct ids moncarremainoilvalue
     * and moncarremainoilvalue1.
     */
    public final TextView moncarremainoilvalue;
    public final TextView moncarremainoilvalue1;
    public final TextView moncartemperaturevalue;
    public final TextView moncarvoltagevalues;
    /**
     * Both progress views are cast to MyProgressView, so the layout must use that class at
     * my_progress1 and my_progress2 or the constructor throws ClassCastException.
     */
    public final MyProgressView myProgress1;
    public final MyProgressView myProgress2;
    public final ImageView newCarMainAbs;
    public final ImageView newCarMainAircondition;
    public final ImageView newCarMainBattery;
    public final ImageView newCarMainCarend;
    /**
     * newCarMainP, newCarMainR, newCarMainN and newCarMainD are TextViews in slots 20 to 23,
     * unlike the ImageView indicators around them.
     */
    public final TextView newCarMainD;
    public final ImageView newCarMainDangerlight;
    public final ImageView newCarMainEcm;
    public final ImageView newCarMainFarlight;
    public final ImageView newCarMainKey;
    public final ImageView newCarMainLeftWindow;
    public final ImageView newCarMainLeftdoorBack;
    public final ImageView newCarMainLeftdoorFront;
    public final ImageView newCarMainLeftlight;
    public final ImageView newCarMainLittlelight;
    public final RelativeLayout newCarMainMiddle;
    public final TextView newCarMainN;
    public final ImageView newCarMainNearlight;
    public final ImageView newCarMainOil;
    public final TextView newCarMainP;
    public final ImageView newCarMainParking;
    public final TextView newCarMainR;
    public final ImageView newCarMainRemaining;
    public final ImageView newCarMainRightWindow;
    public final ImageView newCarMainRightdoorBack;
    public final ImageView newCarMainRightdoorFront;
    public final ImageView newCarMainRightlight;
    public final ImageView newCarMainSafe;
    public final ImageView newCarMainSkylight;
    public final ImageView newCarMainSrs;
    public final ImageView newCarMainStopcar;
    public final ImageView newCarMainStoplight;
    public final TextView newCarMainTvcarspeed;
    public final TextView newCarMainTvmonenginespeed;
    public final TextView newCarMainTvtotalmileage;
    public final ImageView newCarMainWiper;
    public final ImageView newCarMainWulight;
    public final ImageView waterTenperature;

    public NewCarMotormeterControlAreaBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // Overwritten with 1 by invalidateAll at the end of this constructor.
        mDirtyFlags = -1L;
        // 45 slots cover indexes 0 to 44. Adding a view needs a new sViewsWithIds entry, this
        // count raised by one and a matching cast below; reading bindings[45] with the count left
        // at 45 throws ArrayIndexOutOfBoundsException.
        Object bindings[] = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        linearDashBoard = (RelativeLayout)bindings[1];
        mboundView0 = (LinearLayout)bindings[0];
        // The root is located by its binding tag, which is cleared here once found.
        mboundView0.setTag(null);
        // Each index must match this id's entry in the static block: moncarremainoilvalue is put
        // at 24 and read from bindings[24]. A mismatch gives the field the wrong view or causes a
        // ClassCastException.
        moncarremainoilvalue = (TextView)bindings[24];
        moncarremainoilvalue1 = (TextView)bindings[25];
        moncartemperaturevalue = (TextView)bindings[4];
        moncarvoltagevalues = (TextView)bindings[8];
        myProgress1 = (MyProgressView)bindings[2];
        myProgress2 = (MyProgressView)bindings[7];
        newCarMainAbs = (ImageView)bindings[39];
        newCarMainAircondition = (ImageView)bindings[40];
        newCarMainBattery = (ImageView)bindings[9];
        newCarMainCarend = (ImageView)bindings[13];
        newCarMainD = (TextView)bindings[23];
        newCarMainDangerlight = (ImageView)bindings[33];
        newCarMainEcm = (ImageView)bindings[37];
        newCarMainFarlight = (ImageView)bindings[29];
        newCarMainKey = (ImageView)bindings[44];
        newCarMainLeftWindow = (ImageView)bindings[15];
        newCarMainLeftdoorBack = (ImageView)bindings[11];
        newCarMainLeftdoorFront = (ImageView)bindings[10];
        newCarMainLeftlight = (ImageView)bindings[26];
        newCarMainLittlelight = (ImageView)bindings[31];
        newCarMainMiddle = (RelativeLayout)bindings[12];
        newCarMainN = (TextView)bindings[22];
        newCarMainNearlight = (ImageView)bindings[28];
        newCarMainOil = (ImageView)bindings[34];
        newCarMainP = (TextView)bindings[20];
        newCarMainParking = (ImageView)bindings[42];
        newCarMainR = (TextView)bindings[21];
        newCarMainRemaining = (ImageView)bindings[36];
        newCarMainRightWindow = (ImageView)bindings[16];
        newCarMainRightdoorBack = (ImageView)bindings[18];
        newCarMainRightdoorFront = (ImageView)bindings[17];
        newCarMainRightlight = (ImageView)bindings[27];
        newCarMainSafe = (ImageView)bindings[43];
        newCarMainSkylight = (ImageView)bindings[14];
        newCarMainSrs = (ImageView)bindings[38];
        newCarMainStopcar = (ImageView)bindings[41];
        newCarMainStoplight = (ImageView)bindings[32];
        newCarMainTvcarspeed = (TextView)bindings[6];
        newCarMainTvmonenginespeed = (TextView)bindings[3];
        newCarMainTvtotalmileage = (TextView)bindings[19];
        newCarMainWiper = (ImageView)bindings[35];
        newCarMainWulight = (ImageView)bindings[30];
        waterTenperature = (ImageView)bindings[5];
        // Links this binding to the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id selects the binding class inside DataBindingUtil; the cast assumes that
        // class is this one.
        return (NewCarMotormeterControlAreaBinding)DataBindingUtil.inflate(inflater, R.layout.new_car_motormeter_control_area, root, attachToRoot, bindingComponent);
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes wait until a caller adds it to a
        // parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.new_car_motormeter_control_area, null, false), bindingComponent);
    }

    public static NewCarMotormeterControlAreaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NewCarMotormeterControlAreaBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag at all, throws a RuntimeException with the
        // found tag in its message, for example ending in view:null.
        if (!"layout/new_car_motormeter_control_area_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        else
            return new NewCarMotormeterControlAreaBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing is bound per field.
            mDirtyFlags = 1L;
        }
        // Runs outside the lock and only schedules executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after invalidateAll until executeBindings next runs.
            return mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, every variable id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Reads and zeroes the flags as one step under the lock; with no expressions to evaluate,
        // nothing else happens in the pass.
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Lookups in a SparseIntArray go by id, so the order of these puts does not change the
        // result. Each slot number should appear once, since two ids sharing a slot would leave
        // one view out of the array.
        sViewsWithIds.put(R.id.linear_dash_board, 1);
        sViewsWithIds.put(R.id.my_progress1, 2);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed, 3);
        sViewsWithIds.put(R.id.moncartemperaturevalue, 4);
        sViewsWithIds.put(R.id.water_tenperature, 5);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 6);
        sViewsWithIds.put(R.id.my_progress2, 7);
        sViewsWithIds.put(R.id.moncarvoltagevalues, 8);
        sViewsWithIds.put(R.id.new_car_main_battery, 9);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_front, 10);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_back, 11);
        sViewsWithIds.put(R.id.new_car_main_middle, 12);
        sViewsWithIds.put(R.id.new_car_main_carend, 13);
        sViewsWithIds.put(R.id.new_car_main_skylight, 14);
        sViewsWithIds.put(R.id.new_car_main_left_window, 15);
        sViewsWithIds.put(R.id.new_car_main_right_window, 16);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_front, 17);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_back, 18);
        sViewsWithIds.put(R.id.new_car_main_tvtotalmileage, 19);
        sViewsWithIds.put(R.id.new_car_main_P, 20);
        sViewsWithIds.put(R.id.new_car_main_R, 21);
        sViewsWithIds.put(R.id.new_car_main_N, 22);
        sViewsWithIds.put(R.id.new_car_main_D, 23);
        sViewsWithIds.put(R.id.moncarremainoilvalue, 24);
        sViewsWithIds.put(R.id.moncarremainoilvalue1, 25);
        sViewsWithIds.put(R.id.new_car_main_leftlight, 26);
        sViewsWithIds.put(R.id.new_car_main_rightlight, 27);
        sViewsWithIds.put(R.id.new_car_main_nearlight, 28);
        sViewsWithIds.put(R.id.new_car_main_farlight, 29);
        sViewsWithIds.put(R.id.new_car_main_wulight, 30);
        sViewsWithIds.put(R.id.new_car_main_littlelight, 31);
        sViewsWithIds.put(R.id.new_car_main_stoplight, 32);
        sViewsWithIds.put(R.id.new_car_main_dangerlight, 33);
        sViewsWithIds.put(R.id.new_car_main_oil, 34);
        sViewsWithIds.put(R.id.new_car_main_wiper, 35);
        sViewsWithIds.put(R.id.new_car_main_remaining, 36);
        sViewsWithIds.put(R.id.new_car_main_ecm, 37);
        sViewsWithIds.put(R.id.new_car_main_srs, 38);
        sViewsWithIds.put(R.id.new_car_main_abs, 39);
        sViewsWithIds.put(R.id.new_car_main_aircondition, 40);
        sViewsWithIds.put(R.id.new_car_main_stopcar, 41);
        sViewsWithIds.put(R.id.new_car_main_parking, 42);
        sViewsWithIds.put(R.id.new_car_main_safe, 43);
        // Slot 44 is the highest, so the constructor's array size is 45.
        sViewsWithIds.put(R.id.new_car_main_key, 44);
    }
}
