/*
 * Gives typed access to the about_activity layout: the report button, the logo, the title bar and
 * the version text. The inflate methods build the view tree from the layout and pass its root to
 * bind. bind can also be called alone on a root that is already inflated. bind finds each view by
 * id, checking them in a fixed order, and throws on the first one that is absent, so a returned
 * binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnToReport;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvVersion;

  private AboutActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnToReport,
      @NonNull ImageView imgLogo, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnToReport = btnToReport;
    this.imgLogo = imgLogo;
    this.titleBar = titleBar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while inflate still
    // returns the layout's own root rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor; id then still
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.btn_to_report;
      TextView btnToReport = rootView.findViewById(id);
      if (btnToReport == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      // The title bar id is taken from com.zw.album.real.R, not from the com.zw.album.R used for
      // the other three views.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new AboutActivityBinding((LinearLayout) rootView, btnToReport, imgLogo, titleBar,
          tvVersion);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/img_logo
    // when the logo is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
