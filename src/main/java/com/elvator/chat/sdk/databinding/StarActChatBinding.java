/*
 * Abstract data-binding class for the chat screen layout star_act_chat. It exposes one public
 * final field per view with an id, plus the bindings of two included layouts, and offers static
 * inflate and bind factories. A concrete subclass looks the views up and hands them to the
 * protected constructor. Each factory overload without a component argument passes
 * DataBindingUtil's default component to its deprecated Object-component sibling, which calls
 * ViewDataBinding.inflateInternal or bind with the layout id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActChatBinding extends ViewDataBinding {

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final AppCompatImageView imgCamera;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final AppCompatImageView imgOpt;

  @NonNull
  public final AppCompatImageView imgPicture;

  @NonNull
  public final AppCompatImageView imgRefreshLogin;

  @NonNull
  public final AppCompatImageView imgVideo;

  /**
   * Binding of an included layout rather than a View; the views inside it are reached through that
   * binding's own fields.
   */
  @NonNull
  public final StarInChatReplyBinding inReply;

  @NonNull
  public final StarInServiceBinding inService;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBtnMenu;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final AppCompatTextView tvSwitchLanguage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives every view already resolved, in this fixed parameter order; _localFieldCount tells
   * the base class how many observable fields to track, and the subclass passes 2 for the two
   * included bindings it watches.
   */
  protected StarActChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, LinearLayout faceLayout, AppCompatImageView imgCamera,
      ImageView imgFace, ImageView imgMore, AppCompatImageView imgOpt, AppCompatImageView imgPicture,
      AppCompatImageView imgRefreshLogin, AppCompatImageView imgVideo, StarInChatReplyBinding inReply,
      StarInServiceBinding inService, LinearLayout layoutBottom, LinearLayout layoutBottomControls,
      LinearLayout layoutDot, LinearLayout layoutLanguage, LinearLayout layoutMore,
      ProgressBar progressBar, RecyclerView recyclerView, RecyclerView rvBtnMenu,
      RecyclerView rvFaq, SwipeRefreshLayout swipeRefreshLayout, TopBar topBar,
      AppCompatTextView tvAppName, TextView tvSend, AppCompatTextView tvSwitchLanguage,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.faceLayout = faceLayout;
    this.imgCamera = imgCamera;
    this.imgFace = imgFace;
    this.imgMore = imgMore;
    this.imgOpt = imgOpt;
    this.imgPicture = imgPicture;
    this.imgRefreshLogin = imgRefreshLogin;
    this.imgVideo = imgVideo;
    this.inReply = inReply;
    this.inService = inService;
    this.layoutBottom = layoutBottom;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutDot = layoutDot;
    this.layoutLanguage = layoutLanguage;
    this.layoutMore = layoutMore;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rvBtnMenu = rvBtnMenu;
    this.rvFaq = rvFaq;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.tvAppName = tvAppName;
    this.tvSend = tvSend;
    this.tvSwitchLanguage = tvSwitchLanguage;
    this.viewPager = viewPager;
  }

  /**
   * Preferred entry point for inflating into a parent; when attachToRoot is false the caller must
   * add getRoot() to a parent itself.
   */
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.star_act_chat, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and builds its binding in one step; the component may be null.
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root element's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.star_act_chat, null, false, component)
   */
  @NonNull
  @Deprecated
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, null, false, component);
  }

  /**
   * Wraps a view already inflated from star_act_chat instead of inflating a new one.
   */
  public static StarActChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static StarActChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from star_act_chat; the layout id is passed so the
    // base class can build the matching binding.
    return (StarActChatBinding)bind(component, view, R.layout.star_act_chat);
  }
}
