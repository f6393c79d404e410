/*
 * Binds the report_activity layout: a submit control held as TextView, a contact field, a report
 * text field and the title bar, all under a LinearLayout root. inflate produces the tree and hands
 * its root to bind. bind finds the four views in a fixed order and either builds the binding or
 * throws NullPointerException naming the first absent id.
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

public final class ReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtReport;

  @NonNull
  public final CustomTitleBarView titleBar;

  /**
   * edtContact and edtReport are both EditText. Keeping this argument order aligned with bind's
   * call is what keeps each field pointing at the right input.
   */
  private ReportActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText edtContact, @NonNull EditText edtReport,
      @NonNull CustomTitleBarView titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtContact = edtContact;
    this.edtReport = edtReport;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; a true attachToParent with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookup order is btn_submit, edt_contact, edt_report, title_bar. For example, if both edit
    // texts are absent, only edt_contact is reported, because the block exits at its check.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_contact;
      EditText edtContact = rootView.findViewById(id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edt_report;
      EditText edtReport = rootView.findViewById(id);
      if (edtReport == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ReportActivityBinding((LinearLayout) rootView, btnSubmit, edtContact, edtReport,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never hold a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
