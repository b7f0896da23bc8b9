/*
 * Abstract binding for the search bar that holds the back icon, the search field, its root layout
 * and two radio buttons for FAQ and AI search. StarActFaqSearchBindingImpl builds one of these for
 * its included layout and delegates all of its binding work to it.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;

public abstract class StarInFaqSearchBinding extends ChatBinding {

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RadioButton rbAiSearch;

  @NonNull
  public final RadioButton rbFaqSearch;

  protected StarInFaqSearchBinding(Object _bindingComponent, View _root,
      EditText edtSearch,
      ImageView imgBack,
      LinearLayout layoutRoot,
      RadioButton rbAiSearch,
      RadioButton rbFaqSearch) {
    super(_bindingComponent, _root);
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.layoutRoot = layoutRoot;
    this.rbAiSearch = rbAiSearch;
    this.rbFaqSearch = rbFaqSearch;
  }
}
