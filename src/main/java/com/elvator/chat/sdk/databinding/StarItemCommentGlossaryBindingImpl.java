/*
 * Concrete glossary binding: no id map is given and the array has one slot, so tvName is the
 * layout's root view cast to TextView.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StarItemCommentGlossaryBindingImpl extends StarItemCommentGlossaryBinding {

    public StarItemCommentGlossaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private StarItemCommentGlossaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[0]
            );
    }
}
