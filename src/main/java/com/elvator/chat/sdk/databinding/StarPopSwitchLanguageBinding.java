/*
 * Holds the views of a language picker popup: a search EditText, a RecyclerView for the choices,
 * and cancel and confirm TextViews. The generated subclass supplies them and no model is bound, so
 * the caller attaches the adapter, the search listener and the click handlers.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StarPopSwitchLanguageBinding extends ChatBinding {

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDetermine;

  protected StarPopSwitchLanguageBinding(Object _bindingComponent, View _root,
      EditText editSearch,
      RecyclerView recyclerView,
      TextView tvCancel,
      TextView tvDetermine) {
    super(_bindingComponent, _root);
    this.editSearch = editSearch;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvDetermine = tvDetermine;
  }
}
