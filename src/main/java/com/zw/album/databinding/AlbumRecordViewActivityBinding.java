/*
 * Gives typed access to album_record_view_activity: a FrameLayout with a ViewPager2 for paging,
 * back and menu images, an index text and a status view. inflate builds the tree and hands the
 * root to bind. bind looks up the five views by id in a fixed order. It returns the binding only
 * when all are found, and otherwise throws, naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zw.album.R;

public final class AlbumRecordViewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 返回
   */
  @NonNull
  public final ImageView imgBack;

  /**
   * 菜单
   */
  @NonNull
  public final ImageView imgMenu;

  /**
   * 状态栏
   */
  @NonNull
  public final View statusView;

  /**
   * 当前索引
   */
  @NonNull
  public final TextView tvIndex;

  /**
   * ViewPager2
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters arrive in the same order bind finds the views, and each is stored without any
   * further checks.
   */
  private AlbumRecordViewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgMenu, @NonNull View statusView,
      @NonNull TextView tvIndex, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgMenu = imgMenu;
    this.statusView = statusView;
    this.tvIndex = tvIndex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumRecordViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumRecordViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.album_record_view_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumRecordViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below breaks out on null; id records the one that failed.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = rootView.findViewById(id);
      if (imgMenu == null) {
        break missingId;
      }

      // statusView is looked up as a plain View, so any view class with this id passes the check.
      id = R.id.status_view;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // viewPager is checked last, so it is reported only when all four earlier views are present.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new AlbumRecordViewActivityBinding((FrameLayout) rootView, imgBack, imgMenu, statusView,
          tvIndex, viewPager);
    }
    // A missing view is reported by its full resource name, which is looked up at this point, only
    // when binding fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
