/*
 * Binds the views of the six_registe layout to public fields and routes clicks on the back, head
 * and terms views to a RegistHanlder. The static inflate and bind methods check the root view's
 * tag and build an instance. The constructor maps each view by its slot index and queues a first
 * binding pass. setRegistHanlder stores the handler, marks it dirty and requests a rebind.
 * executeBindings then takes and clears the dirty bits under the instance lock and attaches
 * listeners that forward each click to the handler.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.activity.login.RegistHanlder;

public class SixRegisteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists slots 4 to 14 by view id; slots 0 to 3 (root, back, head, terms) are not listed here,
     * and the constructor clears their tags once they are mapped.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tishi, 4);
        sViewsWithIds.put(R.id.nick_name_layout, 5);
        sViewsWithIds.put(R.id.nickname, 6);
        sViewsWithIds.put(R.id.nickname_tip, 7);
        sViewsWithIds.put(R.id.phone_layout, 8);
        sViewsWithIds.put(R.id.phone, 9);
        sViewsWithIds.put(R.id.psw_layout, 10);
        sViewsWithIds.put(R.id.psw, 11);
        sViewsWithIds.put(R.id.psw_config_layout, 12);
        sViewsWithIds.put(R.id.psw_confirm, 13);
        sViewsWithIds.put(R.id.register, 14);
    }
    public final android.widget.TextView back;
    public final android.widget.ImageView head;
    /**
     * Null until setRegistHanlder is called; while it is null, each binding pass gives the three
     * clickable views no listener.
     */
    private RegistHanlder mRegistHanlder;
    // cached click listeners, rebound to the current handler on each binding pass
    private OnClickListenerImpl1 backListener;
    private OnClickListenerImpl selectPicListener;
    private OnClickListenerImpl2 termsListener;
    /**
     * Bit 0x1 marks a new handler and bit 0x2 marks a full invalidation; the starting value of -1
     * is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout nickNameLayout;
    public final com.renvenix.golo3.view.ClearEditText nickname;
    public final android.widget.TextView nicknameTip;
    public final com.renvenix.golo3.view.ClearEditText phone;
    public final android.widget.RelativeLayout phoneLayout;
    public final com.renvenix.golo3.view.ClearEditText psw;
    public final android.widget.RelativeLayout pswConfigLayout;
    public final com.renvenix.golo3.view.ClearEditText pswConfirm;
    public final android.widget.RelativeLayout pswLayout;
    public final android.widget.TextView register;
    public final android.widget.TextView terms;
    public final android.widget.TextView tishi;

    public SixRegisteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 15 covers slots 0 through 14, matching the highest index in sViewsWithIds
        // and the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.back = (android.widget.TextView) bindings[1];
        // Tags are cleared only on views that were found by tag, so the view tree no longer
        // carries them after mapping.
        this.back.setTag(null);
        this.head = (android.widget.ImageView) bindings[2];
        this.head.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickNameLayout = (android.widget.RelativeLayout) bindings[5];
        this.nickname = (com.renvenix.golo3.view.ClearEditText) bindings[6];
        this.nicknameTip = (android.widget.TextView) bindings[7];
        this.phone = (com.renvenix.golo3.view.ClearEditText) bindings[9];
        this.phoneLayout = (android.widget.RelativeLayout) bindings[8];
        this.psw = (com.renvenix.golo3.view.ClearEditText) bindings[11];
        this.pswConfigLayout = (android.widget.RelativeLayout) bindings[12];
        this.pswConfirm = (com.renvenix.golo3.view.ClearEditText) bindings[13];
        this.pswLayout = (android.widget.RelativeLayout) bindings[10];
        this.register = (android.widget.TextView) bindings[14];
        this.terms = (android.widget.TextView) bindings[3];
        this.terms.setTag(null);
        this.tishi = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Queues the first pass so the listeners are attached, or left empty, without waiting for
        // a handler to be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone still passes the 0x3 mask in executeBindings,
                // so a pending handler bit need not be kept.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings swaps the flags to
            // zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only variable id 7 is accepted; any other id returns false so the caller knows it
            // was not taken. A value that is not a RegistHanlder makes the cast throw
            // ClassCastException.
            case 7 :
                setRegistHanlder((RegistHanlder) variable);
                return true;
        }
        return false;
    }

    public void setRegistHanlder(RegistHanlder RegistHanlder) {
        // The field is written before the flag is set, so a pass that sees 0x1 also sees the new
        // handler; null is accepted and clears the listeners on the next pass.
        this.mRegistHanlder = RegistHanlder;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // requestRebind only schedules the pass; the listeners change later, when executeBindings
        // runs.
        super.requestRebind();
    }
    public RegistHanlder getRegistHanlder() {
        return mRegistHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets its bit again, so that change is applied on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handler is read once so that all three listeners in this pass forward to the same
        // object.
        RegistHanlder registHanlder = mRegistHanlder;
        android.view.View.OnClickListener registHanlderSelectPicClickboundView1 = null;
        android.view.View.OnClickListener RegistHanlderBackClickBackbackRegistHanlderListenerSetValueRegistHanlderListener = null;
        android.view.View.OnClickListener RegistHanlderTermsClickTermsRegistHanlderListenerSetValueRegistHanlderListener = null;

        // For example, after setRegistHanlder the flags are 0x1, and 0x1 & 0x3 is 1, so this block
        // runs; after invalidateAll they are 0x2 and it runs too.
        if ((dirtyFlags & 0x3L) != 0) {
            if (registHanlder != null) {
                if (selectPicListener == null) {
                    selectPicListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself because the handler is non-null here.
                registHanlderSelectPicClickboundView1 = selectPicListener.setValue(registHanlder);
                if (backListener == null) {
                    backListener = new OnClickListenerImpl1();
                }
                RegistHanlderBackClickBackbackRegistHanlderListenerSetValueRegistHanlderListener = backListener.setValue(registHanlder);
                if (termsListener == null) {
                    termsListener = new OnClickListenerImpl2();
                }
                RegistHanlderTermsClickTermsRegistHanlderListenerSetValueRegistHanlderListener = termsListener.setValue(registHanlder);
            }
        }

        // This runs whenever the handler block runs, so a null handler leaves the three locals
        // null and removes any listener set before.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.back.setOnClickListener(RegistHanlderBackClickBackbackRegistHanlderListenerSetValueRegistHanlderListener);
                    this.head.setOnClickListener(registHanlderSelectPicClickboundView1);
                    this.terms.setOnClickListener(RegistHanlderTermsClickTermsRegistHanlderListenerSetValueRegistHanlderListener);
        }
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     * @param root The parent view that the inflated View will be attached to. Can be null
     * @param attachToRoot Whether the inflated View should be attached to its parent or not
     */
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so that all inflate paths end in the four-argument
        // form or in bind.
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
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixRegisteBinding>inflate(inflater, R.layout.six_registe, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout.
     *
     * @param inflater The LayoutInflater used to inflate the XML. This must be not null
     */
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.six_registe, null, false), bindingComponent);
    }

    public static SixRegisteBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SixRegisteBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag is accepted; any other tag, including
        // null, throws a RuntimeException that shows the tag found.
        if (!"layout/six_registe_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SixRegisteBinding(bindingComponent, root);
    }
    /* flag mapping
        flag 0 (0x1L): registHanlder
        flag 1 (0x2L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements View.OnClickListener {
        private RegistHanlder value;
        /**
         * Keeps the handler so one instance can be reused across passes.
         */
        public OnClickListenerImpl setValue(RegistHanlder value) {
            this.value = value;
            // Returns null for a null handler so the caller sets no listener rather than one that
            // would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the handler; the listener is only attached while its
            // handler is non-null.
            this.value.selectPicClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private RegistHanlder value;
        public OnClickListenerImpl1 setValue(RegistHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards a click on the back view to the handler's backClick.
            this.value.backClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private RegistHanlder value;
        public OnClickListenerImpl2 setValue(RegistHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards a click on the terms view to the handler's termsClick.
            this.value.termsClick(arg0);
        }
    }
}
