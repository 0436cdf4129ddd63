/*
 * Binds the six_welcome tree: a RelativeLayout root with an advert ImageView and a skip TextView,
 * both public. Every static inflate and bind path ends in the constructor, which takes the two
 * children from mapBindings, clears the root's layout tag, attaches the binding to the root and
 * leaves it dirty. The binding pushes no data into the views and accepts no variable. Its only
 * state is the dirty flag, which invalidateAll sets, executeBindings clears and hasPendingBindings
 * reads, each under the lock on this binding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * SixWelcomeBinding
 */
public class SixWelcomeBinding extends ViewDataBinding {
    /**
     * Null because no layout is included here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block so that advert goes to slot 1 and skip to slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.advert, 1);
        sViewsWithIds.put(R.id.skip, 2);
    }

    // views
    public final android.widget.ImageView advert;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView skip;

    public SixWelcomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 3: root at index 0, then advert at 1 and skip at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.advert = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker once mapBindings has read it.
        this.mboundView0.setTag(null);
        this.skip = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves the flag at 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value means pending; 1 replaces whatever was there.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked read, consistent with the locked clear in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout defines no variables, so every id is reported as not set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a later invalidateAll sets the
            // flag again and keeps a rebind pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixWelcomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWelcomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SixWelcomeBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_welcome, root, attachToRoot, bindingComponent);
    }
    public static SixWelcomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWelcomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The detached root goes straight to bind for the tag check.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_welcome, null, false), bindingComponent);
    }
    public static SixWelcomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWelcomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Wrong or missing tags throw with the tag shown in the message.
        if (!"layout/six_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixWelcomeBinding(bindingComponent, view);
    }
}
