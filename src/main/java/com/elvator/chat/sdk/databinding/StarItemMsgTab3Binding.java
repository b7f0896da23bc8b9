/*
 * Base binding for a tab section with a title TextView and a RecyclerView, carrying a
 * MsgTabItemBean model whose title the generated subclass shows. The subclass stores the model in
 * mModel from setModel, and getModel returns it, or null before any model is set.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

public abstract class StarItemMsgTab3Binding extends ChatBinding {

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected MsgTabItemBean mModel;

  protected StarItemMsgTab3Binding(Object _bindingComponent, View _root,
      RecyclerView rv,
      TextView tvTitle) {
    super(_bindingComponent, _root);
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable MsgTabItemBean model);

  @Nullable
  public MsgTabItemBean getModel() {
    return mModel;
  }
}
