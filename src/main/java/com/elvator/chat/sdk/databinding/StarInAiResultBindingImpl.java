/*
 * Concrete AI answer binding that locates its two views by id and accepts an AiSearchBean through
 * either setModel or the generic setVariable.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.AiSearchBean;

public class StarInAiResultBindingImpl extends StarInAiResultBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_answer, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public StarInAiResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarInAiResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((AiSearchBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable AiSearchBean Model) {
        this.mModel = Model;
    }
}
