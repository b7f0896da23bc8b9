/*
 * Holds a form layout's root as a LinearLayout and its form TextView, both supplied by the
 * generated subclass. No model is bound, so callers fill both views themselves.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarLayoutFormBinding extends ChatBinding {

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvForm;

  protected StarLayoutFormBinding(Object _bindingComponent, View _root,
      LinearLayout layoutRoot,
      TextView tvForm) {
    super(_bindingComponent, _root);
    this.layoutRoot = layoutRoot;
    this.tvForm = tvForm;
  }
}
