/*
 * Gives typed access to the views of the exchange_vip_activity layout: an exchange TextView, an
 * old-user-id EditText and a custom title bar. Both inflate overloads build the view tree and hand
 * it to bind. bind looks each required child up by id and either returns a binding with all three
 * set or throws, naming the first id it could not find. Callers take the root from getRoot and
 * must place it themselves unless they ask inflate to attach it.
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
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class ExchangeVipActivityBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the given view to LinearLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExchange;

  @NonNull
  public final EditText edtOldUserId;

  @NonNull
  public final CustomTitleBarView titleBar;

  private ExchangeVipActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExchange,
      @NonNull EditText edtOldUserId, @NonNull CustomTitleBarView titleBar) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.edtOldUserId = edtOldUserId;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the parent's layout params apply to root without adding
    // it yet. The add below then happens once, and only on request.
    View root = inflater.inflate(R.layout.exchange_vip_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent. The one-argument
      // inflate passes false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeVipActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_exchange;
      TextView btnExchange = rootView.findViewById(id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.edt_old_user_id;
      EditText edtOldUserId = rootView.findViewById(id);
      if (edtOldUserId == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ExchangeVipActivityBinding((LinearLayout) rootView, btnExchange, edtOldUserId,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
