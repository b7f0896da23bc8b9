/*
 * Concrete search bar binding that finds four child views by id, plus the root layout, in one walk
 * of the tree.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarInFaqSearchBindingImpl extends StarInFaqSearchBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 go to the mapped ids and slot 0 goes to the root, hence the size 5 given to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.rb_faqSearch, 3);
        sViewsWithIds.put(R.id.rb_aiSearch, 4);
    }

    public StarInFaqSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private StarInFaqSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: edtSearch from slot 2 comes first, and
        // the two radio buttons are passed in reverse of their slot order.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            );
    }
}
