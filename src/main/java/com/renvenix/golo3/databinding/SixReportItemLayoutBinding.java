package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * Binds the six_report_item_layout row. It has no variables, so it only exposes the views found by
 * id. SixReportLayoutBinding also includes it as a child binding.
 */
public class SixReportItemLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Only the root at slot 0 is absent here,
        // and the constructor clears its tag.
        sViewsWithIds.put(R.id.report_no_choose, 1);
        sViewsWithIds.put(R.id.rl_report_layout, 2);
        sViewsWithIds.put(R.id.img_report_type, 3);
        sViewsWithIds.put(R.id.img_report_check, 4);
        sViewsWithIds.put(R.id.report_mid_layout, 5);
        sViewsWithIds.put(R.id.txt_report_name, 6);
        sViewsWithIds.put(R.id.txt_report_time, 7);
    }
    public final android.widget.ImageView imgReportCheck;
    public final android.widget.ImageView imgReportType;
    private long dirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout reportMidLayout;
    public final android.widget.TextView reportNoChoose;
    public final android.widget.RelativeLayout rlReportLayout;
    public final android.widget.TextView txtReportName;
    public final android.widget.TextView txtReportTime;

    public SixReportItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 8 slots: the root at 0 and the seven ids above at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imgReportCheck = (android.widget.ImageView) bindings[4];
        this.imgReportType = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportMidLayout = (android.widget.RelativeLayout) bindings[5];
        this.reportNoChoose = (android.widget.TextView) bindings[1];
        this.rlReportLayout = (android.widget.RelativeLayout) bindings[2];
        this.txtReportName = (android.widget.TextView) bindings[6];
        this.txtReportTime = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Clearing it in executeBindings is what lets a parent see
                // this child as up to date.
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
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater,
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
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixReportItemLayoutBinding>inflate(inflater, R.layout.six_report_item_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.six_report_item_layout, null, false), bindingComponent);
    }

    public static SixReportItemLayoutBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixReportItemLayoutBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or no tag at all, throws.
        if (!"layout/six_report_item_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SixReportItemLayoutBinding(bindingComponent, root);
    }
}
