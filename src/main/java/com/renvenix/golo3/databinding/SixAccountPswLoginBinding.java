/*
 * Binds the six_account_psw_login view tree and connects two of its views to a single
 * AccountPswLoginHanlder variable, the only one setVariable accepts (id 1). Setting the handler
 * ORs bit 0x1 into the dirty flags, while invalidateAll sets bit 0x2 and the initial -1 sets every
 * bit. When either bit is dirty, executeBindings wraps the handler in two cached listener objects
 * and attaches them to back and userSmsCodeLogin. A click then forwards to the handler's backClick
 * or smsCodeLoginClick. With a null handler, both views get a null listener instead.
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
import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.AccountPswLoginHanlder;

public class SixAccountPswLoginBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The bound variable; it stays null until setAccountPswLoginHanlder runs, and while it is null
     * every rebind removes both click listeners.
     */
    private AccountPswLoginHanlder mAccountPswLoginHanlder;
    /**
     * Cached wrappers, created on the first rebind with a non-null handler and reused afterwards;
     * a later rebind only swaps the handler inside them.
     */
    private OnClickListenerImpl1 mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener;
    public final ClearEditText account;
    public final TextView back;
    public final LinearLayout changePath;
    public final RelativeLayout codeLayout;
    public final TextView login;
    public final LinearLayout loginQq;
    public final LinearLayout loginWx;
    private final RelativeLayout mboundView0;
    public final RelativeLayout phoneLayout;
    public final ClearEditText psw;
    public final TextView tishi;
    public final TextView userSmsCodeLogin;
    // variables
    private long mDirtyFlags = -1;
    
    static {
        // Slots 1 and 2 are missing from the id table because back and userSmsCodeLogin are found
        // by their binding tags, which the constructor then clears; slots 3 to 11 are found by id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tishi, 3);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.phone_layout, 4);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.account, 5);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.code_layout, 6);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.psw, 7);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.login, 8);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.change_path, 9);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.login_wx, 10);
        SixAccountPswLoginBinding.sViewsWithIds.put(R.id.login_qq, 11);
    }
    
    public SixAccountPswLoginBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the highest slot, login_qq at 11, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, SixAccountPswLoginBinding.sIncludes, SixAccountPswLoginBinding.sViewsWithIds);
        this.account = (ClearEditText) bindings[5];
        (this.back = (TextView) bindings[1]).setTag(null);
        this.changePath = (LinearLayout) bindings[9];
        this.codeLayout = (RelativeLayout) bindings[6];
        this.login = (TextView) bindings[8];
        this.loginQq = (LinearLayout) bindings[11];
        this.loginWx = (LinearLayout) bindings[10];
        (this.mboundView0 = (RelativeLayout) bindings[0]).setTag(null);
        this.phoneLayout = (RelativeLayout) bindings[4];
        this.psw = (ClearEditText) bindings[7];
        this.tishi = (TextView) bindings[3];
        (this.userSmsCodeLogin = (TextView) bindings[2]).setTag(null);
        // Registers the binding on the root, then requests the first rebind, which attaches null
        // listeners if no handler has been set yet.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static SixAccountPswLoginBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static SixAccountPswLoginBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/six_account_psw_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAccountPswLoginBinding(bindingComponent, view);
    }
    
    public static SixAccountPswLoginBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static SixAccountPswLoginBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent bindingComponent) {
        return bind(layoutInflater.inflate(R.layout.six_account_psw_login, null, false), bindingComponent);
    }
    
    public static SixAccountPswLoginBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    public static SixAccountPswLoginBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        return (SixAccountPswLoginBinding) DataBindingUtil.inflate(layoutInflater, R.layout.six_account_psw_login, viewGroup, b, dataBindingComponent);
    }
    
    public AccountPswLoginHanlder getAccountPswLoginHanlder() {
        return this.mAccountPswLoginHanlder;
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so bits set by a concurrent setter after
        // this point trigger a later rebind instead of being dropped.
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The handler is read once, so both listeners are built from the same value even if the
        // setter runs during this method.
        final AccountPswLoginHanlder mAccountPswLoginHanlder = this.mAccountPswLoginHanlder;
        OnClickListenerImpl1 mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl onClickListenerImpl = null;
        // Example: after setAccountPswLoginHanlder(h) the flags are 0x1, 0x1 & 0x3 is nonzero, and
        // both wrappers get h; after invalidateAll the flags are 0x2 and the result is the same. A
        // null handler skips this block and both locals stay null.
        if ((mDirtyFlags & 0x3L) != 0x0L && mAccountPswLoginHanlder != null) {
            OnClickListenerImpl mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener2;
            if ((mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener2 = this.mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener) == null) {
                mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener2 = new OnClickListenerImpl();
                this.mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener = mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener2;
            }
            // setValue returns the wrapper itself for a non-null handler, and this is the object
            // later passed to setOnClickListener.
            onClickListenerImpl = mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener2.setValue(mAccountPswLoginHanlder);
            OnClickListenerImpl1 mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener2;
            if ((mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener2 = this.mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener) == null) {
                mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener2 = new OnClickListenerImpl1();
                this.mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener = mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener2;
            }
            mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener = mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener2.setValue(mAccountPswLoginHanlder);
        }
        // Runs even when the handler is null, so setting a null handler detaches the listeners
        // that an earlier handler left in place.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.back.setOnClickListener(mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener);
            this.userSmsCodeLogin.setOnClickListener(onClickListenerImpl);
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
            // Assigns rather than ORs, replacing bit 0x1 with 0x2; the 0x3 mask in executeBindings
            // treats both bits the same, so nothing is lost.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    public void setAccountPswLoginHanlder(final AccountPswLoginHanlder mAccountPswLoginHanlder) {
        // The field is written before the flag is raised, so the rebind this call triggers reads
        // the new handler.
        this.mAccountPswLoginHanlder = mAccountPswLoginHanlder;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks with id 1, the same id that setVariable maps to this
        // handler.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 1 casts the value to AccountPswLoginHanlder, which throws ClassCastException for any
        // other type; any other id returns false and changes nothing.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                this.setAccountPswLoginHanlder((AccountPswLoginHanlder) o);
                return true;
            }
        }
    }
    
    /**
     * Listener for userSmsCodeLogin that passes each click, together with its view, to the
     * handler's smsCodeLoginClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AccountPswLoginHanlder value;
        
        public OnClickListenerImpl setValue(final AccountPswLoginHanlder value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener and so remove the listener.
            return (value == null) ? null : this;
        }
        
        @Override
        public void onClick(final View view) {
            // The value here is non-null in normal use, because executeBindings attaches this
            // wrapper only after setValue received a non-null handler.
            this.value.smsCodeLoginClick(view);
        }
    }
    
    /**
     * Listener for back that passes each click, together with its view, to the handler's
     * backClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AccountPswLoginHanlder value;
        
        public OnClickListenerImpl1 setValue(final AccountPswLoginHanlder value) {
            this.value = value;
            // Same null rule as the other wrapper: a null handler yields a null listener, which
            // removes the listener from back.
            return (value == null) ? null : this;
        }
        
        @Override
        public void onClick(final View view) {
            this.value.backClick(view);
        }
    }
}
