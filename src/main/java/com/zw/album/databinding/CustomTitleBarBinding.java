/*
 * Holds typed references into the custom_title_bar layout: a ConstraintLayout root with an
 * ImageView, a FrameLayout, a TextView and a plain View. The inflate overloads build the tree and
 * delegate to bind. bind resolves the four children in order and returns them together, or throws
 * on the first one absent, so each public field is non-null once constructed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class CustomTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout layoutRightMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget class can carry the view_bottom id without causing a cast
   * failure in bind.
   */
  @NonNull
  public final View viewBottom;

  private CustomTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull FrameLayout layoutRightMenu, @NonNull TextView tvTitle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.layoutRightMenu = layoutRightMenu;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attachment happens below, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order fixes which id the error names. If both img_back and tv_title are absent, the
      // first failed check breaks out before tv_title is tried, so the message names img_back.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_right_menu;
      FrameLayout layoutRightMenu = rootView.findViewById(id);
      if (layoutRightMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when all four children were found.
      return new CustomTitleBarBinding((ConstraintLayout) rootView, imgBack, layoutRightMenu,
          tvTitle, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
