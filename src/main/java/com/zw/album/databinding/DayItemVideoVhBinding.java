/*
 * Binds the day_item_video_vh layout: a ScaleFrameLayout root holding two ImageViews and two
 * TextViews. inflate builds the tree and passes it to bind. bind resolves img_video_cover,
 * img_video_icon, tv_more_count and tv_video_duration in that order, returning all of them with
 * the root or throwing on the first one missing.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.ScaleFrameLayout;

public final class DayItemVideoVhBinding implements ViewBinding {
  @NonNull
  private final ScaleFrameLayout rootView;

  @NonNull
  public final ImageView imgVideoCover;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Private; instances come only from bind after each of the four lookups returned non-null.
   */
  private DayItemVideoVhBinding(@NonNull ScaleFrameLayout rootView,
      @NonNull ImageView imgVideoCover, @NonNull ImageView imgVideoIcon,
      @NonNull TextView tvMoreCount, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.imgVideoCover = imgVideoCover;
    this.imgVideoIcon = imgVideoIcon;
    this.tvMoreCount = tvMoreCount;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public ScaleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemVideoVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemVideoVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView below; with attachToParent true, a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.day_item_video_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemVideoVhBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Because lookups run in this order, a layout missing every child reports img_video_cover,
      // the first id tried.
      id = R.id.img_video_cover;
      ImageView imgVideoCover = rootView.findViewById(id);
      if (imgVideoCover == null) {
        break missingId;
      }

      id = R.id.img_video_icon;
      ImageView imgVideoIcon = rootView.findViewById(id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      TextView tvMoreCount = rootView.findViewById(id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The root must be a ScaleFrameLayout; otherwise this cast throws ClassCastException after
      // the child checks have passed.
      return new DayItemVideoVhBinding((ScaleFrameLayout) rootView, imgVideoCover, imgVideoIcon,
          tvMoreCount, tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
