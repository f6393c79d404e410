/*
 * Gives typed access to the views of the mine_fragment layout. inflate turns the layout into a
 * view tree, and bind looks up 27 views by id under its LinearLayout root. The private constructor
 * then stores them in final public fields. Every inflate overload ends in bind, so all lookups and
 * the single failure rule live in one place. A finished instance therefore holds a non-null
 * reference for each field, and those references never change afterwards.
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
import com.zw.album.widgets.CustomTitleBarView;

/**
 * An instance exists only after every lookup in bind has found its view, so code holding a binding
 * can read any field without a null check.
 */
public final class MineFragmentBinding implements ViewBinding {
  /**
   * The same view object that was handed to bind, cast to LinearLayout; it is the top of the tree
   * the other fields live in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  /**
   * The three dividers are held as plain View, so without a cast only View methods such as
   * setVisibility or setOnClickListener apply to them.
   */
  @NonNull
  public final View dividerExchange;

  @NonNull
  public final View dividerLearn;

  @NonNull
  public final View dividerVersion;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutAccountSecurity;

  @NonNull
  public final LinearLayout layoutAddBaby;

  @NonNull
  public final LinearLayout layoutAddInvite;

  @NonNull
  public final LinearLayout layoutBuyVip;

  @NonNull
  public final LinearLayout layoutCheckUpdate;

  @NonNull
  public final LinearLayout layoutExchange;

  @NonNull
  public final LinearLayout layoutInputInvite;

  @NonNull
  public final LinearLayout layoutLearn;

  @NonNull
  public final LinearLayout layoutLoginUserInfo;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutVersion;

