/*
 * Concrete web screen binding that collects its five views by id in one pass and hands them to the
 * abstract parent.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.elvator.chat.sdk.R;

public class StarActWebBindingImpl extends StarActWebBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 5 after the root at slot 0, which gives the array size 6 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.view_divider, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.view_bottomDivider, 5);
    }

    public StarActWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StarActWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: progressBar from slot 3
        // comes first and topBar from slot 1 comes second.
        super(bindingComponent, root
            , (android.widget.ProgressBar) bindings[3]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[2]
            , (com.elvator.chat.sdk.common.view.MyWebView) bindings[4]
            );
    }
}
