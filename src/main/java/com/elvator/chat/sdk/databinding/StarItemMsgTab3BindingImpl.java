/*
 * Copies a MsgTabItemBean's title into the section's title TextView through a dirty-flag cycle.
 * setModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes the bits once and, if any is set, writes the text.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

public class StarItemMsgTab3BindingImpl extends StarItemMsgTab3Binding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is looked up by id. The title TextView carries a binding
        // expression, so mapBindings finds it by its binding tag at slot 1 instead.
        sViewsWithIds.put(R.id.rv, 2);
    }

    public StarItemMsgTab3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarItemMsgTab3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.tvTitle.setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((MsgTabItemBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable MsgTabItemBean Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under one lock. A setModel racing with this pass either
        // lands in the snapshot, or sets a fresh bit after the clear and requests another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. Flags of 0x1 after setModel, 0x2 after invalidateAll, or 0x3
        // after both all rebind. A null model sets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            MsgTabItemBean Model = mModel;
            this.tvTitle.setText(Model != null ? Model.getTitle() : null);
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
