/*
 * Typed handle for the preview layout: the play icon, preview image and video view are final
 * fields set once by the constructor, so callers reach them without searching by id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elvator.chat.sdk.R;

public abstract class FragmentPreviewImageBinding extends ChatBinding {

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final VideoView videoView;

  protected FragmentPreviewImageBinding(Object _bindingComponent, View _root,
      ImageView imgPlay,
      ImageView imgPreview,
      VideoView videoView) {
    super(_bindingComponent, _root);
    this.imgPlay = imgPlay;
    this.imgPreview = imgPreview;
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPreviewImageBinding>inflateInternal(inflater, R.layout.fragment_preview_image, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
