/*
 * Wraps the activity_trip_history layout: its root LinearLayout plus the binding of the included
 * header_trip_history layout. Because the header is a nested binding, this class registers it as
 * its one observed local field, forwards invalidation and pending checks to it, and runs its
 * bindings from its own executeBindings. The factories differ only in whether DataBindingUtil
 * inflates the layout or bind checks the root tag of a view that is already inflated.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;

/**
 * Binding for activity_trip_history: the root LinearLayout (id root), which holds the included
 * header_trip_history as head; the screen adds its list views to the root.
 */
public class ActivityTripHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Two slots: the root at 0 and the include at 1. setIncludes(0, …) records that the root
        // view holds one include, named header_trip_history, whose binding goes into slot 1 and is
        // built from R.layout.header_trip_history.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"header_trip_history"},
            new int[] {1},
            new int[] {R.layout.header_trip_history});
    }
    // views
    public final HeaderTripHistoryBinding head;
    public final LinearLayout root;

    private long mDirtyFlags = -1L;

    public ActivityTripHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields. The included head gets local field id 0,
        // which is the id onFieldChange switches on.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.head = (HeaderTripHistoryBinding) bindings[1];
        // Registers head as a child of this binding, so that changes inside the header reach
        // onFieldChange below.
        setContainedBinding(this.head);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // The constructor parameter root shadows the field of the same name, so the tag goes on
        // the view passed in. That view is the same one as bindings[0], because mapBindings puts
        // the root in slot 0.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the 0x1 bit that onChangeHead sets. Head is invalidated as well,
                // so the next pass rebinds the header too.
                mDirtyFlags = 0x2L;
        }
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the header keeps this binding pending, even after its own flags
        // have been cleared.
        if (head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the head binding registered in the constructor; any other id is
                // ignored.
                return onChangeHead((HeaderTripHistoryBinding) object_, fieldId);
        }
        return false;
    }
    private boolean onChangeHead(HeaderTripHistoryBinding Head, int fieldId) {
        switch(fieldId) {
            // Field id 0 stands for a change to any property of the header. Setting bit 0x1 makes
            // hasPendingBindings report true until the next executeBindings.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so a rebind clears the flags and then lets
        // the header run its pending bindings.
        executeBindingsOn(head);
    }

    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTripHistoryBinding>inflate(inflater, R.layout.activity_trip_history, root, attachToRoot, bindingComponent);
    }

    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_trip_history, null, false), bindingComponent);
    }

    public static ActivityTripHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTripHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying the layout tag is accepted. The constructor clears that tag,
        // so a view that is already bound fails here.
        if (!"layout/activity_trip_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripHistoryBinding(bindingComponent, view);
    }
}
