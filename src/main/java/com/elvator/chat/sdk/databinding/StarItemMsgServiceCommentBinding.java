/*
 * Holds the two AndRatingBar views of a service comment item: a plain one and one for the game.
 * The generated subclass finds them in the inflated layout and hands them in; no model is bound.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

public abstract class StarItemMsgServiceCommentBinding extends ChatBinding {

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final AndRatingBar ratingBarGame;

  protected StarItemMsgServiceCommentBinding(Object _bindingComponent, View _root,
      AndRatingBar ratingBar,
      AndRatingBar ratingBarGame) {
    super(_bindingComponent, _root);
    this.ratingBar = ratingBar;
    this.ratingBarGame = ratingBarGame;
  }
}
