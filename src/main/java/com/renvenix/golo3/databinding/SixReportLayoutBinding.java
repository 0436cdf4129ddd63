package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * Binds six_report_layout. Its only content is an included six_report_item_layout, whose binding
 * runs as a child of this one.
 */
public class SixReportLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 3 slots. The include sits inside slot 1 (topLayout), and its binding is stored
        // at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"six_report_item_layout"},
            new int[] {2},
            new int[] { R.layout.six_report_item_layout });
        sViewsWithIds = null;
    }
    public final android.widget.LinearLayout topLayout;
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final SixReportItemLayoutBinding reportItemLayout;

    public SixReportLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields. The child binding is local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportItemLayout = (SixReportItemLayoutBinding) bindings[2];
        // Links the child, so changes it reports reach onFieldChange here.
        setContainedBinding(this.reportItemLayout);
        this.topLayout = (android.widget.LinearLayout) bindings[1];
        this.topLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the first pass. 0x1 is set only when the child reports a change.
                dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so one call rebinds both levels.
        reportItemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding.
        if (reportItemLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReportItemLayout((SixReportItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReportItemLayout(SixReportItemLayoutBinding ReportItemLayout, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks flag 0x1. Other ids return false and leave this binding clean.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The child's bindings run on every pass of this binding, whatever flags were set.
        executeBindingsOn(reportItemLayout);
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     * @param root The parent view that the inflated View will be attached to. Can be null
     * @param attachToRoot Whether the inflated View should be attached to its parent or not
     */
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater,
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
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixReportLayoutBinding>inflate(inflater, R.layout.six_report_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_report_layout, null, false), bindingComponent);
    }

    public static SixReportLayoutBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixReportLayoutBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/six_report_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SixReportLayoutBinding(bindingComponent, root);
    }
}
