/*
 * Concrete language row binding that finds the name and check views by id in a single walk of the
 * tree.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarItemLanguageBindingImpl extends StarItemLanguageBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.img_check, 2);
    }

    public StarItemLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StarItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // imgCheck comes from slot 2 (the id registered second) because the parent takes the icon
        // before the name; the two types differ, so a swapped index would throw
        // ClassCastException.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
    }
}
