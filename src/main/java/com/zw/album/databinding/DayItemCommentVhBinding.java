/*
 * Binds the day_item_comment_vh layout: a LinearLayout root with one ImageView and three
 * TextViews, each exposed as a final field. inflate produces the tree and passes it to bind. bind
 * checks the children in declaration order, so a binding only exists when all four were found, and
 * the first missing one ends the process with an exception naming its id.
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

public final class DayItemCommentVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSenderAvatar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserRelation;

  /**
   * Private; only bind calls it, after confirming each of the four child references is non-null.
   */
  private DayItemCommentVhBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSenderAvatar, @NonNull TextView tvComment, @NonNull TextView tvTime,
      @NonNull TextView tvUserRelation) {
    this.rootView = rootView;
    this.imgSenderAvatar = imgSenderAvatar;
    this.tvComment = tvComment;
    this.tvTime = tvTime;
    this.tvUserRelation = tvUserRelation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemCommentVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemCommentVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView; with attachToParent true, parent must not
    // be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.day_item_comment_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemCommentVhBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_sender_avatar;
      ImageView imgSenderAvatar = rootView.findViewById(id);
      if (imgSenderAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup; if only tv_user_relation is missing, the three earlier views are found and
      // discarded, and the exception names this id.
      id = R.id.tv_user_relation;
      TextView tvUserRelation = rootView.findViewById(id);
      if (tvUserRelation == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the passed view is not a LinearLayout, even
      // after every child was located.
      return new DayItemCommentVhBinding((LinearLayout) rootView, imgSenderAvatar, tvComment,
          tvTime, tvUserRelation);
    }
    // getResourceName returns the id in package:type/entry form, so a missing tv_time gives a
    // message ending in id/tv_time rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
