/*
 * Binds the dialog_app_update layout: a RelativeLayout root with eleven required children, ten
 * TextViews and the imported NumberProgressBar. Both inflate overloads end in bind. bind resolves
 * the children one by one in declaration order and builds the binding only when all eleven were
 * found; the first missing one ends it with an exception naming its resource. Every id except
 * progress_bar comes from com.zw.album.R, while progress_bar is read from com.zw.album.real.R.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.freak.appupdateutils.appupdateutils.NumberProgressBar;
import com.zw.album.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the element carrying btn_update_later must be a TextView or subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnUpdateLater;

  @NonNull
  public final TextView btnUpdateNow;

  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final TextView tvApkIntroduction;

  @NonNull
  public final TextView tvApkIntroductionAdd;

  @NonNull
  public final TextView tvApkIntroductionCancel;

  @NonNull
  public final TextView tvApkIntroductionFix;

  @NonNull
  public final TextView tvApkSize;

  @NonNull
  public final TextView tvApkUpdateDate;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, eleven-child constructor reached only from bind, so no field is ever set from a
   * failed lookup.
   */
  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnUpdateLater, @NonNull TextView btnUpdateNow,
      @NonNull NumberProgressBar progressBar, @NonNull TextView tvApkIntroduction,
      @NonNull TextView tvApkIntroductionAdd, @NonNull TextView tvApkIntroductionCancel,
      @NonNull TextView tvApkIntroductionFix, @NonNull TextView tvApkSize,
      @NonNull TextView tvApkUpdateDate, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnUpdateLater = btnUpdateLater;
    this.btnUpdateNow = btnUpdateNow;
    this.progressBar = progressBar;
    this.tvApkIntroduction = tvApkIntroduction;
    this.tvApkIntroductionAdd = tvApkIntroductionAdd;
    this.tvApkIntroductionCancel = tvApkIntroductionCancel;
    this.tvApkIntroductionFix = tvApkIntroductionFix;
    this.tvApkSize = tvApkSize;
    this.tvApkUpdateDate = tvApkUpdateDate;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation so the parent only supplies layout params; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_update_later;
      TextView btnUpdateLater = rootView.findViewById(id);
      if (btnUpdateLater == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      TextView btnUpdateNow = rootView.findViewById(id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      // This id alone is read from com.zw.album.real.R. The lookup succeeds only if the inflated
      // tree carries that exact value, and if it fails, every later child goes unchecked because
      // bind throws here.
      id = com.zw.album.real.R.id.progress_bar;
      NumberProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_apk_introduction;
      TextView tvApkIntroduction = rootView.findViewById(id);
      if (tvApkIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_apk_introduction_add;
      TextView tvApkIntroductionAdd = rootView.findViewById(id);
      if (tvApkIntroductionAdd == null) {
        break missingId;
      }

      id = R.id.tv_apk_introduction_cancel;
      TextView tvApkIntroductionCancel = rootView.findViewById(id);
      if (tvApkIntroductionCancel == null) {
        break missingId;
      }

      id = R.id.tv_apk_introduction_fix;
      TextView tvApkIntroductionFix = rootView.findViewById(id);
      if (tvApkIntroductionFix == null) {
        break missingId;
      }

      id = R.id.tv_apk_size;
      TextView tvApkSize = rootView.findViewById(id);
      if (tvApkSize == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_date;
      TextView tvApkUpdateDate = rootView.findViewById(id);
      if (tvApkUpdateDate == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Last of the eleven lookups; if only tv_version_name is missing, the ten views already
      // found are dropped and this id is reported.
      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only with all eleven children non-null; the RelativeLayout cast still throws
      // ClassCastException for a root of another type.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, btnUpdateLater, btnUpdateNow,
          progressBar, tvApkIntroduction, tvApkIntroductionAdd, tvApkIntroductionCancel,
          tvApkIntroductionFix, tvApkSize, tvApkUpdateDate, tvUpdateTitle, tvVersionName);
    }
    // The failed id is turned into its package:type/entry name; if the progress_bar lookup failed,
    // the name is looked up from the id value that com.zw.album.real.R supplied.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
