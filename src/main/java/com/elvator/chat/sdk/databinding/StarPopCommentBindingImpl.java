/*
 * Finds the five views of the comment dialog layout by id and hands them to the abstract binding.
 * The constructor's parameter order differs from the slot order, and the layout has no bound
 * variables to refresh.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarPopCommentBindingImpl extends StarPopCommentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 follow this order, and the length 6 passed to mapBindings covers slot 5 as
        // the highest.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.ratingBar, 2);
        sViewsWithIds.put(R.id.ratingBar_game, 3);
        sViewsWithIds.put(R.id.edit_comment, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    public StarPopCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StarPopCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots through the id map, not by position. For example, the button is
        // slot 5 but comes first, and the close icon is slot 1 but comes third.
        super(bindingComponent, root
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[2]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[3]
            );
    }
}
