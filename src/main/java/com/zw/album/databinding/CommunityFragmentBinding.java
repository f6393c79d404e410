/*
 * Binding for the community_fragment layout, whose ConstraintLayout root exposes no child views.
 * The object only stores that root and returns it from getRoot, after inflate or bind has produced
 * it.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommunityFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is on the root itself. Casting null to
    // ConstraintLayout would succeed, so without this check a binding with a null root could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityFragmentBinding((ConstraintLayout) rootView);
  }
}
