/*
 * Gives typed access to the views of the map_fragment layout: seven TextViews, four ImageViews,
 * five LinearLayouts and a map view, under a ConstraintLayout root. inflate creates the tree and
 * delegates to bind, which looks up all seventeen children by id in alphabetical field order and
 * wraps them with the root. A missing child stops bind at once with a NullPointerException naming
 * its id, so every field is set whenever a binding exists. The object only holds references; it
 * adds no listeners and changes no view state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.zw.album.R;

public final class MapFragmentBinding implements ViewBinding {
  /**
   * Top view of map_fragment. bind casts its argument to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btn fields are typed TextView, not Button, so the layout may declare them as any TextView
   * subclass, Button included.
   */
  @NonNull
  public final TextView btnLocPermission;

  @NonNull
  public final TextView btnLocPermissionHide;

  @NonNull
  public final TextView btnLocSwitch;

  @NonNull
  public final ImageView imgCollectAction;

  @NonNull
  public final ImageView imgMyLocation;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout layoutBottomMenu;

  @NonNull
  public final LinearLayout layoutCollectList;

  @NonNull
  public final LinearLayout layoutLocationTip;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchCollect;

  /**
   * bind only stores this reference. No call is made on the map view here, so any setup it needs
   * happens in the code holding the binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLocPermission;

  @NonNull
  public final TextView tvLocSwitch;

  @NonNull
  public final TextView tvSwitch;

  /**
   * The view_target child must be an ImageView or a subclass, since the typed lookup casts to that
   * type.
   */
  @NonNull
  public final ImageView viewTarget;

  private MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLocPermission, @NonNull TextView btnLocPermissionHide,
      @NonNull TextView btnLocSwitch, @NonNull ImageView imgCollectAction,
      @NonNull ImageView imgMyLocation, @NonNull ImageView imgSearch,
      @NonNull LinearLayout layoutBottomMenu, @NonNull LinearLayout layoutCollectList,
      @NonNull LinearLayout layoutLocationTip, @NonNull LinearLayout layoutSearch,
      @NonNull LinearLayout layoutSearchCollect, @NonNull MapView mapView, @NonNull TextView tvAddress,
      @NonNull TextView tvLocPermission, @NonNull TextView tvLocSwitch, @NonNull TextView tvSwitch,
      @NonNull ImageView viewTarget) {
    this.rootView = rootView;
    this.btnLocPermission = btnLocPermission;
    this.btnLocPermissionHide = btnLocPermissionHide;
    this.btnLocSwitch = btnLocSwitch;
    this.imgCollectAction = imgCollectAction;
    this.imgMyLocation = imgMyLocation;
    this.imgSearch = imgSearch;
    this.layoutBottomMenu = layoutBottomMenu;
    this.layoutCollectList = layoutCollectList;
    this.layoutLocationTip = layoutLocationTip;
    this.layoutSearch = layoutSearch;
    this.layoutSearchCollect = layoutSearchCollect;
    this.mapView = mapView;
    this.tvAddress = tvAddress;
    this.tvLocPermission = tvLocPermission;
    this.tvLocSwitch = tvLocSwitch;
    this.tvSwitch = tvSwitch;
    this.viewTarget = viewTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root gets layout params from parent but is not yet attached. The addView below attaches it
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, not after, because after a break it is the only record of
      // which child failed.
      id = R.id.btn_loc_permission;
      TextView btnLocPermission = rootView.findViewById(id);
      if (btnLocPermission == null) {
        break missingId;
      }

      id = R.id.btn_loc_permission_hide;
      TextView btnLocPermissionHide = rootView.findViewById(id);
      if (btnLocPermissionHide == null) {
        break missingId;
      }

      id = R.id.btn_loc_switch;
      TextView btnLocSwitch = rootView.findViewById(id);
      if (btnLocSwitch == null) {
        break missingId;
      }

      id = R.id.img_collect_action;
      ImageView imgCollectAction = rootView.findViewById(id);
      if (imgCollectAction == null) {
        break missingId;
      }

      id = R.id.img_my_location;
      ImageView imgMyLocation = rootView.findViewById(id);
      if (imgMyLocation == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layout_bottom_menu;
      LinearLayout layoutBottomMenu = rootView.findViewById(id);
      if (layoutBottomMenu == null) {
        break missingId;
      }

      id = R.id.layout_collect_list;
      LinearLayout layoutCollectList = rootView.findViewById(id);
      if (layoutCollectList == null) {
        break missingId;
      }

      id = R.id.layout_location_tip;
      LinearLayout layoutLocationTip = rootView.findViewById(id);
      if (layoutLocationTip == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_collect;
      LinearLayout layoutSearchCollect = rootView.findViewById(id);
      if (layoutSearchCollect == null) {
        break missingId;
      }

      // The lookup casts to MapView, so a map_view id on a different view class throws
      // ClassCastException rather than the missing-view error.
      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_loc_permission;
      TextView tvLocPermission = rootView.findViewById(id);
      if (tvLocPermission == null) {
        break missingId;
      }

      id = R.id.tv_loc_switch;
      TextView tvLocSwitch = rootView.findViewById(id);
      if (tvLocSwitch == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.view_target;
      ImageView viewTarget = rootView.findViewById(id);
      if (viewTarget == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null, so the constructor never
      // receives a null view.
      return new MapFragmentBinding((ConstraintLayout) rootView, btnLocPermission,
          btnLocPermissionHide, btnLocSwitch, imgCollectAction, imgMyLocation, imgSearch,
          layoutBottomMenu, layoutCollectList, layoutLocationTip, layoutSearch, layoutSearchCollect,
          mapView, tvAddress, tvLocPermission, tvLocSwitch, tvSwitch, viewTarget);
    }
    // getResourceName yields the package:id/entry form of the id. Worked case: with layout_search
    // and tv_switch both absent, the break at the tenth lookup, layout_search, leaves id there.
    // The message names layout_search, and tv_switch goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
