/*
 * Binds the search_activity layout: a search input, a progress bar, a RecyclerView for results and
 * the title bar, under a LinearLayout root. inflate turns the layout into views and passes the
 * root to bind. bind finds the four children by id and stores them in final public fields. Any
 * absent child makes bind throw NullPointerException with that id's resource name, so a returned
 * instance has all four set.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the view reference is held here; this code sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView searchResultRecycler;

  @NonNull
  public final CustomTitleBarView titleBar;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView searchResultRecycler,
      @NonNull CustomTitleBarView titleBar) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.progressBar = progressBar;
    this.searchResultRecycler = searchResultRecycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent; parent, when given, still
    // supplies LayoutParams. A true attachToParent then requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Order is edt_search, progress_bar, search_result_recycler, title_bar. The first missing one
    // ends the block with id left on it, and later ids are not searched.
    missingId: {
      id = com.zw.album.real.R.id.edt_search;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.search_result_recycler;
      RecyclerView searchResultRecycler = rootView.findViewById(id);
      if (searchResultRecycler == null) {
        break missingId;
      }

      id = com.zw.album.real.R.id.title_bar;
      CustomTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new SearchActivityBinding((LinearLayout) rootView, edtSearch, progressBar,
          searchResultRecycler, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
