/*
 * Gives typed access to the title, hint text, diagnosis button and last-report link of the
 * basic_detection layout, with no data bound. The inflate overloads either let DataBindingUtil
 * inflate and map the layout or inflate it without a parent and hand it to bind, which checks the
 * root tag before the constructor runs. The constructor fills the final fields from the slots
 * mapBindings returns, and invalidateAll then asks for a first rebind that only clears the dirty
 * flag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Binding for basic_detection, shared by basic detection and one-key code clearing. No variables.
 */
public class BasicDetectionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five slots in all: the root takes 0 and the ids listed here take 1 to 4. The slot numbers
     * must match the indexes the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.diag, 3);
        sViewsWithIds.put(R.id.check_last_report, 4);
    }
    private final LinearLayout mboundView0;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view takes a value from an
            // expression.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending pass; requestRebind schedules it, and hasPendingBindings stays
                // true until it runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every call returns false.
        return false;
    }

    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BasicDetectionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.basic_detection, root, attachToRoot, bindingComponent);
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches the view. The caller has to add the root
        // view returned by getRoot to a parent.
        return bind(inflater.inflate(R.layout.basic_detection, null, false), bindingComponent);
    }
    public static BasicDetectionBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check stops a root view from a different layout from being cast into these
        // fields.
        if (!"layout/basic_detection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicDetectionBinding(bindingComponent, view);
    }

    public BasicDetectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag so the root's plain tag is free for other use; calling bind again
        // on this view then throws.
        this.mboundView0.setTag(null);
        this.checkLastReport = (TextView) bindings[4];
        this.diag = (Button) bindings[3];
        this.tishi = (TextView) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // With the flags set to 0x1, the first rebind is scheduled as soon as the binding exists.
        invalidateAll();
    }
    /**
     * Starts with all bits set, and this runs before the constructor body even though it appears
     * after it. invalidateAll then replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final TextView checkLastReport;
    /**
     * diag is the one Button; the other three views are TextViews.
     */
    public final Button diag;
    public final TextView tishi;
    public final TextView title;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields.
        return false;
    }

}
