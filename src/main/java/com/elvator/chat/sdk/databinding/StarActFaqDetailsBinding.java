/*
 * Abstract binding for a FAQ details screen that holds twelve views, from the top bar and scroll
 * view to a web view and two like icons, plus a bindable FaqBean model. Unlike the other bindings
 * here, it extends ViewDataBinding directly and forwards a local field count, which the library
 * uses to size its tracking of observed fields. The constructor assigns each view once. Because
 * setModel is abstract, the concrete subclass decides how a new model reaches the views.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.elvator.chat.sdk.bean.FaqBean;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.TopBar;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarActFaqDetailsBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView imgLike0;

  @NonNull
  public final AppCompatImageView imgLike1;

  @NonNull
  public final LinearLayoutCompat layoutDefault;

  @NonNull
  public final LinearLayoutCompat layoutWeb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final WTextView tvContent;

  @NonNull
  public final WTextView tvThankFeedback;

  @NonNull
  public final WTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final MyWebView webView;

  @Bindable
  protected FaqBean mModel;

  protected StarActFaqDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgLike0,
      AppCompatImageView imgLike1,
      LinearLayoutCompat layoutDefault,
      LinearLayoutCompat layoutWeb,
      RecyclerView recyclerView,
      ScrollView scrollView,
      TopBar topBar,
      WTextView tvContent,
      WTextView tvThankFeedback,
      WTextView tvTitle,
      View viewBottom,
      MyWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLike0 = imgLike0;
    this.imgLike1 = imgLike1;
    this.layoutDefault = layoutDefault;
    this.layoutWeb = layoutWeb;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvContent = tvContent;
    this.tvThankFeedback = tvThankFeedback;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.webView = webView;
  }

  public abstract void setModel(@Nullable FaqBean model);

  @Nullable
  public FaqBean getModel() {
    return mModel;
  }
}
