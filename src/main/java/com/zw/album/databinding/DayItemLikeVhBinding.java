/*
 * Binds the day_item_like_vh layout: a FrameLayout root containing an ImageView, a LinearLayout
 * and a TextView, held as final fields. The inflate overloads feed the created tree to bind. bind
 * looks the three children up in order and returns a fully populated binding, or throws naming the
 * first id not found.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class DayItemLikeVhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final TextView tvLike;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private DayItemLikeVhBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLike,
      @NonNull LinearLayout layoutLike, @NonNull TextView tvLike) {
    this.rootView = rootView;
    this.imgLike = imgLike;
    this.layoutLike = layoutLike;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemLikeVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemLikeVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params only; a true attachToParent with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.day_item_like_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemLikeVhBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_like;
      ImageView imgLike = rootView.findViewById(id);
      if (imgLike == null) {
        break missingId;
      }

      // The found view is assigned to LinearLayout, so the element with this id must be a
      // LinearLayout or subclass, or the assignment throws ClassCastException.
      id = R.id.layout_like;
      LinearLayout layoutLike = rootView.findViewById(id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // All three lookups passed; the FrameLayout cast is the last point where bind can fail.
      return new DayItemLikeVhBinding((FrameLayout) rootView, imgLike, layoutLike, tvLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
