/*
 * Concrete AI FAQ row binding that finds its title and customer views by id in a single pass.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarItemAiFaqBindingImpl extends StarItemAiFaqBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_customer, 2);
    }

    public StarItemAiFaqBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarItemAiFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvCustomer, registered at slot 2, comes first to match the parent's parameter order.
        // Both are TextViews, so a swap would not fail but would exchange the two views.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
    }
}
