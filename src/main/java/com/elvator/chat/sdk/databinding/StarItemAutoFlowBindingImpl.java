/*
 * Concrete single-label binding: with no id map, mapBindings returns a one-slot array that holds
 * the root, so tvName is the root view itself cast to TextView.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StarItemAutoFlowBindingImpl extends StarItemAutoFlowBinding {

    public StarItemAutoFlowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private StarItemAutoFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[0]
            );
    }
}
