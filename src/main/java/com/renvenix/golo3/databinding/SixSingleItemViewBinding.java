/*
 * Binds the six_single_item_view tree: a RelativeLayout root holding an icon ImageView, title and
 * guide TextViews and a content LinearLayout, each exposed as a public final field. The static
 * inflate and bind methods all end in the constructor, which reads the views out of the array
 * returned by mapBindings using the id-to-slot table built in the static block. Nothing is bound
 * from data: no variable is accepted and executeBindings only clears the dirty flag. That flag,
 * guarded by the lock on this binding, is shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * SixSingleItemViewBinding
 */
public class SixSingleItemViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, so the ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.guide, 4);
    }

    // views
    public final android.widget.LinearLayout content;
    public final android.widget.TextView guide;
    public final android.widget.ImageView icon;
    /**
     * The root stays private; callers reach the four tagged children through the public fields.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView title;

    public SixSingleItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 5 is the root plus four ids; for example, the view with id guide is mapped to 4,
        // so it lands in bindings[4] and is cast to TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[3];
        this.guide = (android.widget.TextView) bindings[4];
        this.icon = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it, so the tag no longer carries
        // the layout marker.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves the binding pending (flag 1) and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the initial all-ones value or a cleared 0; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear the flag, so the result
            // reflects the latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable exists in this layout, so every id is reported as not set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field, because the constructor registered no observable fields (the 0
        // passed to super).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and cleared in one locked step, so an invalidateAll that runs after
            // this block leaves the flag at 1 and the rebind still pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixSingleItemViewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_single_item_view, root, attachToRoot, bindingComponent);
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, attachToRoot false) and passes the root to bind, which
        // requires the layout tag.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_single_item_view, null, false), bindingComponent);
    }
    public static SixSingleItemViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or null tag throws with the actual tag in the message, before any field is
        // assigned.
        if (!"layout/six_single_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixSingleItemViewBinding(bindingComponent, view);
    }
}
