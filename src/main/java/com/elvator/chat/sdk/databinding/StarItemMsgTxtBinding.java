/*
 * Holds the two TextViews of a text message item, the content and the other-type label. The
 * generated subclass finds and supplies them; no model is bound.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarItemMsgTxtBinding extends ChatBinding {

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOtherType;

  protected StarItemMsgTxtBinding(Object _bindingComponent, View _root,
      TextView tvContent,
      TextView tvOtherType) {
    super(_bindingComponent, _root);
    this.tvContent = tvContent;
    this.tvOtherType = tvOtherType;
  }
}
