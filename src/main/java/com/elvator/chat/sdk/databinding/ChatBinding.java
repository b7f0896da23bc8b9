/*
 * Base for the chat's bindings that have no expressions. The constructor ties the binding to its
 * root view. The overrides report no variables, no watched fields and no pending work, so
 * executing bindings does nothing.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** A chat layout's binding without expressions: the views are mapped, nothing is bound. */
public abstract class ChatBinding extends ViewDataBinding {

    protected ChatBinding(Object bindingComponent, View root) {
        // Zero watched fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
