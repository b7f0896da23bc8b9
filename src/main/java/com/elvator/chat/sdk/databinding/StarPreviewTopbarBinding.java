/*
 * Holds a preview top bar's back ImageView and index TextView, supplied by the generated subclass;
 * no model is bound to them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarPreviewTopbarBinding extends ChatBinding {

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvIndex;

  protected StarPreviewTopbarBinding(Object _bindingComponent, View _root,
      ImageView imgBack,
      TextView tvIndex) {
    super(_bindingComponent, _root);
    this.imgBack = imgBack;
    this.tvIndex = tvIndex;
  }
}
