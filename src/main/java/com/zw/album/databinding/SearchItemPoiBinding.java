/*
 * Binds one search_item_poi view: inflate builds a LinearLayout with a place name and an address
 * TextView, and bind finds both and wraps them with the root. Passing a parent with attachToParent
 * false lets that parent supply LayoutParams for the view without adding it.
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

public final class SearchItemPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPoiAddress;

  @NonNull
  public final TextView tvPoiName;

  /**
   * tvPoiAddress precedes tvPoiName here and in bind's call. Both are TextView, so swapping them
   * would compile and show each text in the other's view.
   */
  private SearchItemPoiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPoiAddress,
      @NonNull TextView tvPoiName) {
    this.rootView = rootView;
    this.tvPoiAddress = tvPoiAddress;
    this.tvPoiName = tvPoiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, never parent, because attachment is left to the addView
    // branch.
    View root = inflater.inflate(R.layout.search_item_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemPoiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // If tv_poi_address is missing, tv_poi_name is never checked, and the message names only
    // tv_poi_address.
    missingId: {
      id = com.zw.album.real.R.id.tv_poi_address;
      TextView tvPoiAddress = rootView.findViewById(id);
      if (tvPoiAddress == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.tv_poi_name;
      TextView tvPoiName = rootView.findViewById(id);
      if (tvPoiName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new SearchItemPoiBinding((LinearLayout) rootView, tvPoiAddress, tvPoiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
