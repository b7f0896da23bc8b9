/*
 * Abstract binding for a menu item that exposes its icon image and name text, both assigned once
 * by the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarItemCusBtnMenuBinding extends ChatBinding {

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvName;

  protected StarItemCusBtnMenuBinding(Object _bindingComponent, View _root,
      ImageView imgIcon,
      TextView tvName) {
    super(_bindingComponent, _root);
    this.imgIcon = imgIcon;
    this.tvName = tvName;
  }
}
