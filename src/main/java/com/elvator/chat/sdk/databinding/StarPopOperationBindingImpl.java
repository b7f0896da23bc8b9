/*
 * Finds the four action TextViews of the operation popup by id and hands them to the abstract
 * binding. No model is bound, so click handling and visibility are left to the caller.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarPopOperationBindingImpl extends StarPopOperationBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are assigned here; length 5 in the constructor covers slot 4.
        sViewsWithIds.put(R.id.tv_copy, 1);
        sViewsWithIds.put(R.id.tv_reply, 2);
        sViewsWithIds.put(R.id.tv_withdraw, 3);
        sViewsWithIds.put(R.id.tv_details, 4);
    }

    public StarPopOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private StarPopOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is copy, details, reply, withdraw, so the slots read 1, 4, 2, 3, not in
        // sequence.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
    }
}
