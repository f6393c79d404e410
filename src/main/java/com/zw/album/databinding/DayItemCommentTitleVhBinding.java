/*
 * Binds the day_item_comment_title_vh layout, a FrameLayout root with one required TextView, so
 * the tree is inflated once and the child is reached through the tvLike field afterwards.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class DayItemCommentTitleVhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLike;

  private DayItemCommentTitleVhBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLike) {
    this.rootView = rootView;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemCommentTitleVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemCommentTitleVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent contributes only layout params; adding to the parent is done
    // explicitly, and a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.day_item_comment_title_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemCommentTitleVhBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets a failed lookup jump to the shared error path with id still holding
    // the failed value. A successful pass returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // Cast requires a FrameLayout root; a different root type throws ClassCastException.
      return new DayItemCommentTitleVhBinding((FrameLayout) rootView, tvLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
