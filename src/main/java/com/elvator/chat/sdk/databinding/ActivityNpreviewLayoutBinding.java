/*
 * Abstract binding for the preview layout. It holds the included top bar's binding and its
 * ViewPager as final fields, set once by the constructor; the Impl subclass supplies them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityNpreviewLayoutBinding extends ChatBinding {

  @NonNull
  public final StarPreviewTopbarBinding inTopBar;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityNpreviewLayoutBinding(Object _bindingComponent, View _root,
      StarPreviewTopbarBinding inTopBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root);
    this.inTopBar = inTopBar;
    this.viewPager = viewPager;
  }
}
