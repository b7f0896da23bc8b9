/*
 * Abstract binding for the service button row: a container layout, a manual-service text and an
 * evaluation text, plus a bindable ServiceBtnBean. Because setBean is abstract,
 * StarInServiceBindingImpl implements it to store the bean and show or hide the two texts from the
 * bean's fields.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import com.elvator.chat.sdk.bean.ServiceBtnBean;

public abstract class StarInServiceBinding extends ChatBinding {

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final TextView tvManualCustomerService;

  @NonNull
  public final TextView tvServiceEvaluation;

  @Bindable
  protected ServiceBtnBean mBean;

  protected StarInServiceBinding(Object _bindingComponent, View _root,
      LinearLayout layoutService,
      TextView tvManualCustomerService,
      TextView tvServiceEvaluation) {
    super(_bindingComponent, _root);
    this.layoutService = layoutService;
    this.tvManualCustomerService = tvManualCustomerService;
    this.tvServiceEvaluation = tvServiceEvaluation;
  }

  public abstract void setBean(@Nullable ServiceBtnBean bean);

  @Nullable
  public ServiceBtnBean getBean() {
    return mBean;
  }
}
