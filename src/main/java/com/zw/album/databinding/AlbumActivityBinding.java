/*
 * Gives typed access to album_activity: a RecyclerView, the title bar, and a comment input with a
 * send button. inflate creates the view tree and hands its root to bind. bind finds the four views
 * by id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class AlbumActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtComment;

  /**
   * The binding exposes only the view; an adapter and a layout manager still have to be set on it
   * before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleBarView titleBar;

  @NonNull
  public final TextView tvSend;

  private AlbumActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtComment,
      @NonNull RecyclerView recyclerView, @NonNull CustomTitleBarView titleBar,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edtComment = edtComment;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching later makes inflate return the layout root rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.album_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityBinding bind(@NonNull View rootView) {
    // id stays visible after the labeled block so the error path can name the failed lookup.
    int id;
    missingId: {
      id = R.id.edt_comment;
      EditText edtComment = rootView.findViewById(id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title bar id is taken from com.zw.album.real.R; the other three ids come from
      // com.zw.album.R.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // This point is reached only if none of the four lookups broke out of the block; rootView
      // must be a LinearLayout.
      return new AlbumActivityBinding((LinearLayout) rootView, edtComment, recyclerView, titleBar,
          tvSend);
    }
    // Converts the failing numeric id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
