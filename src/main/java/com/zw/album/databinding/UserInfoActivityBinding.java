/*
 * Wraps an inflated user-info layout whose root is a LinearLayout and exposes fourteen of its
 * views as final fields. These cover the save button, avatar, nickname, gender, birthday and VIP
 * rows, a divider and a custom title bar. inflate produces the root and passes it to bind. bind
 * resolves every child by ID in a fixed order and constructs the binding only when all are
 * present. Otherwise it throws with the name of the first ID it could not find.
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
 * View binding for @layout/user_info_activity. This class provides direct access
 * to views using view IDs, eliminating the need for findViewById() calls.
 */
public final class UserInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Kept as a plain View, so any widget type under divider_vip_type is accepted without a cast.
   */
  @NonNull
  public final View dividerVipType;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutNickName;

  @NonNull
  public final LinearLayout layoutVipType;

  /**
   * Typed as the project's custom title bar view. Its ID is resolved from a different R class than
   * the rest of the layout.
   */
  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVipEndTime;

  @NonNull
  public final TextView tvVipType;

  /**
   * Private; its fourteen arguments arrive from bind already checked for null, in the same order
   * as the fields.
   */
  private UserInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull View dividerVipType, @NonNull ImageView imgAvatar,
      @NonNull LinearLayout layoutAvatar, @NonNull LinearLayout layoutBirthday,
      @NonNull LinearLayout layoutGender, @NonNull LinearLayout layoutNickName,
      @NonNull LinearLayout layoutVipType, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvBirthday, @NonNull TextView tvGender, @NonNull TextView tvNickName,
      @NonNull TextView tvVipEndTime, @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dividerVipType = dividerVipType;
    this.imgAvatar = imgAvatar;
    this.layoutAvatar = layoutAvatar;
    this.layoutBirthday = layoutBirthday;
    this.layoutGender = layoutGender;
    this.layoutNickName = layoutNickName;
    this.layoutVipType = layoutVipType;
    this.titleBar = titleBar;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvNickName = tvNickName;
    this.tvVipEndTime = tvVipEndTime;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the actual attach happens on the next lines. It
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code with id naming
    // the view not found. Only reaching the return at the end of the block yields a binding.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.divider_vip_type;
      // No cast is needed because the field is a plain View.
      View dividerVipType = rootView.findViewById(id);
      if (dividerVipType == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = (ImageView) rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = (LinearLayout) rootView.findViewById(id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_birthday;
      LinearLayout layoutBirthday = (LinearLayout) rootView.findViewById(id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = (LinearLayout) rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_nick_name;
      LinearLayout layoutNickName = (LinearLayout) rootView.findViewById(id);
      if (layoutNickName == null) {
        break missingId;
      }

      id = R.id.layout_vip_type;
      LinearLayout layoutVipType = (LinearLayout) rootView.findViewById(id);
      if (layoutVipType == null) {
        break missingId;
      }

      // This ID comes from com.zw.album.real.R, unlike every other lookup here, which reads
      // com.zw.album.R. The name reported on failure is resolved from whichever value was stored
      // in id.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = (CustomTitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = (TextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_vip_end_time;
      TextView tvVipEndTime = (TextView) rootView.findViewById(id);
      if (tvVipEndTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_type;
      TextView tvVipType = (TextView) rootView.findViewById(id);
      if (tvVipType == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout. Any other root type
      // fails here with ClassCastException.
      return new UserInfoActivityBinding((LinearLayout) rootView, btnSave, dividerVipType, imgAvatar,
          layoutAvatar, layoutBirthday, layoutGender, layoutNickName, layoutVipType, titleBar,
          tvBirthday, tvGender, tvNickName, tvVipEndTime, tvVipType);
    }
    // Resources.getResourceName converts the failing numeric ID into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
