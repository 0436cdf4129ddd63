/*
 * Gives typed access to the views of the six_map_base_layout layout with no data binding
 * expressions or variables. The constructor maps 28 id-bearing views plus the root into public
 * fields. mDirtyFlags only carries the invalidate bit 1. executeBindings merely clears that bit,
 * so hasPendingBindings reports false after the first pass. setVariable rejects every id, so any
 * data shown in these views has to be written through the fields directly.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.CaptureView;

public class SixMapBaseLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 28 go to views found by id; slot 0 is the root.
        sViewsWithIds.put(R.id.dashboard_bg, 1);
        sViewsWithIds.put(R.id.map_play, 2);
        sViewsWithIds.put(R.id.near_layout, 3);
        sViewsWithIds.put(R.id.online, 4);
        sViewsWithIds.put(R.id.offline, 5);
        sViewsWithIds.put(R.id.switch_type, 6);
        sViewsWithIds.put(R.id.captureView, 7);
        sViewsWithIds.put(R.id.layout_1, 8);
        sViewsWithIds.put(R.id.mile, 9);
        sViewsWithIds.put(R.id.duration_time, 10);
        sViewsWithIds.put(R.id.speed, 11);
        sViewsWithIds.put(R.id.top_layout, 12);
        sViewsWithIds.put(R.id.date, 13);
        sViewsWithIds.put(R.id.time, 14);
        sViewsWithIds.put(R.id.car_num, 15);
        sViewsWithIds.put(R.id.childer_layout, 16);
        sViewsWithIds.put(R.id.duration, 17);
        sViewsWithIds.put(R.id.total_mile, 18);
        sViewsWithIds.put(R.id.oil, 19);
        sViewsWithIds.put(R.id.avg_water, 20);
        sViewsWithIds.put(R.id.avg_speed, 21);
        sViewsWithIds.put(R.id.avg_oil, 22);
        sViewsWithIds.put(R.id.bad_driving_layout, 23);
        sViewsWithIds.put(R.id.bad_driving, 24);
        sViewsWithIds.put(R.id.money, 25);
        sViewsWithIds.put(R.id.address_layout, 26);
        sViewsWithIds.put(R.id.address, 27);
        sViewsWithIds.put(R.id.navto, 28);
    }

    public final TextView address;
    public final RelativeLayout addressLayout;
    public final TextView avgOil;
    public final TextView avgSpeed;
    public final TextView avgWater;
    public final TextView badDriving;
    public final LinearLayout badDrivingLayout;
    public final CaptureView captureView;
    public final TextView carNum;
    public final LinearLayout childerLayout;
    public final RelativeLayout dashboardBg;
    public final TextView date;
    public final TextView duration;
    public final TextView durationTime;
    public final LinearLayout layout1;
    public final ImageButton mapPlay;
    /**
     * Starting at -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final TextView mile;
    public final TextView money;
    public final TextView navto;
    public final LinearLayout nearLayout;
    public final TextView offline;
    public final TextView oil;
    public final TextView online;
    public final TextView speed;
    public final ImageView switchType;
    public final TextView time;
    public final LinearLayout topLayout;
    public final TextView totalMile;

    public SixMapBaseLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 29 slots are the root plus the 28 ids registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[27];
        this.addressLayout = (RelativeLayout) bindings[26];
        this.avgOil = (TextView) bindings[22];
        this.avgSpeed = (TextView) bindings[21];
        this.avgWater = (TextView) bindings[20];
        this.badDriving = (TextView) bindings[24];
        this.badDrivingLayout = (LinearLayout) bindings[23];
        this.captureView = (CaptureView) bindings[7];
        this.carNum = (TextView) bindings[15];
        this.childerLayout = (LinearLayout) bindings[16];
        this.dashboardBg = (RelativeLayout) bindings[1];
        this.date = (TextView) bindings[13];
        this.duration = (TextView) bindings[17];
        this.durationTime = (TextView) bindings[10];
        this.layout1 = (LinearLayout) bindings[8];
        this.mapPlay = (ImageButton) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root carries a binding tag to clear, since no child view has an expression.
        this.mboundView0.setTag(null);
        this.mile = (TextView) bindings[9];
        this.money = (TextView) bindings[25];
        this.navto = (TextView) bindings[28];
        this.nearLayout = (LinearLayout) bindings[3];
        this.offline = (TextView) bindings[5];
        this.oil = (TextView) bindings[19];
        this.online = (TextView) bindings[4];
        this.speed = (TextView) bindings[11];
        this.switchType = (ImageView) bindings[6];
        this.time = (TextView) bindings[14];
        this.topLayout = (LinearLayout) bindings[12];
        this.totalMile = (TextView) bindings[18];
        // Associates this binding with the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding uses; it exists just so a rebind pass runs and resets
            // the flags.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, every id is rejected and nothing is stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write to the views; the pass only zeroes the flags under the lock, so a
     * later hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this binding class for the layout id, hence the cast.
        return (SixMapBaseLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.six_map_base_layout, root, attachToRoot, bindingComponent);
    }

    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the root; bind then checks its tag.
        return bind(inflater.inflate(R.layout.six_map_base_layout, null, false), bindingComponent);
    }

    public static SixMapBaseLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapBaseLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag, including a null tag, is rejected
        // with a RuntimeException.
        if ("layout/six_map_base_layout_0".equals(view.getTag())) {
            return new SixMapBaseLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
