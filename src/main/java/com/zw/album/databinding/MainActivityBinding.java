/*
 * Gives typed access to the views of the main_activity layout: a FrameLayout container, five
 * LinearLayouts, a Space, four text views and a divider. inflate builds the tree, and bind
 * resolves all twelve children by id in the order listed and wraps them with the ConstraintLayout
 * root. The first missing id aborts bind with a NullPointerException naming it. So every field is
 * non-null once an instance exists, and instances come only from the static factories.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts what it is given to ConstraintLayout, so the main_activity
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final LinearLayout layoutHomeTab;

  @NonNull
  public final LinearLayout tab1;

  /**
   * Typed as Space, so the view with id tab_1_space must be a Space or a subclass, or the typed
   * lookup fails.
   */
  @NonNull
  public final Space tab1Space;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  @NonNull
  public final TextView tvBaby;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvMine;

  /**
   * Typed as plain View, so whatever widget carries view_divider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewDivider;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout homeContainer, @NonNull LinearLayout layoutHomeTab,
      @NonNull LinearLayout tab1, @NonNull Space tab1Space, @NonNull LinearLayout tab2,
      @NonNull LinearLayout tab3, @NonNull LinearLayout tab4, @NonNull TextView tvBaby,
      @NonNull TextView tvCommunity, @NonNull TextView tvMap, @NonNull TextView tvMine,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.layoutHomeTab = layoutHomeTab;
    this.tab1 = tab1;
    this.tab1Space = tab1Space;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tvBaby = tvBaby;
    this.tvCommunity = tvCommunity;
    this.tvMap = tvMap;
    this.tvMine = tvMine;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets root take layout params from parent, while attachment is left
    // to the addView below.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null, so callers asking for attachment must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup because, after a break, it is the only record of which
      // child failed.
      id = R.id.home_container;
      FrameLayout homeContainer = rootView.findViewById(id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.layout_home_tab;
      LinearLayout layoutHomeTab = rootView.findViewById(id);
      if (layoutHomeTab == null) {
        break missingId;
      }

      id = R.id.tab_1;
      // Each typed lookup casts the found view to the variable's type. A view with this id of
      // another class throws ClassCastException instead of breaking out.
      LinearLayout tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_1_space;
      Space tab1Space = rootView.findViewById(id);
      if (tab1Space == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LinearLayout tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LinearLayout tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab_4;
      LinearLayout tab4 = rootView.findViewById(id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tv_baby;
      TextView tvBaby = rootView.findViewById(id);
      if (tvBaby == null) {
        break missingId;
      }

      id = R.id.tv_community;
      TextView tvCommunity = rootView.findViewById(id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_map;
      TextView tvMap = rootView.findViewById(id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null, so the constructor never receives a
      // null view.
      return new MainActivityBinding((ConstraintLayout) rootView, homeContainer, layoutHomeTab,
          tab1, tab1Space, tab2, tab3, tab4, tvBaby, tvCommunity, tvMap, tvMine, viewDivider);
    }
    // Only the first absent id is reported. With tab_2 and tv_map both missing, the break at tab_2
    // leaves id there, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
