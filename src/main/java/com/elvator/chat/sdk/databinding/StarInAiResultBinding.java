/*
 * Abstract binding for the AI answer block that holds its answer text and results list, plus a
 * bindable AiSearchBean model that getModel returns and subclasses set.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.AiSearchBean;

public abstract class StarInAiResultBinding extends ChatBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswer;

  @Bindable
  protected AiSearchBean mModel;

  protected StarInAiResultBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView,
      TextView tvAnswer) {
    super(_bindingComponent, _root);
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
  }

  public abstract void setModel(@Nullable AiSearchBean model);

  @Nullable
  public AiSearchBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<StarInAiResultBinding>inflateInternal(inflater, R.layout.star_in_ai_result, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
