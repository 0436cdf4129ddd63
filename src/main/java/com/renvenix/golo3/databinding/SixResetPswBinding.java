/*
 * Binds the six_reset_psw layout to its views and connects a click on the skip view to a
 * ResetPswHanlder. The constructor maps the tagged layout into an eight-slot view array, stores
 * the views in fields and calls invalidateAll, so the first executeBindings pass runs. Calling
 * setResetPswHanlder, or setVariable with id 8, sets dirty bit 0x1 and asks for a rebind;
 * invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the object lock,
 * then gives skip a reused listener aimed at the current handler, or no listener when the handler
 * is null. The static inflate and bind methods are the entry points, and bind checks the root tag
 * first.
 */
package com.renvenix.golo3.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;

public class SixResetPswBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry gives a view id its slot in the array from mapBindings. Slots 0 and 1 (the
        // root and skip) are not in this table, but the constructor still reads them from the same
        // array.
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.phone_layout, 3);
        sViewsWithIds.put(R.id.psw, 4);
        sViewsWithIds.put(R.id.code_layout, 5);
        sViewsWithIds.put(R.id.psw_confirm, 6);
        sViewsWithIds.put(R.id.ok, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout codeLayout;
    @NonNull
    public final android.widget.TextView ok;
    @NonNull
    public final android.widget.RelativeLayout phoneLayout;
    @NonNull
    public final com.renvenix.golo3.view.ClearEditText psw;
    @NonNull
    public final com.renvenix.golo3.view.ClearEditText pswConfirm;
    @NonNull
    public final android.widget.TextView skip;
    @NonNull
    public final android.widget.TextView tishi;
    // variables
    private com.velneria.activity.login.ResetPswHanlder mResetPswHanlder;
    // listeners
    private OnClickListenerImpl mResetPswHanlderSkipClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        // The flags are copied and then cleared under the lock. A setter that runs during this
        // pass then sets its bit again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velneria.activity.login.ResetPswHanlder resetPswHanlder = mResetPswHanlder;
        android.view.View.OnClickListener resetPswHanlderSkipClickAndroidViewViewOnClickListener = null;

        // 0x3 covers bit 0x1 (handler set) and bit 0x2 (invalidateAll). Right after construction
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so the listener is built.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler the local stays null, and skip's listener is cleared below.
                // Otherwise the one cached OnClickListenerImpl is created on first use and then
                // pointed at the current handler.
                if (resetPswHanlder != null) {
                    // read resetPswHanlder.skipClick(android.view.View)
                    resetPswHanlderSkipClickAndroidViewViewOnClickListener = (((mResetPswHanlderSkipClickAndroidViewViewOnClickListener == null) ? (mResetPswHanlderSkipClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mResetPswHanlderSkipClickAndroidViewViewOnClickListener).setValue(resetPswHanlder));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs on every pass that saw either bit, so replacing the handler also changes
            // where skip's clicks go.
            this.skip.setOnClickListener(resetPswHanlderSkipClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.ResetPswHanlder value;
        /**
         * Returns this so the call can be used inline, or null for a null handler so the caller
         * sets no listener.
         */
        public OnClickListenerImpl setValue(com.velneria.activity.login.ResetPswHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click to the handler stored by the most recent binding pass.
            this.value.skipClick(arg0); 
        }
    }
    // --end-- Listener Stub Implementations
        private long mDirtyFlags = -1;
    public SixResetPswBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 through 7, cover the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.codeLayout = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok = (android.widget.TextView) bindings[7];
        this.phoneLayout = (android.widget.RelativeLayout) bindings[3];
        this.psw = (com.renvenix.golo3.view.ClearEditText) bindings[4];
        this.pswConfirm = (com.renvenix.golo3.view.ClearEditText) bindings[6];
        this.skip = (android.widget.TextView) bindings[1];
        this.skip.setTag(null);
        this.tishi = (android.widget.TextView) bindings[2];
        // Stores this binding on the root view. invalidateAll then sets the flags to 0x2 and
        // requests the first pass.
        setRootTag(root);
        invalidateAll();
    }
    private final android.widget.RelativeLayout mboundView0;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first pass, and again after each setter
            // call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is handled. Any other id changes nothing and returns false. A value of the wrong
     * type for id 8 fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 8 :
                setResetPswHanlder((com.velneria.activity.login.ResetPswHanlder) variable);
        
                variableSet= true;
                    break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, null included, then sets bit 0x1, reports property 8 as changed and
     * requests a rebind. The listener itself changes only in the later executeBindings pass.
     */
    public void setResetPswHanlder(@Nullable com.velneria.activity.login.ResetPswHanlder ResetPswHanlder) {
        this.mResetPswHanlder = ResetPswHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.velneria.activity.login.ResetPswHanlder getResetPswHanlder() {
        return mResetPswHanlder;
    }

    /**
     * The constructor passes 0 observable fields to super, so no field change ever marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SixResetPswBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixResetPswBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This overload, which takes a parent, hands the layout id and parent to DataBindingUtil.
        return android.databinding.DataBindingUtil.<SixResetPswBinding>inflate(inflater, R.layout.six_reset_psw, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SixResetPswBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixResetPswBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.six_reset_psw, null, false), bindingComponent);
    }
    @NonNull
    public static SixResetPswBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixResetPswBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout tag. A view from another layout, or one with no tag,
        // throws, and the message shows the tag found (null if none).
        if (!"layout/six_reset_psw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixResetPswBinding(bindingComponent, view);
    }
}
