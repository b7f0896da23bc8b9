/*
 * Abstract binding for the reply preview bar that exposes its root LinearLayout as inRoot,
 * alongside the close icon and the quoted text view, all assigned once by the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarInChatReplyBinding extends ChatBinding {

  @NonNull
  public final ImageView imgReplyClose;

  @NonNull
  public final LinearLayout inRoot;

  @NonNull
  public final TextView tvContent;

  protected StarInChatReplyBinding(Object _bindingComponent, View _root,
      ImageView imgReplyClose,
      LinearLayout inRoot,
      TextView tvContent) {
    super(_bindingComponent, _root);
    this.imgReplyClose = imgReplyClose;
    this.inRoot = inRoot;
    this.tvContent = tvContent;
  }
}
