/*
 * Binds the baby_fragment layout, whose root is a DrawerLayout with a title bar, publish image,
 * refresh layout, RecyclerView, status bar view and an included slide menu among its descendants.
 * bind does no lookup for the drawer; it reuses the root view itself as babyDrawer. It then
 * resolves the other views in order and hands the slide_menu view to
 * BabyFragmentSlideBinding.bind, so this binding holds a nested binding rather than a plain view
 * for the menu. A missing direct lookup throws a NullPointerException naming its id, while a
 * failure inside the nested bind throws from that class instead.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zw.album.R;

public final class BabyFragmentBinding implements ViewBinding {
    /**
     * The same object as babyDrawer, since both are set from the view passed to bind.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout babyDrawer;

    @NonNull
    public final LinearLayout babyTitleBar;

    @NonNull
    public final ImageView imgPublish;

    @NonNull
    public final LinearLayout layoutChangeBaby;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * A nested binding, not a View. Its getRoot returns the view found under the id slide_menu.
     */
    @NonNull
    public final BabyFragmentSlideBinding slideMenu;

    @NonNull
    public final TextView tvBabySetting;

    @NonNull
    public final View viewStatusBar;

    private BabyFragmentBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout babyDrawer, @NonNull LinearLayout babyTitleBar,
            @NonNull ImageView imgPublish, @NonNull LinearLayout layoutChangeBaby,
            @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout,
            @NonNull BabyFragmentSlideBinding slideMenu, @NonNull TextView tvBabySetting,
            @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.babyDrawer = babyDrawer;
        this.babyTitleBar = babyTitleBar;
        this.imgPublish = imgPublish;
        this.layoutChangeBaby = layoutChangeBaby;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.slideMenu = slideMenu;
        this.tvBabySetting = tvBabySetting;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BabyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baby_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BabyFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup here: the root is cast directly, so rootView must itself be a
            // DrawerLayout, or this throws ClassCastException before any id is checked.
            DrawerLayout babyDrawer = (DrawerLayout) rootView;

            id = R.id.baby_title_bar;
            LinearLayout babyTitleBar = rootView.findViewById(id);
            if (babyTitleBar == null) {
                break missingId;
            }

            id = R.id.img_publish;
            ImageView imgPublish = rootView.findViewById(id);
            if (imgPublish == null) {
                break missingId;
            }

            id = R.id.layout_change_baby;
            LinearLayout layoutChangeBaby = rootView.findViewById(id);
            if (layoutChangeBaby == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            TwinklingRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Only a null check happens at this point. The children of the found view are verified
            // by the nested bind call that follows.
            id = R.id.slide_menu;
            View slideMenu = rootView.findViewById(id);
            if (slideMenu == null) {
                break missingId;
            }
            // If the slide menu lacks one of its own required children,
            // BabyFragmentSlideBinding.bind throws its own NullPointerException. That message
            // names the inner id, and the lookups below never run.
            BabyFragmentSlideBinding binding_slideMenu = BabyFragmentSlideBinding.bind(slideMenu);

            id = R.id.tv_baby_setting;
            TextView tvBabySetting = rootView.findViewById(id);
            if (tvBabySetting == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            // Typed as plain View, so any view class in the layout satisfies this lookup.
            View viewStatusBar = rootView.findViewById(id);
            if (viewStatusBar == null) {
                break missingId;
            }

            // rootView is cast again here. It is the same instance already held as babyDrawer, so
            // both fields point to one object.
            return new BabyFragmentBinding((DrawerLayout) rootView, babyDrawer, babyTitleBar,
                    imgPublish, layoutChangeBaby, recyclerView, refreshLayout,
                    binding_slideMenu, tvBabySetting, viewStatusBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
