/*
 * Abstract binding for a single-label row whose only view, the tvName text, is assigned once by
 * the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class StarItemAutoFlowBinding extends ChatBinding {

  @NonNull
  public final TextView tvName;

  protected StarItemAutoFlowBinding(Object _bindingComponent, View _root,
      TextView tvName) {
    super(_bindingComponent, _root);
    this.tvName = tvName;
  }
}
