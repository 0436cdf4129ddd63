/*
 * Binds the six_map_play layout, exposing its nine id-bearing views as public fields; it has no
 * variables or expressions to update. The static id table tells mapBindings which array slot each
 * view fills. The constructor casts those slots into fields and then marks the binding dirty so a
 * first rebind is scheduled. Every inflate and bind overload ends in the constructor, either
 * through DataBindingUtil or through bind, which checks the root's layout tag first.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixMapPlayBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so ids
     * start at 1, and the highest slot, 9, gives the array size of 10 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.time, 1);
        sViewsWithIds.put(R.id.speed, 2);
        sViewsWithIds.put(R.id.control, 3);
        sViewsWithIds.put(R.id.seek, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.play_pause, 6);
        sViewsWithIds.put(R.id.fast, 7);
        sViewsWithIds.put(R.id.speed_num, 8);
        sViewsWithIds.put(R.id.warm_list, 9);
    }
    // views
    public final android.widget.Button back;
    public final android.widget.LinearLayout control;
    public final android.widget.Button fast;

    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.Button playPause;
    public final android.widget.SeekBar seek;
    public final android.widget.TextView speed;
    public final android.widget.LinearLayout speedNum;
    public final android.widget.TextView time;
    public final android.widget.LinearLayout warmList;

    /**
     * Starting at -1, with every bit set, makes hasPendingBindings report true until the first
     * pass clears the flags.
     */
    private long mDirtyFlags = -1L;

    public SixMapPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills a 10-slot array. sIncludes is null because this
        // layout includes no other layouts.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.back = (android.widget.Button) bindings[5];
        this.control = (android.widget.LinearLayout) bindings[3];
        this.fast = (android.widget.Button) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked on the root; setRootTag below then associates
        // this binding with the root view.
        this.mboundView0.setTag(null);
        this.playPause = (android.widget.Button) bindings[6];
        this.seek = (android.widget.SeekBar) bindings[4];
        this.speed = (android.widget.TextView) bindings[2];
        this.speedNum = (android.widget.LinearLayout) bindings[8];
        this.time = (android.widget.TextView) bindings[1];
        this.warmList = (android.widget.LinearLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due. The read takes the same lock that
            // invalidateAll and executeBindings use to change the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No layout variables exist here, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under one lock, so a later invalidation raises bits for the
        // next pass; with no expressions, the pass does nothing more.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SixMapPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SixMapPlayBinding>inflate(inflater, R.layout.six_map_play, root, attachToRoot, bindingComponent);
    }

    public static SixMapPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapPlayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_map_play, null, false), bindingComponent);
    }

    public static SixMapPlayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixMapPlayBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; any other tag, including null,
        // throws before the constructor's casts can run.
        if (!"layout/six_map_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixMapPlayBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
