/*
 * Wraps the ID-card upload layout in a data-binding object exposing six identified views, namely
 * two layouts, a TextView, two ImageViews and a Button, and binds no variables. The static inflate
 * overloads either go through DataBindingUtil or inflate the layout directly and pass the view to
 * bind. bind checks the root's layout tag before the constructor maps the views into a seven-slot
 * array. invalidateAll sets the dirty flags, hasPendingBindings reads them and executeBindings
 * clears them, all under the object's lock.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * ActivityIdCardUploadBinding
 */
public class ActivityIdCardUploadBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 6 in table order; for example R.id.iv_upload maps to 4, which the
        // constructor casts to the ivUpload ImageView.
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.tv_id_card, 2);
        sViewsWithIds.put(R.id.rl_upload, 3);
        sViewsWithIds.put(R.id.iv_upload, 4);
        sViewsWithIds.put(R.id.iv_camera_add, 5);
        sViewsWithIds.put(R.id.btn_upload_idcard, 6);
    }

    // views
    public final android.widget.Button btnUploadIdcard;
    public final android.widget.ImageView ivCameraAdd;
    public final android.widget.ImageView ivUpload;
    public final android.widget.LinearLayout llTop;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout rlUpload;
    public final android.widget.TextView tvIdCard;

    public ActivityIdCardUploadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers slot 0 for the RelativeLayout root plus slots 1 to 6 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnUploadIdcard = (android.widget.Button) bindings[6];
        this.ivCameraAdd = (android.widget.ImageView) bindings[5];
        this.ivUpload = (android.widget.ImageView) bindings[4];
        this.llTop = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's layout tag means calling bind again on this view throws.
        this.mboundView0.setTag(null);
        this.rlUpload = (android.widget.RelativeLayout) bindings[3];
        this.tvIdCard = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves the flags at 1, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // No variable id is handled, so every call returns false and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the same lock as invalidateAll keeps a concurrent invalidate from
            // being wiped out; with no variables, nothing is then written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityIdCardUploadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIdCardUploadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIdCardUploadBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_id_card_upload, root, attachToRoot, bindingComponent);
    }
    public static ActivityIdCardUploadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIdCardUploadBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then passed to bind, so the tag
        // check guards this path too.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.activity_id_card_upload, null, false), bindingComponent);
    }
    public static ActivityIdCardUploadBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIdCardUploadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals is called on the literal; the exception
        // message shows the tag that was found.
        if (!"layout/activity_id_card_upload_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIdCardUploadBinding(bindingComponent, view);
    }
}
