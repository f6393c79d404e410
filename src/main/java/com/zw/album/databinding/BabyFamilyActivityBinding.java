/*
 * Binds the baby_family_activity layout: inflate builds the view tree, and bind resolves its two
 * required views, a RecyclerView and the custom title bar, into final fields. A failed lookup ends
 * in a NullPointerException naming the missing id. On success the root is the given view cast to
 * LinearLayout.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class BabyFamilyActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomTitleBarView titleBar;

    private BabyFamilyActivityBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull CustomTitleBarView titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyFamilyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BabyFamilyActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baby_family_activity, parent, false);
        // Attaching needs a non-null parent. The inflater itself never attaches, because false is
        // passed to it just above.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BabyFamilyActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run recycler_view first, then title_bar. If both are absent, only recycler_view
        // is reported, since the break happens before title_bar is tried.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // This id comes from com.zw.album.real.R, unlike recycler_view, which uses the
            // imported R.
            id = com.zw.album.real.R.id.title_bar;
            CustomTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new BabyFamilyActivityBinding((LinearLayout) rootView, recyclerView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
