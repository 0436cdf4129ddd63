/*
 * Binds the six_sms_code_login layout to its views and connects clicks on back and
 * userAccountLogin to two methods of a SmsCodeLoginHanlder. The constructor fills the fields from
 * an eleven-slot view array and calls invalidateAll, so the first pass runs.
 * setSmsCodeLoginHanlder sets dirty bit 0x2, and invalidateAll sets 0x4. executeBindings takes and
 * clears the bits under the lock and, when either bit is set, points two cached listeners at the
 * handler, or clears both when the handler is null. A UserInfoManager can also be stored, but
 * storing it sets no bit, and executeBindings never reads it.
 */
package com.renvenix.golo3.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;

public class SixSmsCodeLoginBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These entries fill slots 3 to 10. Slots 0, 1 and 2 hold the root, back and
        // userAccountLogin, which the constructor reads from the same array.
        sViewsWithIds.put(R.id.tishi, 3);
        sViewsWithIds.put(R.id.phone_layout, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.send_code, 7);
        sViewsWithIds.put(R.id.code_layout, 8);
        sViewsWithIds.put(R.id.code, 9);
        sViewsWithIds.put(R.id.login, 10);
    }
    // views
    @NonNull
    public final android.widget.TextView back;
    @NonNull
    public final com.renvenix.golo3.view.ClearEditText code;
    @NonNull
    public final android.widget.RelativeLayout codeLayout;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.widget.TextView login;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.renvenix.golo3.view.ClearEditText phone;
    @NonNull
    public final android.widget.RelativeLayout phoneLayout;
    @NonNull
    public final android.widget.TextView sendCode;
    @NonNull
    public final android.widget.TextView tishi;
    @NonNull
    public final android.widget.TextView userAccountLogin;
    // variables
    private com.renvenix.golo3.six.logic.login.UserInfoManager mUserInfoManager;
    /**
     * This is the only variable executeBindings reads; changing it is what sets bit 0x2.
     */
    private com.velneria.activity.login.SmsCodeLoginHanlder mSmsCodeLoginHanlder;
    // listeners
    private OnClickListenerImpl mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created once, when first needed, and then reused; later passes only
     * change which handler it forwards to.
     */
    private OnClickListenerImpl1 mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a handler set during the pass sets
        // bit 0x2 again and is picked up by another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velneria.activity.login.SmsCodeLoginHanlder smsCodeLoginHanlder = mSmsCodeLoginHanlder;
        android.view.View.OnClickListener smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = null;

        // 0x6 is 0x2 (handler set) combined with 0x4 (invalidateAll); no shown method sets bit
        // 0x1. After construction the flags are 0x4, and 0x4 & 0x6 = 0x4, so both listeners are
        // built.
        if ((dirtyFlags & 0x6L) != 0) {



                // For a null handler both locals stay null, which clears the listeners on both
                // views below.
                if (smsCodeLoginHanlder != null) {
                    // read smsCodeLoginHanlder::accoutLoginClick
                    smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = (((mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener == null) ? (mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener).setValue(smsCodeLoginHanlder));
                    // read smsCodeLoginHanlder::backClick
                    smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = (((mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener == null) ? (mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener).setValue(smsCodeLoginHanlder));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each view gets its own forwarder: back calls backClick and userAccountLogin calls
            // accoutLoginClick.
            this.back.setOnClickListener(smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener);
            this.userAccountLogin.setOnClickListener(smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.SmsCodeLoginHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.SmsCodeLoginHanlder value) {
            this.value = value;
            // A null handler gives a null result, so callers set no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler from the last pass that saw bit 0x2 or 0x4.
            this.value.accoutLoginClick(arg0); 
        }
    }
    /**
     * This second class exists because each click target calls a different handler method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.login.SmsCodeLoginHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.login.SmsCodeLoginHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to backClick on the stored handler.
            this.value.backClick(arg0); 
        }
    }
    // --end-- Listener Stub Implementations
        private long mDirtyFlags = -1;
    public SixSmsCodeLoginBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, 0 through 10, cover the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.back = (android.widget.TextView) bindings[1];
        this.back.setTag(null);
        this.code = (com.renvenix.golo3.view.ClearEditText) bindings[9];
        this.codeLayout = (android.widget.RelativeLayout) bindings[8];
        this.line = (android.view.View) bindings[6];
        this.login = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phone = (com.renvenix.golo3.view.ClearEditText) bindings[5];
        this.phoneLayout = (android.widget.RelativeLayout) bindings[4];
        this.sendCode = (android.widget.TextView) bindings[7];
        this.tishi = (android.widget.TextView) bindings[3];
        // userAccountLogin, like back and the root, has its tag cleared after it is read.
        this.userAccountLogin = (android.widget.TextView) bindings[2];
        this.userAccountLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits. 0x4 alone passes the 0x6 test, so the next pass
                // rebuilds both listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example from construction until the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 11 stores the UserInfoManager and id 10 the handler. Any other id changes nothing and
     * returns false. A value of the wrong type fails its cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 11 :
                setUserInfoManager((com.renvenix.golo3.six.logic.login.UserInfoManager) variable);
        
                variableSet= true;
                    break;
            case 10 :
                setSmsCodeLoginHanlder((com.velneria.activity.login.SmsCodeLoginHanlder) variable);
        
                variableSet= true;
                    break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit, sends no notification and requests no
     * rebind, so calling it alone changes nothing on screen.
     */
    public void setUserInfoManager(@Nullable com.renvenix.golo3.six.logic.login.UserInfoManager UserInfoManager) {
        this.mUserInfoManager = UserInfoManager;
    }
    @Nullable
    public com.renvenix.golo3.six.logic.login.UserInfoManager getUserInfoManager() {
        return mUserInfoManager;
    }
    /**
     * Stores the handler, null included, sets bit 0x2, reports property 10 as changed and requests
     * a rebind. The click targets change on the following pass.
     */
    public void setSmsCodeLoginHanlder(@Nullable com.velneria.activity.login.SmsCodeLoginHanlder SmsCodeLoginHanlder) {
        this.mSmsCodeLoginHanlder = SmsCodeLoginHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public com.velneria.activity.login.SmsCodeLoginHanlder getSmsCodeLoginHanlder() {
        return mSmsCodeLoginHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (super received 0), so this never marks the binding
        // dirty.
        return false;
    }

    @NonNull
    public static SixSmsCodeLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixSmsCodeLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This overload, which takes a parent, hands the layout id and parent to DataBindingUtil.
        return android.databinding.DataBindingUtil.<SixSmsCodeLoginBinding>inflate(inflater, R.layout.six_sms_code_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SixSmsCodeLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixSmsCodeLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.six_sms_code_login, null, false), bindingComponent);
    }
    @NonNull
    public static SixSmsCodeLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SixSmsCodeLoginBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout tag. Any other tag, or none, throws, and the message
        // shows the tag found.
        if (!"layout/six_sms_code_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixSmsCodeLoginBinding(bindingComponent, view);
    }
}
