/*
 * Wraps the friend-detail layout in a data-binding object that exposes five identified child views
 * as fields and binds no variables. The static inflate and bind methods create an instance. The
 * constructor asks mapBindings to fill a six-slot array, using the id table to put each child at a
 * fixed slot and the layout root at slot 0, then casts each slot to its field. A dirty-flag word
 * drives hasPendingBindings: invalidateAll sets it and executeBindings clears it, both under the
 * object's lock; because there are no variables or observed fields, executeBindings only resets
 * the flags.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * AamsgFriendDetailBinding
 */
public class AamsgFriendDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot in the array built by mapBindings, with slot 0 kept for the root;
        // for example R.id.nick_name goes to slot 2, which the constructor casts to the nickName
        // TextView.
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.signature, 3);
        sViewsWithIds.put(R.id.items, 4);
        sViewsWithIds.put(R.id.friend_detail_send_message, 5);
    }

    // views
    public final android.widget.TextView friendDetailSendMessage;
    public final android.widget.ImageView head;
    public final android.widget.LinearLayout items;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nickName;
    public final android.widget.TextView signature;

    public AamsgFriendDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one more than the highest slot in sViewsWithIds, so slots 0 to 5 all
        // exist.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.friendDetailSendMessage = (android.widget.TextView) bindings[5];
        this.head = (android.widget.ImageView) bindings[1];
        this.items = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second call to bind on this same view finds no
        // matching tag and throws.
        this.mboundView0.setTag(null);
        this.nickName = (android.widget.TextView) bindings[2];
        this.signature = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AamsgFriendDetailBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.renvenix.golo3.R.layout.aamsg_friend_detail, root, attachToRoot, bindingComponent);
    }
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the layout tag
        // check also guards this path.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.aamsg_friend_detail, null, false), bindingComponent);
    }
    public static AamsgFriendDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgFriendDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a view with a null tag or a tag from another layout
        // fails the check, and the exception message shows the tag actually found.
        if (!"layout/aamsg_friend_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AamsgFriendDetailBinding(bindingComponent, view);
    }
}
