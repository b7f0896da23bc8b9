/*
 * Finds the four language picker views by id and passes them to the abstract binding. No
 * expressions are bound, so there are no dirty flags and nothing to rebind.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarPopSwitchLanguageBindingImpl extends StarPopSwitchLanguageBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are given here; length 5 in the constructor covers slot 4.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.edit_search, 2);
        sViewsWithIds.put(R.id.tv_determine, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public StarPopSwitchLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private StarPopSwitchLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is search, list, cancel, confirm, so the casts take slots 2, 4, 1, 3.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
    }
}
