/*
 * Gives typed access to album_detail_item_image: a FrameLayout holding a PhotoView for the image
 * and a QMUILoadingView. inflate builds the layout and passes the root to bind. bind requires both
 * views and throws, naming the id, if either is missing.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.zw.album.R;

public final class AlbumDetailItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PhotoView, from the chrisbanes PhotoView library, is an ImageView subclass that adds
   * pinch-to-zoom and panning.
   */
  @NonNull
  public final PhotoView imgImage;

  @NonNull
  public final QMUILoadingView qmuiLoadingView;

  private AlbumDetailItemImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView imgImage,
      @NonNull QMUILoadingView qmuiLoadingView) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.qmuiLoadingView = qmuiLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is this item's own root, not the parent.
    View root = inflater.inflate(R.layout.album_detail_item_image, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the loading view, so when both are missing, img_image is the
      // one reported.
      id = R.id.img_image;
      PhotoView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.qmui_loading_view;
      QMUILoadingView qmuiLoadingView = rootView.findViewById(id);
      if (qmuiLoadingView == null) {
        break missingId;
      }

      // Both views were found; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new AlbumDetailItemImageBinding((FrameLayout) rootView, imgImage, qmuiLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
