/*
 * Binds one row of the baby_family_item layout: an avatar image and three text views under a
 * LinearLayout root. inflate creates the row and optionally attaches it to a parent. bind checks
 * that img_avatar, tv_creator, tv_nick_name and tv_relation exist, in that order, before building
 * the instance.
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
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;

public final class BabyFamilyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final TextView tvCreator;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvRelation;

    private BabyFamilyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
            @NonNull TextView tvCreator, @NonNull TextView tvNickName,
            @NonNull TextView tvRelation) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.tvCreator = tvCreator;
        this.tvNickName = tvNickName;
        this.tvRelation = tvRelation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyFamilyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false lets the root take layout params from that parent
     * while leaving the adding to the caller. Passing true adds the root here and requires parent
     * to be non-null.
     */
    @NonNull
    public static BabyFamilyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baby_family_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BabyFamilyItemBinding bind(@NonNull View rootView) {
        // Reassigned before each findViewById, so the shared throw at the end can report exactly
        // which id was missing.
        int id;
        missingId: {
            id = R.id.img_avatar;
            ImageView imgAvatar = rootView.findViewById(id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.tv_creator;
            TextView tvCreator = rootView.findViewById(id);
            if (tvCreator == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_relation;
            TextView tvRelation = rootView.findViewById(id);
            if (tvRelation == null) {
                break missingId;
            }

            // The root must be a LinearLayout, and getRoot later returns this same object.
            return new BabyFamilyItemBinding((LinearLayout) rootView, imgAvatar, tvCreator,
                    tvNickName, tvRelation);
        }
        // Example: if tv_nick_name is absent, img_avatar and tv_creator are found first. The break
        // then happens with id equal to R.id.tv_nick_name, and the message ends with the name
        // getResourceName returns for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
