/*
 * Binds one search_item_city view: inflate builds a LinearLayout holding a city name and a
 * description TextView, and bind finds both and wraps them with the root. Passing a parent with
 * attachToParent false lets that parent supply LayoutParams for the view without adding it.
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

public final class SearchItemCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCityDesc;

  @NonNull
  public final TextView tvCityName;

  /**
   * tvCityDesc comes before tvCityName here and in bind's call. Both are TextView, so a swap would
   * not be caught by the compiler.
   */
  private SearchItemCityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCityDesc,
      @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.tvCityDesc = tvCityDesc;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, never parent, because attachment is left to the addView
    // branch.
    View root = inflater.inflate(R.layout.search_item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // If tv_city_desc is missing, tv_city_name is never checked, and the message names only
    // tv_city_desc.
    missingId: {
      id = com.zw.album.real.R.id.tv_city_desc;
      TextView tvCityDesc = rootView.findViewById(id);
      if (tvCityDesc == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.tv_city_name;
      TextView tvCityName = rootView.findViewById(id);
      if (tvCityName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new SearchItemCityBinding((LinearLayout) rootView, tvCityDesc, tvCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
