/*
 * Shows each of the row's two texts only when the matching bean field equals 1. setBean and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * takes and clears those bits and recomputes visibility when any bit in 0x3 is set.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.bean.ServiceBtnBean;

public class StarInServiceBindingImpl extends StarInServiceBinding {

    public StarInServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, mapBindings finds the three views by their layout tags, with the root in
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private StarInServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.tvManualCustomerService.setTag(null);
        this.tvServiceEvaluation.setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means recompute everything and bit 0x1 marks a new bean; assigning 0x2
            // replaces any pending bits, which is enough because executeBindings acts on either
            // bit.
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
        if (BR.bean == variableId) {
            setBean((ServiceBtnBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable ServiceBtnBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ServiceBtnBean Bean = mBean;
            // Integer.valueOf(1).equals tolerates a null field. A null bean, a null field or any
            // other value gives GONE; for example, transfer_human 1 with evaluate 0 shows only the
            // manual service text.
            this.tvManualCustomerService.setVisibility(Bean != null && Integer.valueOf(1).equals(Bean.getTransfer_human()) ? View.VISIBLE : View.GONE);
            this.tvServiceEvaluation.setVisibility(Bean != null && Integer.valueOf(1).equals(Bean.getEvaluate()) ? View.VISIBLE : View.GONE);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
