/*
 * Binds the modify_pwd_activity layout. inflate builds the tree and passes its root to bind. bind
 * finds the confirm control, the new-password and confirm-password fields and the title bar, then
 * stores them with the LinearLayout root in final fields. It either returns a complete binding or
 * throws NullPointerException naming the first id it could not find.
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

public final class ModifyPwdActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText edtNewPwd;

  @NonNull
  public final EditText edtNewPwdConfirm;

  @NonNull
  public final CustomTitleBarView titleBar;

  /**
   * edtNewPwd and edtNewPwdConfirm share a type, so swapping them in bind's call would compile and
   * silently exchange the two input fields.
   */
  private ModifyPwdActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText edtNewPwd, @NonNull EditText edtNewPwdConfirm,
      @NonNull CustomTitleBarView titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edtNewPwd = edtNewPwd;
    this.edtNewPwdConfirm = edtNewPwdConfirm;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching, when
    // asked, happens through addView next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.modify_pwd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPwdActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in field order: btn_confirm, edt_new_pwd, edt_new_pwd_confirm, title_bar. The
    // first null breaks out with id still set to that view's id, and the rest are skipped.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edt_new_pwd;
      EditText edtNewPwd = rootView.findViewById(id);
      if (edtNewPwd == null) {
        break missingId;
      }

      id = R.id.edt_new_pwd_confirm;
      EditText edtNewPwdConfirm = rootView.findViewById(id);
      if (edtNewPwdConfirm == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ModifyPwdActivityBinding((LinearLayout) rootView, btnConfirm, edtNewPwd,
          edtNewPwdConfirm, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
