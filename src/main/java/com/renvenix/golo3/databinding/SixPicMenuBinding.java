/*
 * Binds the six_pic_menu layout and wires its two text buttons to a single handler variable.
 * Setting the handler, directly or through setVariable with id 9, raises flag 0 and requests a
 * rebind. executeBindings then wraps the handler in two reusable listener objects and installs
 * them on the local-photos and photograph buttons: one forwards clicks to localPicClick and the
 * other to cameraClick. A null handler clears both listeners. The static inflate and bind
 * overloads reach the constructor after bind checks the root's layout tag.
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

public class SixPicMenuBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the layout view is found by id, at slot 3. The two buttons at slots 1 and 2 are located
     * by mapBindings through their tags, which gives an array of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout, 3);
    }
    // views
    public final android.widget.LinearLayout layout;
    public final android.widget.TextView localPhotosBtn2;
    // variables
    private com.velneria.activity.SelectPicHanlder mSelectPicHanlder;
    // listeners
    private OnClickListenerImpl mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on first need and reused afterwards; later rebinds only
     * replace its target handler.
     */
    private OnClickListenerImpl1 mSelectPicHanlderCameraClickAndroidViewViewOnClickListener;

    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView photographBtn2;

    /**
     * Every bit is set at the start. Bit 0 marks a handler change and bit 1 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public SixPicMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layout = (android.widget.LinearLayout) bindings[3];
        this.localPhotosBtn2 = (android.widget.TextView) bindings[2];
        // Clears the tags that mapBindings used to find these views, now that they are held in
        // fields.
        this.localPhotosBtn2.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photographBtn2 = (android.widget.TextView) bindings[1];
        this.photographBtn2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation uses bit 1 alone. executeBindings tests 0x3, so this bit is
                // enough to reinstall both listeners.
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
        // Id 9 is the handler. A value of another type under that id makes the cast throw
        // ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setSelectPicHanlder((com.velneria.activity.SelectPicHanlder) variable);
            return true;
        }
        else {
            return false;
        }
    }

    public void setSelectPicHanlder(com.velneria.activity.SelectPicHanlder SelectPicHanlder) {
        this.mSelectPicHanlder = SelectPicHanlder;
        // The handler is stored before bit 0 is raised, so a pass that takes the bit reads the new
        // handler.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about id 9 before scheduling the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public com.velneria.activity.SelectPicHanlder getSelectPicHanlder() {
        return mSelectPicHanlder;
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
        // Reads the handler once into a local, so both listeners in this pass get the same target
        // even if the setter runs meanwhile.
        com.velneria.activity.SelectPicHanlder selectPicHanlder = mSelectPicHanlder;
        android.view.View.OnClickListener selectPicHanlderLocalPicClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener selectPicHanlderCameraClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers the handler flag and full invalidation. For example, a
        // setSelectPicHanlder call alone leaves 0x1, and 0x1 & 0x3 is 1, so the listeners are
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler both listener locals stay null, and the install step below
                // removes any earlier click listeners.
                if (selectPicHanlder != null) {
                    // read selectPicHanlder.localPicClick
                    OnClickListenerImpl localSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener = mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener;
                    if (localSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener == null) {
                        localSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener = localSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener;
                    }
                    // For a non-null handler setValue returns the cached listener itself, so the
                    // same instance is reinstalled with its target updated.
                    selectPicHanlderLocalPicClickAndroidViewViewOnClickListener = localSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener.setValue(selectPicHanlder);
                    // read selectPicHanlder.cameraClick
                    OnClickListenerImpl1 localSelectPicHanlderCameraClickAndroidViewViewOnClickListener = mSelectPicHanlderCameraClickAndroidViewViewOnClickListener;
                    if (localSelectPicHanlderCameraClickAndroidViewViewOnClickListener == null) {
                        localSelectPicHanlderCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        mSelectPicHanlderCameraClickAndroidViewViewOnClickListener = localSelectPicHanlderCameraClickAndroidViewViewOnClickListener;
                    }
                    selectPicHanlderCameraClickAndroidViewViewOnClickListener = localSelectPicHanlderCameraClickAndroidViewViewOnClickListener.setValue(selectPicHanlder);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Attached outside the null check, so a null listener also reaches the buttons and
            // clears the previous one.
            this.localPhotosBtn2.setOnClickListener(selectPicHanlderLocalPicClickAndroidViewViewOnClickListener);
            this.photographBtn2.setOnClickListener(selectPicHanlderCameraClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.SelectPicHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.SelectPicHanlder value) {
            this.value = value;
            // Returning null for a null handler means the listener is attached only while it has a
            // target to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.localPicClick(arg0); 
        }
    }
    /**
     * Follows the OnClickListenerImpl pattern but sends photograph-button clicks to cameraClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.SelectPicHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cameraClick(arg0); 
        }
    }

    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SixPicMenuBinding>inflate(inflater, R.layout.six_pic_menu, root, attachToRoot, bindingComponent);
    }

    public static SixPicMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixPicMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_pic_menu, null, false), bindingComponent);
    }

    public static SixPicMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixPicMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, null included, before the
        // constructor casts the mapped views.
        if (!"layout/six_pic_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixPicMenuBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): selectPicHanlder
        flag 1 (0x2L): null
    flag mapping end*/
}
