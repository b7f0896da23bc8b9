/*
 * Finds the reply-content TextView and the content LinearLayout by id and passes them to the
 * abstract binding. No expressions are bound, so there is no dirty-flag state or rebind.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarPopMsgLookDetailsBindingImpl extends StarPopMsgLookDetailsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_replyContent, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
    }

    public StarPopMsgLookDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarPopMsgLookDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the LinearLayout and slot 1 the TextView, matching the id map rather than the
        // parameter order.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
    }
}
