/*
 * Gives typed access to album_item_view: a FrameLayout with an album image, a video icon, a
 * more-count text and a video-duration text. inflate builds the layout and passes its root to
 * bind. bind requires all four views and checks them in a fixed order. The first absent id is
 * reported in the exception.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class AlbumItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvVideoDuration;

  private AlbumItemViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgAlbum,
      @NonNull ImageView imgVideoIcon, @NonNull TextView tvMoreCount,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.imgVideoIcon = imgVideoIcon;
    this.tvMoreCount = tvMoreCount;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is a RecyclerView, attachToParent has to stay false, because RecyclerView adds
    // item views itself and rejects a view that already has a parent.
    View root = inflater.inflate(R.layout.album_item_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById casts to the declared type, so a view with this id but a different class
      // makes the assignment throw ClassCastException rather than break out.
      id = R.id.img_album;
      ImageView imgAlbum = rootView.findViewById(id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_video_icon;
      ImageView imgVideoIcon = rootView.findViewById(id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      // tvMoreCount and tvVideoDuration are both required even though only some items may show
      // them; visibility is left to the caller.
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

      // All four views were found; the root must be a FrameLayout or the cast fails.
      return new AlbumItemViewBinding((FrameLayout) rootView, imgAlbum, imgVideoIcon, tvMoreCount,
          tvVideoDuration);
    }
    // The message names the missing id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
