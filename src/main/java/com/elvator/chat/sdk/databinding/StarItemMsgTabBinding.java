/*
 * Base binding for a tab drawn as a RadioButton, holding the MsgTabItemBean model whose title the
 * generated subclass writes into the button text. getModel returns whatever setModel last stored,
 * which is null before the first call.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

public abstract class StarItemMsgTabBinding extends ChatBinding {

  @NonNull
  public final RadioButton radioButton;

  @Bindable
  protected MsgTabItemBean mModel;

  protected StarItemMsgTabBinding(Object _bindingComponent, View _root,
      RadioButton radioButton) {
    super(_bindingComponent, _root);
    this.radioButton = radioButton;
  }

  public abstract void setModel(@Nullable MsgTabItemBean model);

  @Nullable
  public MsgTabItemBean getModel() {
    return mModel;
  }
}
