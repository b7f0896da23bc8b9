/*
 * Holds a details view's content LinearLayout and its reply-content TextView, both supplied by the
 * generated subclass. No model is bound, so callers fill both views themselves.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarPopMsgLookDetailsBinding extends ChatBinding {

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvReplyContent;

  protected StarPopMsgLookDetailsBinding(Object _bindingComponent, View _root,
      LinearLayout layoutContent,
      TextView tvReplyContent) {
    super(_bindingComponent, _root);
    this.layoutContent = layoutContent;
    this.tvReplyContent = tvReplyContent;
  }
}
