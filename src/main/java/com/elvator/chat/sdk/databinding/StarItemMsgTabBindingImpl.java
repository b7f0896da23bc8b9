/*
 * Writes a MsgTabItemBean's title into the tab's RadioButton. setModel and invalidateAll only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears the bits under
 * the lock and writes the text once for all changes made since the last pass.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

public class StarItemMsgTabBindingImpl extends StarItemMsgTabBinding {

    public StarItemMsgTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed. The RadioButton is the only view and is found by its binding tag at
        // slot 1. Length 2 covers slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private StarItemMsgTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.RadioButton) bindings[1]
            );
        this.radioButton.setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1, but the 0x3 mask in executeBindings still rebinds
            // the title, so nothing is lost.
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
        // Observers of the model property hear of the change at once, while the button text waits
        // for the scheduled rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model, the button text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            MsgTabItemBean Model = mModel;
            this.radioButton.setText(Model != null ? Model.getTitle() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
