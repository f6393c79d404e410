/*
 * Gives typed access to the views of the invite_activity layout: a custom title bar and three text
 * views. The static inflate methods build the layout and delegate to bind. bind finds the four
 * children by id, starting with the title bar, and throws on the first one that is absent.
 * Otherwise it wraps them with the root in an immutable binding, and getRoot returns the same view
 * that bind was given.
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
import com.zw.album.widgets.CustomTitleBarView;

public final class InviteActivityBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top view must be one or the cast
   * throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvBabyName;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvTip;

  private InviteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBarView titleBar, @NonNull TextView tvBabyName,
      @NonNull TextView tvInviteCode, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvBabyName = tvBabyName;
    this.tvInviteCode = tvInviteCode;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; it runs only when attachToParent is true, never from the
      // one-argument inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be any tree whose top view is a LinearLayout and which contains these ids.
   * findViewById searches the view and all its descendants.
   */
  @NonNull
  public static InviteActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_baby_name;
      TextView tvBabyName = rootView.findViewById(id);
      if (tvBabyName == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = rootView.findViewById(id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new InviteActivityBinding((LinearLayout) rootView, titleBar, tvBabyName, tvInviteCode,
          tvTip);
    }
    // Worked case: if both tv_baby_name and tv_tip are missing, the break at tv_baby_name leaves
    // id at that value. Only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
