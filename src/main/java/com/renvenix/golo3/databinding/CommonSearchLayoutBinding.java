/*
 * Binds the views of common_search_layout to typed fields: the root LinearLayout commonLayou, a
 * LinearLayout, a ClearEditText, two TextViews and a ScrollView. mapBindings fills 6 slots, the
 * root at 0 and the five views that have ids at 1–5, and the constructor casts each slot into its
 * field. With no variables or observables, the binding only tracks a dirty flag, which
 * executeBindings clears. Instances come from the inflate overloads or from bind, which requires
 * the root to carry this layout's tag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;

public class CommonSearchLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to a slot index that the constructor reads; for example,
     * R.id.base_search_input is slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final android.widget.TextView advanceSearch;
    @NonNull
    public final ClearEditText baseSearchInput;
    @NonNull
    public final android.widget.LinearLayout baseSearchLayout;
    @NonNull
    public final android.widget.TextView cannel;
    @NonNull
    public final android.widget.LinearLayout commonLayou;
    @NonNull
    public final android.widget.ScrollView scrollview;

    static {
        sViewsWithIds.put(R.id.base_search_layout, 1);
        sViewsWithIds.put(R.id.base_search_input, 2);
        sViewsWithIds.put(R.id.cannel, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.advance_search, 5);
    }

    /**
     * Nonzero means a rebind is pending. It starts with all bits set until the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public CommonSearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.advanceSearch = (android.widget.TextView) bindings[5];
        // Slot 2 must hold the app's ClearEditText view, because a view of any other class under
        // that id makes this cast throw ClassCastException.
        this.baseSearchInput = (ClearEditText) bindings[2];
        this.baseSearchLayout = (android.widget.LinearLayout) bindings[1];
        this.cannel = (android.widget.TextView) bindings[3];
        this.commonLayou = (android.widget.LinearLayout) bindings[0];
        // The root, taken from slot 0, stays public as commonLayou, and its layout tag is cleared
        // after mapBindings has read it.
        this.commonLayou.setTag(null);
        this.scrollview = (android.widget.ScrollView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock, and the rebind is requested after the lock is
        // released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock; nothing is bound, so no view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommonSearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonSearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonSearchLayoutBinding)DataBindingUtil.<CommonSearchLayoutBinding>inflate(inflater, R.layout.common_search_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonSearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached and passes the root through bind, so the tag check applies.
     */
    @NonNull
    public static CommonSearchLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.common_search_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CommonSearchLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonSearchLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout fails this check, and the message reports the
        // tag that was found.
        if (!"layout/common_search_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonSearchLayoutBinding(bindingComponent, view);
    }
}
