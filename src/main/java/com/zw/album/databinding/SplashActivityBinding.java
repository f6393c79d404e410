/*
 * Wraps an inflated splash layout whose root is a LinearLayout and exposes five of its child views
 * as final fields. The inflate methods only produce the root view and pass it to bind. bind finds
 * every child by ID before it calls the private constructor, so no field is ever null. A layout
 * lacking any of the five IDs makes bind throw instead of returning a partial binding.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

/**
 * View binding for @layout/splash_activity. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layoutLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvTimeSecond;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private SplashActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layoutLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvTimeSecond, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.layoutLabel1 = layoutLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvTimeSecond = tvTimeSecond;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false so its layout params still apply to
    // the root. Attaching is done separately by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id still
    // holding the ID that failed. If both tv_label_2 and tv_version were absent, only tv_label_2
    // would be reported.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = (ImageView) rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layout_label_1;
      LinearLayout layoutLabel1 = (LinearLayout) rootView.findViewById(id);
      if (layoutLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = (TextView) rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      TextView tvTimeSecond = (TextView) rootView.findViewById(id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new SplashActivityBinding((LinearLayout) rootView, imgLogo, layoutLabel1, tvLabel2,
          tvTimeSecond, tvVersion);
    }
    // Turns the numeric ID into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
