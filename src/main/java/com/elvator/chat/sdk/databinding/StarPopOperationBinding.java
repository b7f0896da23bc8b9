/*
 * Holds the four TextView actions of a message operation popup: copy, details, reply and withdraw.
 * The generated subclass fills the fields. inflate builds the binding through the data binding
 * library from the star_pop_operation layout.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elvator.chat.sdk.R;

public abstract class StarPopOperationBinding extends ChatBinding {

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvWithdraw;

  protected StarPopOperationBinding(Object _bindingComponent, View _root,
      TextView tvCopy,
      TextView tvDetails,
      TextView tvReply,
      TextView tvWithdraw) {
    super(_bindingComponent, _root);
    this.tvCopy = tvCopy;
    this.tvDetails = tvDetails;
    this.tvReply = tvReply;
    this.tvWithdraw = tvWithdraw;
  }

  /**
   * Parent null and attach false leave the returned root detached, so the caller must place it,
   * for example as a popup's content view.
   */
  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<StarPopOperationBinding>inflateInternal(inflater, R.layout.star_pop_operation, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
