/*
 * Abstract binding for the FAQ search screen that pairs the included search bar's own binding with
 * the results list; StarActFaqSearchBindingImpl supplies both from one walk of the tree.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StarActFaqSearchBinding extends ChatBinding {

  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  protected StarActFaqSearchBinding(Object _bindingComponent, View _root,
      StarInFaqSearchBinding inSearch,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
  }
}
