/*
 * Holds the comment dialog's views: a close icon, the service and game rating bars, the comment
 * text field and the submit button. CommentDialog reads both ratings and the text from these
 * fields and toggles submit, so renaming or retyping a field breaks that dialog.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

public abstract class StarPopCommentBinding extends ChatBinding {

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final AndRatingBar ratingBarGame;

  protected StarPopCommentBinding(Object _bindingComponent, View _root,
      Button btnSubmit,
      EditText editComment,
      ImageView imgClose,
      AndRatingBar ratingBar,
      AndRatingBar ratingBarGame) {
    super(_bindingComponent, _root);
    this.btnSubmit = btnSubmit;
    this.editComment = editComment;
    this.imgClose = imgClose;
    this.ratingBar = ratingBar;
    this.ratingBarGame = ratingBarGame;
  }
}
