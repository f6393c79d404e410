/*
 * Binds the baby_item_menu layout, a LinearLayout root with five LinearLayout children stored as
 * album, first, height-weight, kin-kith and work menu entries. Both inflate overloads end in bind.
 * bind resolves all five children by id and either returns a binding with each field set or
 * throws, naming the first id it could not find. A caller holding an instance can use every field
 * without null checks.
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

public final class BabyItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMenuAlbum;

  @NonNull
  public final LinearLayout layoutMenuFirst;

  @NonNull
  public final LinearLayout layoutMenuHeightWeight;

  @NonNull
  public final LinearLayout layoutMenuKinKith;

  @NonNull
  public final LinearLayout layoutMenuWork;

  private BabyItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMenuAlbum, @NonNull LinearLayout layoutMenuFirst,
      @NonNull LinearLayout layoutMenuHeightWeight, @NonNull LinearLayout layoutMenuKinKith,
      @NonNull LinearLayout layoutMenuWork) {
    this.rootView = rootView;
    this.layoutMenuAlbum = layoutMenuAlbum;
    this.layoutMenuFirst = layoutMenuFirst;
    this.layoutMenuHeightWeight = layoutMenuHeightWeight;
    this.layoutMenuKinKith = layoutMenuKinKith;
    this.layoutMenuWork = layoutMenuWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root; passing the parent only
    // gives that root layout params matching the parent's type.
    View root = inflater.inflate(R.layout.baby_item_menu, parent, false);
    // A null parent with attachToParent set to true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from layout_menu_album to layout_menu_work, and any null result breaks out with
    // id naming that view.
    missingId: {
      id = R.id.layout_menu_album;
      LinearLayout layoutMenuAlbum = rootView.findViewById(id);
      if (layoutMenuAlbum == null) {
        break missingId;
      }

      id = R.id.layout_menu_first;
      LinearLayout layoutMenuFirst = rootView.findViewById(id);
      if (layoutMenuFirst == null) {
        break missingId;
      }

      id = R.id.layout_menu_height_weight;
      LinearLayout layoutMenuHeightWeight = rootView.findViewById(id);
      if (layoutMenuHeightWeight == null) {
        break missingId;
      }

      id = R.id.layout_menu_kin_kith;
      LinearLayout layoutMenuKinKith = rootView.findViewById(id);
      if (layoutMenuKinKith == null) {
        break missingId;
      }

      id = R.id.layout_menu_work;
      LinearLayout layoutMenuWork = rootView.findViewById(id);
      if (layoutMenuWork == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BabyItemMenuBinding((LinearLayout) rootView, layoutMenuAlbum, layoutMenuFirst,
          layoutMenuHeightWeight, layoutMenuKinKith, layoutMenuWork);
    }
    // Only reached through a break, when one of the five lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
