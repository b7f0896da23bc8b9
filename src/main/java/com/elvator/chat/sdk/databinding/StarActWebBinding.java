/*
 * Abstract binding for a web page screen that holds the top bar, a progress bar, two divider views
 * and the web view as final fields; StarActWebBindingImpl locates them and passes them in this
 * constructor's parameter order.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActWebBinding extends ChatBinding {

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final MyWebView webView;

  protected StarActWebBinding(Object _bindingComponent, View _root,
      ProgressBar progressBar,
      TopBar topBar,
      View viewBottomDivider,
      View viewDivider,
      MyWebView webView) {
    super(_bindingComponent, _root);
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.viewBottomDivider = viewBottomDivider;
    this.viewDivider = viewDivider;
    this.webView = webView;
  }
}
