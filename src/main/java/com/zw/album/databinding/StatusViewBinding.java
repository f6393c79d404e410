/*
 * Wraps an inflated status layout whose root is a LinearLayout and exposes its no-data, loading
 * and network panels plus their image and text views as final fields. inflate builds the view tree
 * and hands the root to bind. bind resolves all eight children by ID before it calls the private
 * constructor. A caller therefore either receives a binding with every view present or gets an
 * exception that names the first ID not found.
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
 * View binding for @layout/status_view. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class StatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutNetClose;

  @NonNull
  public final LinearLayout layoutNetError;

  @NonNull
  public final LinearLayout layoutNoData;

  @NonNull
  public final TextView tvLoadingMsg;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNoDataAssist;

  /**
   * Only bind calls this, and only after every argument has passed its null check. That check is
   * what backs the NonNull annotations on the public fields.
   */
  private StatusViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNoData,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutNetClose,
      @NonNull LinearLayout layoutNetError, @NonNull LinearLayout layoutNoData,
      @NonNull TextView tvLoadingMsg, @NonNull TextView tvNoData,
      @NonNull TextView tvNoDataAssist) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.layoutLoading = layoutLoading;
    this.layoutNetClose = layoutNetClose;
    this.layoutNetError = layoutNetError;
    this.layoutNoData = layoutNoData;
    this.tvLoadingMsg = tvLoadingMsg;
    this.tvNoData = tvNoData;
    this.tvNoDataAssist = tvNoDataAssist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the returned root is detached and carries no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. When attachToParent is true, addView is
    // called afterwards on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID in id before searching, so a break carries exactly the ID that came
    // back null. Later lookups are skipped once one fails.
    missingId: {
      id = R.id.img_no_data;
      ImageView imgNoData = (ImageView) rootView.findViewById(id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Each cast assumes the view found under that ID has the declared widget type. A different
      // type raises ClassCastException rather than the missing-view error below.
      LinearLayout layoutLoading = (LinearLayout) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_net_close;
      LinearLayout layoutNetClose = (LinearLayout) rootView.findViewById(id);
      if (layoutNetClose == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      LinearLayout layoutNetError = (LinearLayout) rootView.findViewById(id);
      if (layoutNetError == null) {
        break missingId;
      }

      id = R.id.layout_no_data;
      LinearLayout layoutNoData = (LinearLayout) rootView.findViewById(id);
      if (layoutNoData == null) {
        break missingId;
      }

      id = R.id.tv_loading_msg;
      TextView tvLoadingMsg = (TextView) rootView.findViewById(id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = (TextView) rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data_assist;
      TextView tvNoDataAssist = (TextView) rootView.findViewById(id);
      if (tvNoDataAssist == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws even when all eight
      // children were found.
      return new StatusViewBinding((LinearLayout) rootView, imgNoData, layoutLoading, layoutNetClose,
          layoutNetError, layoutNoData, tvLoadingMsg, tvNoData, tvNoDataAssist);
    }
    // Reached only through a break, so id is the ID that failed. getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
