/*
 * Wraps an inflated VIP description item whose root is a LinearLayout and exposes its description
 * and index text views. inflate produces the root and passes it to bind. bind finds both text
 * views by ID and constructs the binding only when both exist. Otherwise it throws naming the
 * first ID missing.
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

/**
 * View binding for @layout/vip_desc_item. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class VipDescItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  private VipDescItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_desc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDescItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_desc is checked before tv_index. If both are absent, the message names tv_desc, because
    // id still holds it when the block is left.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = (TextView) rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, otherwise this cast throws.
      return new VipDescItemBinding((LinearLayout) rootView, tvDesc, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
