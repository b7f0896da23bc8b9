/*
 * Abstract binding for a language list row that holds a check icon and a name text, both assigned
 * once by the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarItemLanguageBinding extends ChatBinding {

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView tvName;

  protected StarItemLanguageBinding(Object _bindingComponent, View _root,
      ImageView imgCheck,
      TextView tvName) {
    super(_bindingComponent, _root);
    this.imgCheck = imgCheck;
    this.tvName = tvName;
  }
}
