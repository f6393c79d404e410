/*
 * Binds the collect_list_activity layout: a LinearLayout root holding a RecyclerView, a
 * CustomTitleBarView and two TextViews, each kept in its own field. inflate creates the view tree
 * and hands it to bind. bind resolves the four children in a fixed order and throws on the first
 * one it cannot find, so every field of a returned binding is set. The layout comes from
 * com.zw.album.R, while all four child ids are read from com.zw.album.real.R.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class CollectListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerCollect;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvDelTip;

  @NonNull
  public final TextView tvNone;

  private CollectListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerCollect, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvDelTip, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.recyclerCollect = recyclerCollect;
    this.titleBar = titleBar;
    this.tvDelTip = tvDelTip;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation and done manually afterwards; passing attachToParent
    // true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.collect_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectListActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The id is taken from com.zw.album.real.R rather than com.zw.album.R. findViewById finds
      // the child only if the inflated tree carries this exact id value; otherwise bind throws.
      id = com.zw.album.real.R.id.recycler_collect;
      RecyclerView recyclerCollect = rootView.findViewById(id);
      if (recyclerCollect == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.tv_del_tip;
      TextView tvDelTip = rootView.findViewById(id);
      if (tvDelTip == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.tv_none;
      TextView tvNone = rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast throws ClassCastException
      // if the supplied root is not a LinearLayout.
      return new CollectListActivityBinding((LinearLayout) rootView, recyclerCollect, titleBar,
          tvDelTip, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
