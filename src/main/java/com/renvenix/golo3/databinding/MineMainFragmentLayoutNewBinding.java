/*
 * Gives typed access to the views of mine_main_fragment_layout_new, which has a ScrollView root
 * and five id-mapped views. The constructor fills six slots through mapBindings and casts them to
 * fields. The factories reach it either through DataBindingUtil.inflate or after bind checks the
 * root tag. The dirty-flag methods only track whether a binding pass is pending, as nothing is
 * bound to data.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class MineMainFragmentLayoutNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout infoArea;
    public final LinearLayout items;
    private final ScrollView mboundView0;
    private long mDirtyFlags;
    public final ImageView mineHead;
    public final TextView mineId;
    public final TextView mineName;

    public MineMainFragmentLayoutNewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable fields, which is why onFieldChange never requests a rebind.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Six slots: slot 0 is the root, found by its tag, and slots 1 to 5 come from
        // sViewsWithIds.
        Object bindings[] = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        infoArea = (RelativeLayout)bindings[1];
        items = (LinearLayout)bindings[5];
        mboundView0 = (ScrollView)bindings[0];
        mboundView0.setTag(null);
        mineHead = (ImageView)bindings[2];
        mineId = (TextView)bindings[4];
        mineName = (TextView)bindings[3];
        // Attaches this binding to the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MineMainFragmentLayoutNewBinding)DataBindingUtil.inflate(inflater, R.layout.mine_main_fragment_layout_new, root, attachToRoot, bindingComponent);
    }

    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes are not applied until it is
        // added to one.
        return bind(inflater.inflate(R.layout.mine_main_fragment_layout_new, null, false), bindingComponent);
    }

    public static MineMainFragmentLayoutNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MineMainFragmentLayoutNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view throws.
        if (!"layout/mine_main_fragment_layout_new_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        else
            return new MineMainFragmentLayoutNewBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; it schedules executeBindings instead of running it at
        // once.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is reported as not set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must equal the index the constructor casts: info_area's 1 becomes
        // infoArea = (RelativeLayout) bindings[1].
        sViewsWithIds.put(R.id.info_area, 1);
        sViewsWithIds.put(R.id.mine_head, 2);
        sViewsWithIds.put(R.id.mine_name, 3);
        sViewsWithIds.put(R.id.mine_id, 4);
        sViewsWithIds.put(R.id.items, 5);
    }
}
