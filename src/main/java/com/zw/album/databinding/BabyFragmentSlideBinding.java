/*
 * Binds the baby_fragment_slide layout: baby_recycler, drawer_root and space_status_bar must all
 * be found under a LinearLayout root. It can be created through inflate, and BabyFragmentBinding
 * also creates one by passing its slide_menu view to bind. In that case the view given here is the
 * included root, not a freshly inflated one.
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

public final class BabyFragmentSlideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView babyRecycler;

    /**
     * Found by id like the others. findViewById also checks the view it is called on, so if the
     * layout's root itself carries drawer_root, this field is the same object as the root.
     */
    @NonNull
    public final LinearLayout drawerRoot;

    @NonNull
    public final View spaceStatusBar;

    private BabyFragmentSlideBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView babyRecycler, @NonNull LinearLayout drawerRoot,
            @NonNull View spaceStatusBar) {
        this.rootView = rootView;
        this.babyRecycler = babyRecycler;
        this.drawerRoot = drawerRoot;
        this.spaceStatusBar = spaceStatusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyFragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BabyFragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baby_fragment_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When BabyFragmentBinding calls this method, any exception thrown here passes out of that
     * class's bind unchanged.
     */
    @NonNull
    public static BabyFragmentSlideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.baby_recycler;
            RecyclerView babyRecycler = rootView.findViewById(id);
            if (babyRecycler == null) {
                break missingId;
            }

            id = R.id.drawer_root;
            LinearLayout drawerRoot = rootView.findViewById(id);
            if (drawerRoot == null) {
                break missingId;
            }

            id = R.id.space_status_bar;
            View spaceStatusBar = rootView.findViewById(id);
            if (spaceStatusBar == null) {
                break missingId;
            }

            return new BabyFragmentSlideBinding((LinearLayout) rootView, babyRecycler, drawerRoot,
                    spaceStatusBar);
        }
        // Example: if only space_status_bar is missing, the first two lookups succeed, id is left
        // at R.id.space_status_bar, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
