/*
 * Gives typed access to the account_security_activity layout: three LinearLayout rows for data
 * security, phone exchange and password change, plus the title bar. The root reaches bind either
 * through inflate or directly from a caller. bind checks the four ids in a fixed order and stops
 * at the first absent one. The exception therefore names only that first missing view, even when
 * several are absent.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class AccountSecurityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDataSecurity;

  @NonNull
  public final LinearLayout layoutExchangePhone;

  @NonNull
  public final LinearLayout layoutModifyPwd;

  @NonNull
  public final CustomTitleBarView titleBar;

  private AccountSecurityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDataSecurity, @NonNull LinearLayout layoutExchangePhone,
      @NonNull LinearLayout layoutModifyPwd, @NonNull CustomTitleBarView titleBar) {
    // The constructor only stores what bind already found and checked; it does no lookups of its
    // own.
    this.rootView = rootView;
    this.layoutDataSecurity = layoutDataSecurity;
    this.layoutExchangePhone = layoutExchangePhone;
    this.layoutModifyPwd = layoutModifyPwd;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root, which bind and
    // getRoot rely on; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.account_security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.layout_data_security;
      LinearLayout layoutDataSecurity = rootView.findViewById(id);
      if (layoutDataSecurity == null) {
        break missingId;
      }

      id = R.id.layout_exchange_phone;
      LinearLayout layoutExchangePhone = rootView.findViewById(id);
      if (layoutExchangePhone == null) {
        break missingId;
      }

      id = R.id.layout_modify_pwd;
      LinearLayout layoutModifyPwd = rootView.findViewById(id);
      if (layoutModifyPwd == null) {
        break missingId;
      }

      // This id comes from com.zw.album.real.R, unlike the three row ids above.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This point is reached only when all four lookups returned views.
      return new AccountSecurityActivityBinding((LinearLayout) rootView, layoutDataSecurity,
          layoutExchangePhone, layoutModifyPwd, titleBar);
    }
    // A missing view is reported by its resource name, not by its number, so the message shows
    // which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
