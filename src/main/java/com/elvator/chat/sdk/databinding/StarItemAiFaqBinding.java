/*
 * Abstract binding for an AI FAQ row that exposes a title and a customer text view, each set once
 * by the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarItemAiFaqBinding extends ChatBinding {

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvTitle;

  protected StarItemAiFaqBinding(Object _bindingComponent, View _root,
      TextView tvCustomer,
      TextView tvTitle) {
    super(_bindingComponent, _root);
    this.tvCustomer = tvCustomer;
    this.tvTitle = tvTitle;
  }
}
