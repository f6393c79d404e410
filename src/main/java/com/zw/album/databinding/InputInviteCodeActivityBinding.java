/*
 * Gives typed access to the views of the input_invite_code_activity layout: a submit button, a
 * text input and a custom title bar. inflate creates the tree and passes it to bind. bind resolves
 * each child by id in a fixed order and throws on the first one absent, so any binding it returns
 * has every field filled. The fields are public and final, and an instance exists only through the
 * static factories.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class InputInviteCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final CustomTitleBarView titleBar;

  private InputInviteCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtInput, @NonNull CustomTitleBarView titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtInput = edtInput;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root takes layout params from parent but is not attached by the inflater; attachment is left
    // to the addView below.
    View root = inflater.inflate(R.layout.input_invite_code_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers asking for attachment
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputInviteCodeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_input;
      EditText edtInput = rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      // The title bar id comes from com.zw.album.real.R rather than the com.zw.album.R used for
      // the other two views.
      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new InputInviteCodeActivityBinding((LinearLayout) rootView, btnSubmit, edtInput,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
