/*
 * Builds the preview layout's binding by mapping the inflated view tree into three slots: the
 * root, the included top bar's binding and the ViewPager. The top bar binding is registered as
 * contained, and invalidation, pending checks and execution are all forwarded to it.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.elvator.chat.sdk.R;

public class ActivityNpreviewLayoutBindingImpl extends ActivityNpreviewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes star_preview_topbar into slot 1, and viewPager is found by id
        // into slot 2. The count 3 must match the mapBindings call.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"star_preview_topbar"},
            new int[] {1},
            new int[] {R.layout.star_preview_topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public ActivityNpreviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityNpreviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Registers the top bar binding as contained by this one.
        setContainedBinding(this.inTopBar);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overrides ChatBinding's no-ops so the top bar still rebinds.
        inTopBar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return inTopBar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(inTopBar);
    }
}
