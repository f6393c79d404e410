/*
 * Binds the baby_item_head layout, whose root is a ConstraintLayout, to typed fields: an avatar
 * ImageView and a gender ImageView, three LinearLayouts, two TextViews and a Space. Both inflate
 * overloads inflate the layout and then call bind. bind looks up all eight children by id and
 * either builds the binding with every one present or throws, naming the first id it could not
 * find.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class BabyItemHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final LinearLayout layoutBabyInfo;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final Space viewStatusBar;

  private BabyItemHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout frameContainer, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgGender, @NonNull LinearLayout layoutBabyInfo,
      @NonNull LinearLayout layoutInfo, @NonNull TextView tvAge, @NonNull TextView tvNickName,
      @NonNull Space viewStatusBar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imgAvatar = imgAvatar;
    this.imgGender = imgGender;
    this.layoutBabyInfo = layoutBabyInfo;
    this.layoutInfo = layoutInfo;
    this.tvAge = tvAge;
    this.tvNickName = tvNickName;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, unlike the LinearLayout roots of the sibling bindings, because
    // this layout's root is a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BabyItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent; the parent is used only to create layout params.
    View root = inflater.inflate(R.layout.baby_item_head, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // frame_container is checked first and view_status_bar last, and the value of id at the break
    // is what the error reports.
    missingId: {
      id = R.id.frame_container;
      LinearLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_gender;
      ImageView imgGender = rootView.findViewById(id);
      if (imgGender == null) {
        break missingId;
      }

      id = R.id.layout_baby_info;
      LinearLayout layoutBabyInfo = rootView.findViewById(id);
      if (layoutBabyInfo == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      Space viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is some other view type.
      return new BabyItemHeadBinding((ConstraintLayout) rootView, frameContainer, imgAvatar,
          imgGender, layoutBabyInfo, layoutInfo, tvAge, tvNickName, viewStatusBar);
    }
    // The numeric id is turned back into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
