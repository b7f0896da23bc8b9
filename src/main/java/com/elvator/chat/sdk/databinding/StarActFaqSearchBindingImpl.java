/*
 * Concrete FAQ search binding whose only bindable content is the included search bar, so
 * invalidation, pending checks and execution all delegate to that child binding.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.elvator.chat.sdk.R;

public class StarActFaqSearchBindingImpl extends StarActFaqSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included search bar's binding at 1 and the list at 2.
        // The include is registered under the root's slot 0, so mapBindings builds a child binding
        // for it instead of storing a bare view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"star_in_faq_search"},
            new int[] {1},
            new int[] {R.layout.star_in_faq_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public StarActFaqSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StarActFaqSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registers the child as contained so that its rebind requests go through this binding,
        // then marks it dirty for the first bind.
        setContainedBinding(this.inSearch);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        inSearch.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return inSearch.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(inSearch);
    }
}
