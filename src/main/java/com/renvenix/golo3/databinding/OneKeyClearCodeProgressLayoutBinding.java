/*
 * Binds the one_key_clear_code_progress_layout view tree to typed fields. The constructor looks up
 * each view once through mapBindings, using the id-to-slot table in the static block, then stores
 * the binding on the root and marks it dirty. The static bind and inflate overloads either check
 * an existing root's tag or inflate the layout, then construct the binding; the overloads without
 * a component pass DataBindingUtil's default one. The layout declares no variables, so
 * executeBindings only clears the dirty flags, setVariable rejects every id and onFieldChange
 * reports no change.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class OneKeyClearCodeProgressLayoutBinding extends ViewDataBinding {
    
    /**
     * Stays null, meaning the layout has no included sub-layouts whose bindings mapBindings would
     * have to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each exposed view id to its slot in the array mapBindings returns; slot 0 is the root,
     * so ids occupy slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView basicDetectionAnimation;
    public final ImageView basicDetectionAnimationBg;
    public final TextView carInspectionProcessText;
    public final LinearLayout carInspectionProcessTextLayout;
    public final TextView carInspectionProcessTip;
    /**
     * Root RelativeLayout at slot 0, kept private because nothing is ever set on it after the
     * constructor clears its tag.
     */
    private final RelativeLayout mboundView0;
    public final ProgressBar pbDialogDownloadProgress;
    public final TextView progress;
    // variables
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.car_inspection_process_text_layout, 1);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.car_inspection_process_text, 2);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.progress, 3);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.pb_dialog_download_progress, 4);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.car_inspection_process_tip, 5);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.basic_detection_animation_bg, 6);
        OneKeyClearCodeProgressLayoutBinding.sViewsWithIds.put(R.id.basic_detection_animation, 7);
    }
    
    public OneKeyClearCodeProgressLayoutBinding(final DataBindingComponent bindingComponent, final View root) {
        // The trailing 0 is the number of observable fields this binding listens to, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and drops each view whose id is in sViewsWithIds
        // into its slot, for example R.id.progress into bindings[3], which is read back as
        // progress below; the size 8 must exceed the highest slot, 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.basicDetectionAnimation = (ImageView) bindings[7];
        this.basicDetectionAnimationBg = (ImageView) bindings[6];
        this.carInspectionProcessText = (TextView) bindings[2];
        this.carInspectionProcessTextLayout = (LinearLayout) bindings[1];
        this.carInspectionProcessTip = (TextView) bindings[5];
        (this.mboundView0 = (RelativeLayout) bindings[0]).setTag(null);
        this.pbDialogDownloadProgress = (ProgressBar) bindings[4];
        this.progress = (TextView) bindings[3];
        // Stores this binding on the root view, so that DataBindingUtil.getBinding on that view
        // returns it later.
        this.setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings has run once.
        this.invalidateAll();
    }
    
    public static OneKeyClearCodeProgressLayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static OneKeyClearCodeProgressLayoutBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout; calling equals on the literal also
        // handles a null tag, which then appears as "null" in the exception message.
        if (!"layout/one_key_clear_code_progress_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OneKeyClearCodeProgressLayoutBinding(bindingComponent, view);
    }
    
    public static OneKeyClearCodeProgressLayoutBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static OneKeyClearCodeProgressLayoutBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through the same tag check as
        // a view that is bound directly.
        return bind(layoutInflater.inflate(R.layout.one_key_clear_code_progress_layout, null, false), bindingComponent);
    }
    
    public static OneKeyClearCodeProgressLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    public static OneKeyClearCodeProgressLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast holds only
        // because the id passed is this class's own layout.
        return (OneKeyClearCodeProgressLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.one_key_clear_code_progress_layout, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the same lock that invalidateAll uses; the local copy
        // goes unused because there are no expressions to evaluate.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, bit 0x1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // No variable id is accepted, so false is returned for every id and value, null included.
        return false;
    }
}
