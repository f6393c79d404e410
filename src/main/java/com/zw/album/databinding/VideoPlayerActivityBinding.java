/*
 * Wraps an inflated video-player layout whose root is a LinearLayout and exposes its single
 * StandardGSYVideoPlayer as a final field. inflate produces the root and bind finds the player by
 * ID. bind constructs the binding only if the player is present, and otherwise throws with the
 * missing ID's name.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zw.album.R;

/**
 * View binding for @layout/video_player_activity. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class VideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  private VideoPlayerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull StandardGSYVideoPlayer detailPlayer) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView attaches the
    // root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerActivityBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means detail_player was not found.
    missingId: {
      id = R.id.detail_player;
      // The cast fails with ClassCastException if detail_player names a view of another type.
      StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      return new VideoPlayerActivityBinding((LinearLayout) rootView, detailPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
