/*
 * Finds the two rating bars of the service comment layout by view id and passes them to the
 * abstract binding. The layout has no bound variables, so there are no dirty flags and no bind
 * step.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarItemMsgServiceCommentBindingImpl extends StarItemMsgServiceCommentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indexes cast in the private constructor, or a view lands in the wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratingBar, 1);
        sViewsWithIds.put(R.id.ratingBar_game, 2);
    }

    public StarItemMsgServiceCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 3 makes room for the highest mapped slot, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarItemMsgServiceCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[1]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[2]
            );
    }
}
