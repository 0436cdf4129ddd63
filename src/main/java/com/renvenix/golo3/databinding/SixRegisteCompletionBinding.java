package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * Binds the six_registe_completion layout. It has no variables, so it only exposes the view
 * references found by id.
 */
public class SixRegisteCompletionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Only the root at slot 0 is absent here,
        // and the constructor clears its tag.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.code_layout, 3);
        sViewsWithIds.put(R.id.code, 4);
        sViewsWithIds.put(R.id.nickname_tip, 5);
        sViewsWithIds.put(R.id.register, 6);
    }
    public final android.widget.TextView back;
    public final com.renvenix.golo3.view.ClearEditText code;
    public final android.widget.RelativeLayout codeLayout;
    private long dirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView nicknameTip;
    public final android.widget.TextView register;
    public final android.widget.TextView tishi;

    public SixRegisteCompletionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots: the root at 0 and the six ids above at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.back = (android.widget.TextView) bindings[1];
        this.code = (com.renvenix.golo3.view.ClearEditText) bindings[4];
        this.codeLayout = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nicknameTip = (android.widget.TextView) bindings[5];
        this.register = (android.widget.TextView) bindings[6];
        this.tishi = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. executeBindings just clears it, so hasPendingBindings
                // turns false after one pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // There is nothing to apply. The flags are only cleared under the lock so pending state
        // resets.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     * @param root The parent view that the inflated View will be attached to. Can be null
     * @param attachToRoot Whether the inflated View should be attached to its parent or not
     */
    public static SixRegisteCompletionBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     * @param root The parent view that the inflated View will be attached to. Can be null
     * @param attachToRoot Whether the inflated View should be attached to its parent or not
     * @param bindingComponent The binding components for this layout (e.g. BindingAdapters).
     * This can be null.
     */
    public static SixRegisteCompletionBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixRegisteCompletionBinding>inflate(inflater, R.layout.six_registe_completion, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixRegisteCompletionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixRegisteCompletionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.six_registe_completion, null, false), bindingComponent);
    }

    public static SixRegisteCompletionBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixRegisteCompletionBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or no tag at all, throws.
        if (!"layout/six_registe_completion_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SixRegisteCompletionBinding(bindingComponent, root);
    }
}
