/*
 * Binds the buy_vip_activity layout, a LinearLayout root, to ten typed fields: two TextViews, two
 * ImageViews, four LinearLayouts, a CustomTitleBarView and a RecyclerView. The no-parent inflate
 * delegates to the three-argument overload, which inflates the layout, optionally adds it to a
 * parent, and calls bind. bind resolves each child by id and builds the binding only when all ten
 * are present; otherwise it throws, naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

/**
 * Every field is final and assigned once by the private constructor, which only bind calls after
 * all lookups have succeeded.
 */
public final class BuyVipActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView imgAliPay;

  @NonNull
  public final ImageView imgWxPay;

  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutVipDesc1;

  @NonNull
  public final LinearLayout layoutVipDesc2;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvScrollViewMore;

  @NonNull
  public final RecyclerView vipRecyclerView;

  private BuyVipActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPay,
      @NonNull ImageView imgAliPay, @NonNull ImageView imgWxPay, @NonNull LinearLayout layoutAlipay,
      @NonNull LinearLayout layoutVipDesc1, @NonNull LinearLayout layoutVipDesc2,
      @NonNull LinearLayout layoutWechat, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvScrollViewMore, @NonNull RecyclerView vipRecyclerView) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.imgAliPay = imgAliPay;
    this.imgWxPay = imgWxPay;
    this.layoutAlipay = layoutAlipay;
    this.layoutVipDesc1 = layoutVipDesc1;
    this.layoutVipDesc2 = layoutVipDesc2;
    this.layoutWechat = layoutWechat;
    this.titleBar = titleBar;
    this.tvScrollViewMore = tvScrollViewMore;
    this.vipRecyclerView = vipRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; attachToRoot stays false so inflate returns
    // the layout root instead of the parent.
    View root = inflater.inflate(R.layout.buy_vip_activity, parent, false);
    // A null parent combined with attachToParent set to true fails on the following addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ten lookups run from btn_pay to vip_recycler_view, and the first null breaks out with id
    // still naming it. When several views are missing, only that first one appears in the error.
    missingId: {
      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.img_ali_pay;
      ImageView imgAliPay = rootView.findViewById(id);
      if (imgAliPay == null) {
        break missingId;
      }

      id = R.id.img_wx_pay;
      ImageView imgWxPay = rootView.findViewById(id);
      if (imgWxPay == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      LinearLayout layoutAlipay = rootView.findViewById(id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = R.id.layout_vip_desc_1;
      LinearLayout layoutVipDesc1 = rootView.findViewById(id);
      if (layoutVipDesc1 == null) {
        break missingId;
      }

      id = R.id.layout_vip_desc_2;
      LinearLayout layoutVipDesc2 = rootView.findViewById(id);
      if (layoutVipDesc2 == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = rootView.findViewById(id);
      if (layoutWechat == null) {
        break missingId;
      }

      // Unlike the other ids here, title_bar is read from com.zw.album.real.R. A failed lookup is
      // still named through the root view's resources below.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_scroll_view_more;
      TextView tvScrollViewMore = rootView.findViewById(id);
      if (tvScrollViewMore == null) {
        break missingId;
      }

      id = R.id.vip_recycler_view;
      RecyclerView vipRecyclerView = rootView.findViewById(id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout rooted in any other type throws
      // ClassCastException instead of the missing-view error.
      return new BuyVipActivityBinding((LinearLayout) rootView, btnPay, imgAliPay, imgWxPay,
          layoutAlipay, layoutVipDesc1, layoutVipDesc2, layoutWechat, titleBar, tvScrollViewMore,
          vipRecyclerView);
    }
    // Reached only through a break; the numeric id becomes its resource name, for example a
    // missing vip_recycler_view is reported with a name ending in id/vip_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
