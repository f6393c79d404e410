/*
 * Binds the baby_item_no_pic layout, a LinearLayout root with a single required TextView,
 * tvInvite. inflate inflates the layout and then calls bind, which either finds that view or
 * throws with its resource name.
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

public final class BabyItemNoPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInvite;

  private BabyItemNoPicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyItemNoPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemNoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so root is the inflated
    // layout, not the parent.
    View root = inflater.inflate(R.layout.baby_item_no_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemNoPicBinding bind(@NonNull View rootView) {
    // The id is assigned before the lookup so the failure path after the block can name the view
    // that is missing.
    int id;
    missingId: {
      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BabyItemNoPicBinding((LinearLayout) rootView, tvInvite);
    }
    // Only reached when tv_invite was not found; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
