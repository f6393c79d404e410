/*
 * Wraps the baby_item_null layout, whose binding exposes no child views and only carries its
 * LinearLayout root. inflate inflates the layout and passes the result to bind.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class BabyItemNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BabyItemNullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only provides layout params and any attachment happens
    // below.
    View root = inflater.inflate(R.layout.baby_item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemNullBinding bind(@NonNull View rootView) {
    // There are no child lookups to dereference rootView, and a cast lets null pass through. This
    // explicit check is what keeps the non-null root field from ever holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root throws ClassCastException here.
    return new BabyItemNullBinding((LinearLayout) rootView);
  }
}
