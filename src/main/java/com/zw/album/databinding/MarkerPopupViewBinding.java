/*
 * Gives typed access to the one required child of the marker_popup_view layout, the btn_start_mock
 * TextView, held beside the LinearLayout root. inflate builds the tree and passes it to bind,
 * which returns a binding only when that child is found.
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

public final class MarkerPopupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStartMock;

  private MarkerPopupViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStartMock) {
    this.rootView = rootView;
    this.btnStartMock = btnStartMock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets root take its layout params while attachment waits for the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPopupViewBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block: the id is named directly in the error. The
    // check also runs before the cast to LinearLayout, so a missing view is reported ahead of a
    // wrong root type.
    TextView btnStartMock = rootView.findViewById(R.id.btn_start_mock);
    if (btnStartMock == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.btn_start_mock);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MarkerPopupViewBinding((LinearLayout) rootView, btnStartMock);
  }
}
