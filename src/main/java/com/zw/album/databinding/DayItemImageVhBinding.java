/*
 * Binds the day_item_image_vh layout, whose root is the project's ScaleFrameLayout, holding an
 * ImageView and a TextView. inflate creates the tree and hands it to bind. bind resolves img_image
 * and then tv_more_count and either returns both with the root or throws on the first one missing.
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

public final class DayItemImageVhBinding implements ViewBinding {
  @NonNull
  private final ScaleFrameLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView tvMoreCount;

  private DayItemImageVhBinding(@NonNull ScaleFrameLayout rootView, @NonNull ImageView imgImage,
      @NonNull TextView tvMoreCount) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.tvMoreCount = tvMoreCount;
  }

  @Override
  @NonNull
  public ScaleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemImageVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemImageVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment, if requested, follows explicitly
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.day_item_image_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemImageVhBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_image;
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      // Reached only when img_image was found; if both children are absent, the error names
      // img_image, not this id.
      id = R.id.tv_more_count;
      TextView tvMoreCount = rootView.findViewById(id);
      if (tvMoreCount == null) {
        break missingId;
      }

      // The root must be a ScaleFrameLayout; any other class throws ClassCastException at this
      // cast.
      return new DayItemImageVhBinding((ScaleFrameLayout) rootView, imgImage, tvMoreCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
