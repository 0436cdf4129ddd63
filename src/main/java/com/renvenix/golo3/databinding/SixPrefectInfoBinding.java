/*
 * Binds the six_prefect_info layout, exposes its input fields and labels, and wires the head image
 * to a handler variable. setPrefectInfoHanlder, or setVariable with id 5, stores the handler,
 * raises flag 0 and requests a rebind. executeBindings then wraps the handler in one reusable
 * click listener that calls selectPicClick and installs it on the head view; a null handler clears
 * the head's listener instead. The other views are only mapped into fields and are never updated
 * here. The static inflate and bind overloads reach the constructor after bind checks the root's
 * layout tag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public class SixPrefectInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 through 11. Slot 0 is the root and slot 1 the head image, which mapBindings
     * finds by its tag, for an array of 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.nick_name_layout, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.nickname_tip, 5);
        sViewsWithIds.put(R.id.bottom_line, 6);
        sViewsWithIds.put(R.id.psw_layout, 7);
        sViewsWithIds.put(R.id.pwd, 8);
        sViewsWithIds.put(R.id.psw_config_layout, 9);
        sViewsWithIds.put(R.id.psw_confirm, 10);
        sViewsWithIds.put(R.id.complete, 11);
    }
    // views
    public final View bottomLine;
    public final android.widget.TextView complete;
    public final android.widget.ImageView head;
    // variables
    private com.velneria.activity.login.PrefectInfoHanlder mPrefectInfoHanlder;
    // listeners
    private OnClickListenerImpl mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener;

    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout nickNameLayout;
    public final com.renvenix.golo3.view.ClearEditText nickname;
    public final android.widget.TextView nicknameTip;
    public final android.widget.RelativeLayout pswConfigLayout;
    public final com.renvenix.golo3.view.ClearEditText pswConfirm;
    public final android.widget.RelativeLayout pswLayout;
    public final com.renvenix.golo3.view.ClearEditText pwd;
    public final android.widget.TextView tishi;

    /**
     * Every bit is set at the start. Bit 0 marks a handler change and bit 1 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public SixPrefectInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // here during construction.
        this.bottomLine = (android.view.View) bindings[6];
        this.complete = (android.widget.TextView) bindings[11];
        this.head = (android.widget.ImageView) bindings[1];
        // Clears the tag that mapBindings used to find the head image, now that the view is held
        // in a field.
        this.head.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickNameLayout = (android.widget.RelativeLayout) bindings[3];
        this.nickname = (com.renvenix.golo3.view.ClearEditText) bindings[4];
        this.nicknameTip = (android.widget.TextView) bindings[5];
        this.pswConfigLayout = (android.widget.RelativeLayout) bindings[9];
        this.pswConfirm = (com.renvenix.golo3.view.ClearEditText) bindings[10];
        this.pswLayout = (android.widget.RelativeLayout) bindings[7];
        this.pwd = (com.renvenix.golo3.view.ClearEditText) bindings[8];
        this.tishi = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough, because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Id 5 is the handler. A value of another type under that id makes the cast throw
        // ClassCastException, and any other id returns false.
        if (5 == variableId) {
            setPrefectInfoHanlder((com.velneria.activity.login.PrefectInfoHanlder) variable);
            return true;
        }
        else {
            return false;
        }
    }

    public void setPrefectInfoHanlder(com.velneria.activity.login.PrefectInfoHanlder PrefectInfoHanlder) {
        this.mPrefectInfoHanlder = PrefectInfoHanlder;
        // The handler is stored before bit 0 is raised, so a pass that takes the bit reads the new
        // handler.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about id 5 before scheduling the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public com.velneria.activity.login.PrefectInfoHanlder getPrefectInfoHanlder() {
        return mPrefectInfoHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the handler once, so the pass works with one value even if the setter runs
        // meanwhile.
        com.velneria.activity.login.PrefectInfoHanlder prefectInfoHanlder = mPrefectInfoHanlder;
        android.view.View.OnClickListener prefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = null;

        // For example, a setPrefectInfoHanlder call alone leaves flags 0x1, and 0x1 & 0x3 is 1, so
        // the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // When the handler is null the listener local stays null, and the install step
                // below removes the head's earlier click listener.
                if (prefectInfoHanlder != null) {
                    // read prefectInfoHanlder.selectPicClick
                    OnClickListenerImpl localPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener;
                    if (localPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener == null) {
                        localPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = localPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener;
                    }
                    // For a non-null handler setValue returns the cached instance itself, with its
                    // target updated.
                    prefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = localPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener.setValue(prefectInfoHanlder);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs outside the null check, so a null listener also reaches the head view and
            // clears the previous one.
            this.head.setOnClickListener(prefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.PrefectInfoHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.PrefectInfoHanlder value) {
            this.value = value;
            // Returning null for a null handler means the listener is attached only while it has a
            // target to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectPicClick(arg0); 
        }
    }

    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SixPrefectInfoBinding>inflate(inflater, R.layout.six_prefect_info, root, attachToRoot, bindingComponent);
    }

    public static SixPrefectInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_prefect_info, null, false), bindingComponent);
    }

    public static SixPrefectInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixPrefectInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, null included, so the twelve
        // casts in the constructor never run on a foreign view.
        if (!"layout/six_prefect_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixPrefectInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): prefectInfoHanlder
        flag 1 (0x2L): null
    flag mapping end*/
}
