/*
 * Wraps an inflated VIP item layout whose root is a LinearLayout and exposes seven child views as
 * final fields. These include the item row, a ConstraintLayout price area with regular and
 * discount price texts, the name, an arrow image and a separator line. inflate produces the root
 * and hands it to bind. bind looks up each child by ID and constructs the binding only when all
 * seven are found. Otherwise it throws with the first missing ID's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

/**
 * View binding for @layout/vip_item. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class VipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * The only field of ConstraintLayout type, so price_layout in the layout must be that class for
   * the cast in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVipName;

  /**
   * A plain View, so view_line_1 may be any widget type.
   */
  @NonNull
  public final View viewLine1;

  private VipItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull LinearLayout layoutItem, @NonNull ConstraintLayout layoutPrice,
      @NonNull TextView tvDiscountPrice, @NonNull TextView tvPrice, @NonNull TextView tvVipName,
      @NonNull View viewLine1) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.layoutItem = layoutItem;
    this.layoutPrice = layoutPrice;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvPrice = tvPrice;
    this.tvVipName = tvVipName;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater for layout params only; addView attaches the root
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first. The first null leaves the block with that ID still
    // set, and no later lookups run.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = (ImageView) rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = (LinearLayout) rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = (ConstraintLayout) rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = (TextView) rootView.findViewById(id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = (TextView) rootView.findViewById(id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      // No cast here, so only the absence of view_line_1 can fail this step.
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if the layout's top element is another
      // type.
      return new VipItemBinding((LinearLayout) rootView, imgArrow, layoutItem, layoutPrice,
          tvDiscountPrice, tvPrice, tvVipName, viewLine1);
    }
    // Converts the failing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
