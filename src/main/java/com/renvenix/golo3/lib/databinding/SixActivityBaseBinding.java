/*
 * Binds the six_activity_base layout to typed view fields: the root coordinator, an app bar, title
 * and right-title areas, a tab layout and a body layout. The static factories either inflate that
 * layout or wrap an existing view. Construction walks the view tree once through mapBindings and
 * stores each view found at its slot from sViewsWithIds. The layout has no variables, so
 * executeBindings only clears the dirty flag that invalidateAll sets, and mDirtyFlags is always
 * read and written under the instance lock.
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.lib.R;

public class SixActivityBaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, which needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        // The two title ids come from the app's R class rather than the library's, and both must
        // be in the layout for slots 2 and 3 to be filled.
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_layout, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_right_layout, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.body_layout, 5);
    }
    /**
     * Starts with every bit set, and the constructor then narrows it to the single root flag 0x1
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final AppBarLayout appbar;
    public final RelativeLayout bodyLayout;
    public final CoordinatorLayout mainContent;
    public final TabLayout tabLayout;
    public final RelativeLayout titleLayout;
    public final LinearLayout titleRightLayout;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting in one locked step keeps an invalidateAll on another thread from
        // being cleared before it is seen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
        // Any nonzero flag counts as pending, so this stays true from construction until
        // executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable id is accepted, so this returns false for every id, including those in BR.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report is ignored.
        switch (localFieldId) {
        }
        return false;
    }



    public SixActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that there are no local observable fields to watch.
        super(bindingComponent, root, 0);
        // 6 slots: the root at index 0 plus the five ids mapped above, at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.bodyLayout = (RelativeLayout) bindings[5];
        this.mainContent = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag that bind checks for; setRootTag then records this binding
        // on the root.
        this.mainContent.setTag(null);
        this.tabLayout = (TabLayout) bindings[4];
        this.titleLayout = (RelativeLayout) bindings[2];
        this.titleRightLayout = (LinearLayout) bindings[3];
        setRootTag(root);
        // Marks the root dirty so the first rebind pass runs.
        invalidateAll();
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixActivityBaseBinding)DataBindingUtil.<SixActivityBaseBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_activity_base, root, attachToRoot, bindingComponent);
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_activity_base, null, false), bindingComponent);
    }
    public static SixActivityBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged layout/six_activity_base_0 is accepted; any other tag, null included,
        // throws, so for example a plain RelativeLayout fails here.
        if (!"layout/six_activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixActivityBaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): root
    flag mapping end*/
}
