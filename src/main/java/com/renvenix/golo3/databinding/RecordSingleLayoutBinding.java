/*
 * Binds the record_single_layout view tree to thirteen typed fields: the LinearLayout root
 * singleRoot and twelve child views found by id. The constructor resolves every view once through
 * mapBindings, then clears the root's tag, registers the binding on the root and requests a first
 * rebind. The bind overloads check the root tag before constructing. The inflate overloads inflate
 * the layout first, either directly and then through bind, or through DataBindingUtil.inflate. No
 * variables or observable fields exist, so the rebind cycle only resets the dirty flag, and
 * callers fill the views themselves through the public fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class RecordSingleLayoutBinding extends ViewDataBinding {
    
    /**
     * Null because the layout includes no sub-layouts that need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot table for mapBindings: ids take slots 1 to 12 and the root takes slot 0, so the array
     * holds 13 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView date;
    public final TextView duration;
    public final TextView fuel;
    public final TextView line;
    public final TextView mileage;
    public final RelativeLayout rlHeadLayout;
    public final RelativeLayout rlItemLayout;
    /**
     * Unlike the other views, the root is public here; it comes from slot 0 and has its binding
     * tag cleared after mapping.
     */
    public final LinearLayout singleRoot;
    public final TextView txtDividerBottom;
    public final TextView txtTripdayEndpalce;
    public final TextView txtTripdayEndtime;
    public final TextView txtTripdayStarplace;
    public final TextView txtTripdayStarttime;
    // variables
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_head_layout, 1);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.date, 2);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.duration, 3);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.mileage, 4);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.fuel, 5);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.line, 6);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.rl_item_layout, 7);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.txt_tripday_endtime, 8);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.txt_tripday_endpalce, 9);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.txt_tripday_starttime, 10);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.txt_tripday_starplace, 11);
        RecordSingleLayoutBinding.sViewsWithIds.put(R.id.txt_divider_bottom, 12);
    }
    
    public RecordSingleLayoutBinding(final DataBindingComponent bindingComponent, final View root) {
        // Zero observable fields are registered, which is consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // The size 13 is the highest slot plus one: txt_divider_bottom sits at slot 12, so a
        // smaller array would leave it out and make bindings[12] fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        this.duration = (TextView) bindings[3];
        this.fuel = (TextView) bindings[5];
        // The TextView named line is read from slot 6, matching R.id.line in the static table.
        this.line = (TextView) bindings[6];
        this.mileage = (TextView) bindings[4];
        this.rlHeadLayout = (RelativeLayout) bindings[1];
        this.rlItemLayout = (RelativeLayout) bindings[7];
        (this.singleRoot = (LinearLayout) bindings[0]).setTag(null);
        this.txtDividerBottom = (TextView) bindings[12];
        // Each field name follows its layout id, so a renamed id needs both the static table entry
        // and this slot read changed together.
        this.txtTripdayEndpalce = (TextView) bindings[9];
        this.txtTripdayEndtime = (TextView) bindings[8];
        this.txtTripdayStarplace = (TextView) bindings[11];
        this.txtTripdayStarttime = (TextView) bindings[10];
        // Registers the binding on the root so that DataBindingUtil.getBinding can return it from
        // that view.
        this.setRootTag(root);
        // Schedules executeBindings; because there are no expressions, this only resets the flag
        // to 0.
        this.invalidateAll();
    }
    
    public static RecordSingleLayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static RecordSingleLayoutBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The tag must be exactly layout/record_single_layout_0; any other view, including one
        // from a different layout, throws a RuntimeException that names the tag it found.
        if (!"layout/record_single_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecordSingleLayoutBinding(bindingComponent, view);
    }
    
    public static RecordSingleLayoutBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static RecordSingleLayoutBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent bindingComponent) {
        // Inflating without a parent gives a detached root, which bind then checks and wraps.
        return bind(layoutInflater.inflate(R.layout.record_single_layout, null, false), bindingComponent);
    }
    
    public static RecordSingleLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    public static RecordSingleLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // Goes through DataBindingUtil so that attaching to viewGroup and creating the binding
        // happen together; the cast is valid only for this layout id.
        return (RecordSingleLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.record_single_layout, viewGroup, b, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // The swap of the flags to zero is done under the lock, so a concurrent invalidateAll is
        // not lost between the read and the clear.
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
            // Bit 0x1 is the only flag; a nonzero value is what hasPendingBindings reports as
            // pending.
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
        // No variables exist in this layout, so every id is refused with false.
        return false;
    }
}
