/*
 * Binds the baby_slide_add_vh layout: a LinearLayout root with two required TextViews, btnAddBaby
 * and btnLogin. Both inflate overloads call bind, which finds both views by id or throws, naming
 * the first one missing.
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

public final class BabySlideAddVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddBaby;

  @NonNull
  public final TextView btnLogin;

  private BabySlideAddVhBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddBaby,
      @NonNull TextView btnLogin) {
    this.rootView = rootView;
    this.btnAddBaby = btnAddBaby;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySlideAddVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySlideAddVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.baby_slide_add_vh, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySlideAddVhBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // btn_add_baby is looked up before btn_login, so if both are missing, btn_add_baby is the one
    // reported.
    missingId: {
      id = R.id.btn_add_baby;
      TextView btnAddBaby = rootView.findViewById(id);
      if (btnAddBaby == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new BabySlideAddVhBinding((LinearLayout) rootView, btnAddBaby, btnLogin);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
