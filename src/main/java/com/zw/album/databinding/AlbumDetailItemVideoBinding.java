/*
 * Gives typed access to album_detail_item_video: a FrameLayout with a cover image and a
 * QMUILoadingView. It matches the image item's binding except that the cover is a plain ImageView,
 * not a PhotoView. inflate creates the tree and passes the root to bind. bind requires both views
 * by id and throws, naming the first id it cannot find.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.zw.album.R;

public final class AlbumDetailItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgVideoCover;

  @NonNull
  public final QMUILoadingView qmuiLoadingView;

  private AlbumDetailItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgVideoCover, @NonNull QMUILoadingView qmuiLoadingView) {
    this.rootView = rootView;
    this.imgVideoCover = imgVideoCover;
    this.qmuiLoadingView = qmuiLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned and handed to bind.
    View root = inflater.inflate(R.layout.album_detail_item_video, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_video_cover;
      ImageView imgVideoCover = rootView.findViewById(id);
      if (imgVideoCover == null) {
        break missingId;
      }

      // qmui_loading_view is a single app-wide id, so the same constant finds the loading view in
      // both this layout and the image item layout.
      id = R.id.qmui_loading_view;
      QMUILoadingView qmuiLoadingView = rootView.findViewById(id);
      if (qmuiLoadingView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; rootView has to be a FrameLayout.
      return new AlbumDetailItemVideoBinding((FrameLayout) rootView, imgVideoCover,
          qmuiLoadingView);
    }
    // A missing view ends binding with a NullPointerException that shows the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
