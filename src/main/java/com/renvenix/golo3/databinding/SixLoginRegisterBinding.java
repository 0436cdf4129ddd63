/*
 * Binds the six_login_register layout to one LoginRegisterHanlder, which supplies click listeners
 * for the login and register views. mDirtyFlags uses bit 1 for a handler change and bit 2 for a
 * full invalidate. executeBindings tests both bits together through mask 3.
 * setLoginRegisterHanlder marks its bit and requests a rebind, and executeBindings then clears the
 * flags under the lock before rewiring both listeners. The static factories either inflate through
 * DataBindingUtil or check the root tag before constructing.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.activity.login.LoginRegisterHanlder;

public class SixLoginRegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no views are located by id alone; all three slots come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView login;
    private long mDirtyFlags = -1;
    private LoginRegisterHanlder mLoginRegisterHanlder;
    private OnClickListenerImpl1 mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener;
    private final RelativeLayout mboundView0;
    public final TextView register;

    public SixLoginRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 is login and 2 is register.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.login = (TextView) bindings[1];
        this.login.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.register = (TextView) bindings[2];
        this.register.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is included in mask 3, so a full invalidate rewires both listeners.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 3 is accepted; any other id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            case 3:
                setLoginRegisterHanlder((LoginRegisterHanlder) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public void setLoginRegisterHanlder(LoginRegisterHanlder LoginRegisterHanlder) {
        this.mLoginRegisterHanlder = LoginRegisterHanlder;
        synchronized (this) {
            // Bit 1 also falls inside mask 3, so a handler change rewires both views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public LoginRegisterHanlder getLoginRegisterHanlder() {
        return this.mLoginRegisterHanlder;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl onClickListenerImpl = null;
        OnClickListenerImpl1 onClickListenerImpl1 = null;
        synchronized (this) {
            // The flags are read and reset together under the lock, so a setter racing with this
            // pass sets a bit that survives to the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginRegisterHanlder loginRegisterHanlder = this.mLoginRegisterHanlder;
        // If the handler is null the block is skipped, both locals stay null, and the next block
        // removes the click listeners.
        if ((dirtyFlags & 3) != 0 && loginRegisterHanlder != null) {
            if (this.mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener;
            }
            // The result is held apart because onClickListenerImpl is reassigned to it after the
            // second listener is prepared, leaving each local holding either the retargeted cached
            // listener or null.
            OnClickListenerImpl value = onClickListenerImpl.setValue(loginRegisterHanlder);
            if (this.mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl1 = new OnClickListenerImpl1();
                this.mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener = onClickListenerImpl1;
            } else {
                onClickListenerImpl1 = this.mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener;
            }
            onClickListenerImpl1 = onClickListenerImpl1.setValue(loginRegisterHanlder);
            onClickListenerImpl = value;
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: with a non-null handler, login calls loginClick through
            // OnClickListenerImpl1 and register calls registerClick through OnClickListenerImpl.
            this.login.setOnClickListener(onClickListenerImpl1);
            this.register.setOnClickListener(onClickListenerImpl);
        }
    }

    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixLoginRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.six_login_register, root, attachToRoot, bindingComponent);
    }

    public static SixLoginRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.six_login_register, null, false), bindingComponent);
    }

    public static SixLoginRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted; any other tag throws.
        if ("layout/six_login_register_0".equals(view.getTag())) {
            return new SixLoginRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginRegisterHanlder value;

        public OnClickListenerImpl setValue(LoginRegisterHanlder value) {
            // The reference is kept even when null, but returning null lets executeBindings attach
            // no listener in that case.
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            // Assumes value is non-null, which holds whenever executeBindings attached this
            // listener.
            this.value.registerClick(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LoginRegisterHanlder value;

        public OnClickListenerImpl1 setValue(LoginRegisterHanlder value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.loginClick(arg0);
        }
    }
}
