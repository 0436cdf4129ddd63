/*
 * Binds the six_login layout to a UserInfoManager and a LoginHanlder, tracking changes as bits in
 * mDirtyFlags: 1 for the user info manager, 2 for the handler and 4 for a full invalidate. Each
 * setter sets its bit and requests a rebind. executeBindings later reads and clears the bits under
 * the object lock, then refreshes only the views whose inputs changed. Those views are the account
 * text and the click listeners on moreSwitch and userAccountPswLogin. The static inflate and bind
 * factories all end in a constructor call that maps the layout's views into the public fields.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.LoginHanlder;

public class SixLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places the id-only views at slots 4 to 8 of the bindings array; slots 0 to 3 hold the
        // root and the three views that carry bound expressions.
        sViewsWithIds.put(R.id.head, 4);
        sViewsWithIds.put(R.id.psw_hint, 5);
        sViewsWithIds.put(R.id.psw, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.login, 8);
    }

    public final TextView account;
    public final ImageView head;
    public final TextView login;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 4.
     */
    private long mDirtyFlags = -1;
    private LoginHanlder mLoginHanlder;
    /**
     * Listener objects are cached and reused on every rebind, so a new handler only retargets them
     * instead of allocating new ones.
     */
    private OnClickListenerImpl1 mLoginHanlderMoreClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener;
    private final ConstraintLayout mboundView0;
    public final TextView moreSwitch;
    public final ClearEditText psw;
    public final TextView pswHint;
    private UserInfoManager mUserInfoManager;
    public final TextView userAccountPswLogin;
    public final View view;

    public SixLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 is the array size, covering slots 0 through 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.account = (TextView) bindings[1];
        // The binding tag is cleared on each view that carries an expression once mapBindings has
        // found it.
        this.account.setTag(null);
        this.head = (ImageView) bindings[4];
        this.login = (TextView) bindings[8];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreSwitch = (TextView) bindings[3];
        this.moreSwitch.setTag(null);
        this.psw = (ClearEditText) bindings[6];
        this.pswHint = (TextView) bindings[5];
        this.userAccountPswLogin = (TextView) bindings[2];
        this.userAccountPswLogin.setTag(null);
        this.view = (View) bindings[7];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills in the text and the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is contained in both masks used by executeBindings (5 = 1|4 and 6 = 2|4), so a
            // full invalidate refreshes the account text and both listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means executeBindings still has work to do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 2 routes to the handler and id 11 to the user info manager, matching the ids each setter
     * notifies. Any other id returns false and stores nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setLoginHanlder((LoginHanlder) variable);
                break;
            case 11:
                setUserInfoManager((UserInfoManager) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserInfoManager(UserInfoManager UserInfoManager) {
        this.mUserInfoManager = UserInfoManager;
        synchronized (this) {
            // Bit 1 is only tested through mask 5, so this triggers just the account text update.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public UserInfoManager getUserInfoManager() {
        return this.mUserInfoManager;
    }

    public void setLoginHanlder(LoginHanlder LoginHanlder) {
        this.mLoginHanlder = LoginHanlder;
        synchronized (this) {
            // Bit 2 is only tested through mask 6, so this triggers just the listener wiring.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public LoginHanlder getLoginHanlder() {
        return this.mLoginHanlder;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl onClickListenerImpl;
        OnClickListenerImpl1 onClickListenerImpl1;
        String str = null;
        String formatPhone = null;
        View.OnClickListener userSmsCodeClickListener = null;
        View.OnClickListener moreClickListener = null;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, so a setter that runs during
            // binding sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserInfoManager userInfoManager = this.mUserInfoManager;
        LoginHanlder loginHanlder = this.mLoginHanlder;
        // Example: after only setUserInfoManager, dirtyFlags is 1, so 1 & 5 = 1 updates the text
        // while 1 & 6 = 0 leaves the listeners untouched.
        if ((5 & dirtyFlags) != 0) {
            if (userInfoManager != null) {
                str = userInfoManager.getShowAcount();
            }
            // With a null manager, str stays null and getFormatPhone is called with null.
            formatPhone = StringUtils.getFormatPhone(str);
        }
        // With a null handler, both listener locals stay null, and the block below then sets null
        // listeners on both views.
        if ((dirtyFlags & 6) != 0 && loginHanlder != null) {
            if (this.mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener;
            }
            // setValue points the cached listener at the current handler and returns that same
            // instance.
            userSmsCodeClickListener = onClickListenerImpl.setValue(loginHanlder);
            if (this.mLoginHanlderMoreClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl1 = new OnClickListenerImpl1();
                this.mLoginHanlderMoreClickAndroidViewViewOnClickListener = onClickListenerImpl1;
            } else {
                onClickListenerImpl1 = this.mLoginHanlderMoreClickAndroidViewViewOnClickListener;
            }
            moreClickListener = onClickListenerImpl1.setValue(loginHanlder);
        }
        if ((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.account, formatPhone);
        }
        if ((dirtyFlags & 6) != 0) {
            // moreSwitch forwards to moreClick and userAccountPswLogin forwards to
            // userSmsCodeClick.
            this.moreSwitch.setOnClickListener(moreClickListener);
            this.userAccountPswLogin.setOnClickListener(userSmsCodeClickListener);
        }
    }

    public static SixLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixLoginBinding) DataBindingUtil.inflate(inflater, R.layout.six_login, root, attachToRoot, bindingComponent);
    }

    public static SixLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag is checked here
        // too.
        return bind(inflater.inflate(R.layout.six_login, null, false), bindingComponent);
    }

    public static SixLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other tag, including null, reaches the
        // exception.
        if ("layout/six_login_0".equals(view.getTag())) {
            return new SixLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginHanlder value;

        /**
         * The handler is stored even when null; the null return is what makes executeBindings
         * clear the view's listener.
         */
        public OnClickListenerImpl setValue(LoginHanlder value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            // Relies on value being non-null; executeBindings only attaches this listener after a
            // non-null setValue.
            this.value.userSmsCodeClick(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LoginHanlder value;

        public OnClickListenerImpl1 setValue(LoginHanlder value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.moreClick(arg0);
        }
    }
}
