/*
 * Holds typed references to the views of the baby_item_album layout: a LinearLayout root with six
 * AlbumItemView cells, two row LinearLayouts and three TextViews. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up every required child by id and either returns a
 * binding whose fields are all non-null or throws. Code that holds an instance therefore never has
 * to null-check the fields.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.AlbumItemView;

/**
 * Immutable once built: every field is final and set once by the private constructor, and only
 * bind calls that constructor.
 */
public final class BabyItemAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlbumItemView albumView1;

  @NonNull
  public final AlbumItemView albumView2;

  @NonNull
  public final AlbumItemView albumView3;

  @NonNull
  public final AlbumItemView albumView4;

  @NonNull
  public final AlbumItemView albumView5;

  @NonNull
  public final AlbumItemView albumView6;

  @NonNull
  public final LinearLayout layoutRow1;

  @NonNull
  public final LinearLayout layoutRow2;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDay;

  private BabyItemAlbumBinding(@NonNull LinearLayout rootView, @NonNull AlbumItemView albumView1,
      @NonNull AlbumItemView albumView2, @NonNull AlbumItemView albumView3,
      @NonNull AlbumItemView albumView4, @NonNull AlbumItemView albumView5,
      @NonNull AlbumItemView albumView6, @NonNull LinearLayout layoutRow1,
      @NonNull LinearLayout layoutRow2, @NonNull TextView tvAge, @NonNull TextView tvCount,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.albumView1 = albumView1;
    this.albumView2 = albumView2;
    this.albumView3 = albumView3;
    this.albumView4 = albumView4;
    this.albumView5 = albumView5;
    this.albumView6 = albumView6;
    this.layoutRow1 = layoutRow1;
    this.layoutRow2 = layoutRow2;
    this.tvAge = tvAge;
    this.tvCount = tvCount;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BabyItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so LayoutInflater can build layout params for the root from the
    // parent's type. Attaching stays false here so that root is the inflated layout itself and not
    // the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.baby_item_album, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, from album_view_1 to tv_day, and the first one missing breaks
    // out of the block with id still holding its id. So when several views are absent, only the
    // first is reported. Reaching the return means all eleven children were found.
    missingId: {
      id = R.id.album_view_1;
      AlbumItemView albumView1 = rootView.findViewById(id);
      if (albumView1 == null) {
        break missingId;
      }

      id = R.id.album_view_2;
      AlbumItemView albumView2 = rootView.findViewById(id);
      if (albumView2 == null) {
        break missingId;
      }

      id = R.id.album_view_3;
      AlbumItemView albumView3 = rootView.findViewById(id);
      if (albumView3 == null) {
        break missingId;
      }

      id = R.id.album_view_4;
      AlbumItemView albumView4 = rootView.findViewById(id);
      if (albumView4 == null) {
        break missingId;
      }

      id = R.id.album_view_5;
      AlbumItemView albumView5 = rootView.findViewById(id);
      if (albumView5 == null) {
        break missingId;
      }

      id = R.id.album_view_6;
      AlbumItemView albumView6 = rootView.findViewById(id);
      if (albumView6 == null) {
        break missingId;
      }

      id = R.id.layout_row_1;
      LinearLayout layoutRow1 = rootView.findViewById(id);
      if (layoutRow1 == null) {
        break missingId;
      }

      id = R.id.layout_row_2;
      LinearLayout layoutRow2 = rootView.findViewById(id);
      if (layoutRow2 == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new BabyItemAlbumBinding((LinearLayout) rootView, albumView1, albumView2, albumView3,
          albumView4, albumView5, albumView6, layoutRow1, layoutRow2, tvAge, tvCount, tvDay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing tv_count view is reported with a name ending in id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