  /**
   * Also held as plain View; bind only checks that a view with this id exists, not its concrete
   * class.
   */
  @NonNull
  public final View spaceStatusBar;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvAccountSecurity;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVipFlag;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type, for example
   * fourteen LinearLayout rows in a row. If the argument order in bind's call drifted from this
   * list, it would still compile but would wire fields to the wrong views.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull View dividerExchange, @NonNull View dividerLearn, @NonNull View dividerVersion,
      @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutAbout,
      @NonNull LinearLayout layoutAccountSecurity, @NonNull LinearLayout layoutAddBaby,
      @NonNull LinearLayout layoutAddInvite, @NonNull LinearLayout layoutBuyVip,
      @NonNull LinearLayout layoutCheckUpdate, @NonNull LinearLayout layoutExchange,
      @NonNull LinearLayout layoutInputInvite, @NonNull LinearLayout layoutLearn,
      @NonNull LinearLayout layoutLoginUserInfo, @NonNull LinearLayout layoutPrivacy,
      @NonNull LinearLayout layoutReport, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutVersion, @NonNull View spaceStatusBar,
      @NonNull CustomTitleBarView titleBar, @NonNull TextView tvAccountSecurity,
      @NonNull TextView tvArea, @NonNull TextView tvNickName, @NonNull TextView tvPhone,
      @NonNull TextView tvVersion, @NonNull TextView tvVipFlag) {
    // Only references are copied; the views themselves remain children of the tree under rootView.
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.dividerExchange = dividerExchange;
    this.dividerLearn = dividerLearn;
    this.dividerVersion = dividerVersion;
    this.imgAvatar = imgAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutAccountSecurity = layoutAccountSecurity;
    this.layoutAddBaby = layoutAddBaby;
    this.layoutAddInvite = layoutAddInvite;
    this.layoutBuyVip = layoutBuyVip;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutExchange = layoutExchange;
    this.layoutInputInvite = layoutInputInvite;
    this.layoutLearn = layoutLearn;
    this.layoutLoginUserInfo = layoutLoginUserInfo;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutVersion = layoutVersion;
    this.spaceStatusBar = spaceStatusBar;
    this.titleBar = titleBar;
    this.tvAccountSecurity = tvAccountSecurity;
    this.tvArea = tvArea;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
    this.tvVipFlag = tvVipFlag;
  }

  /**
   * Declared with LinearLayout as the covariant return type, so callers get the root's real class
   * without casting the ViewBinding result.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout_ attributes on the layout's top element are therefore not
   * turned into LayoutParams, and the root is left unattached for the caller to place.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater with attachToRoot true would
    // return parent rather than the layout's own root, and bind needs the latter. A non-null
    // parent still supplies LayoutParams here.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // Attaching is done afterwards with addView(child), which appends the root as parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and their failure happen in bind, so a layout lacking a required id makes inflate
    // throw rather than return a partial binding.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 27 ids, whether freshly inflated or taken from an
   * existing hierarchy. findViewById searches rootView itself and all its descendants.
   */
  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before calling findViewById, so breaking out leaves id naming the first
    // absent view. For example, if btn_logout is found but divider_exchange is not, the block
    // exits at the second check, and the later 25 ids are never searched.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.divider_exchange;
      View dividerExchange = rootView.findViewById(id);
      if (dividerExchange == null) {
        break missingId;
      }

      id = R.id.divider_learn;
      View dividerLearn = rootView.findViewById(id);
      if (dividerLearn == null) {
        break missingId;
      }

      id = R.id.divider_version;
      View dividerVersion = rootView.findViewById(id);
      if (dividerVersion == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_about;
      LinearLayout layoutAbout = rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_account_security;
      LinearLayout layoutAccountSecurity = rootView.findViewById(id);
      if (layoutAccountSecurity == null) {
        break missingId;
      }

      id = R.id.layout_add_baby;
      LinearLayout layoutAddBaby = rootView.findViewById(id);
      if (layoutAddBaby == null) {
        break missingId;
      }

      id = R.id.layout_add_invite;
      LinearLayout layoutAddInvite = rootView.findViewById(id);
      if (layoutAddInvite == null) {
        break missingId;
      }

      id = R.id.layout_buy_vip;
      LinearLayout layoutBuyVip = rootView.findViewById(id);
      if (layoutBuyVip == null) {
        break missingId;
      }

      id = R.id.layout_check_update;
      LinearLayout layoutCheckUpdate = rootView.findViewById(id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layout_exchange;
      LinearLayout layoutExchange = rootView.findViewById(id);
      if (layoutExchange == null) {
        break missingId;
      }

      id = R.id.layout_input_invite;
      LinearLayout layoutInputInvite = rootView.findViewById(id);
      if (layoutInputInvite == null) {
        break missingId;
      }

      id = R.id.layout_learn;
      LinearLayout layoutLearn = rootView.findViewById(id);
      if (layoutLearn == null) {
        break missingId;
      }

      id = R.id.layout_login_user_info;
      LinearLayout layoutLoginUserInfo = rootView.findViewById(id);
      if (layoutLoginUserInfo == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = rootView.findViewById(id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_report;
      LinearLayout layoutReport = rootView.findViewById(id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_version;
      LinearLayout layoutVersion = rootView.findViewById(id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.space_status_bar;
      View spaceStatusBar = rootView.findViewById(id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_security;
      TextView tvAccountSecurity = rootView.findViewById(id);
      if (tvAccountSecurity == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_vip_flag;
      TextView tvVipFlag = rootView.findViewById(id);
      if (tvVipFlag == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast can still throw ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new MineFragmentBinding((LinearLayout) rootView, btnLogout, dividerExchange,
          dividerLearn, dividerVersion, imgAvatar, layoutAbout, layoutAccountSecurity,
          layoutAddBaby, layoutAddInvite, layoutBuyVip, layoutCheckUpdate, layoutExchange,
          layoutInputInvite, layoutLearn, layoutLoginUserInfo, layoutPrivacy, layoutReport,
          layoutShare, layoutVersion, spaceStatusBar, titleBar, tvAccountSecurity, tvArea,
          tvNickName, tvPhone, tvVersion, tvVipFlag);
    }
    // Converts the numeric id to its full resource name, in the form package:type/entry, so the
    // message is readable. getResourceName throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException from bind or either inflate overload, not as
    // a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
