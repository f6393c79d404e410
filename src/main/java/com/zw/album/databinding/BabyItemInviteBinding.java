/*
 * Binds the baby_item_invite layout: a LinearLayout root holding an upload-progress LinearLayout,
 * a QMUIProgressBar, a FrameLayout stored as tvInvite, and a TextView. inflate inflates the layout
 * and then hands the root to bind. bind finds all four children by id or throws, naming the first
 * missing one.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.zw.album.R;

public final class BabyItemInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutUploadProgress;

  @NonNull
  public final QMUIProgressBar progressBar;

  @NonNull
  public final FrameLayout tvInvite;

  @NonNull
  public final TextView tvRemain;

  private BabyItemInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutUploadProgress, @NonNull QMUIProgressBar progressBar,
      @NonNull FrameLayout tvInvite, @NonNull TextView tvRemain) {
    this.rootView = rootView;
    this.layoutUploadProgress = layoutUploadProgress;
    this.progressBar = progressBar;
    this.tvInvite = tvInvite;
    this.tvRemain = tvRemain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens in the next
    // step so that root stays the inflated view.
    View root = inflater.inflate(R.layout.baby_item_invite, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyItemInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_upload_progress;
      LinearLayout layoutUploadProgress = rootView.findViewById(id);
      if (layoutUploadProgress == null) {
        break missingId;
      }

      // This id is read from com.zw.album.real.R, not from this package's R like the other
      // lookups. If it is not found, the failure path still resolves its name through the root
      // view's resources.
      id = com.zw.album.real.R.id.progress_bar;
      QMUIProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      FrameLayout tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = rootView.findViewById(id);
      if (tvRemain == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BabyItemInviteBinding((LinearLayout) rootView, layoutUploadProgress, progressBar,
          tvInvite, tvRemain);
    }
    // Reports the first id in lookup order that was not found, from layout_upload_progress through
    // tv_remain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
