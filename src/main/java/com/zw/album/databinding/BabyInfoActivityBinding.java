/*
 * Binds the baby_info_activity layout, exposing seventeen views: a save text view, three images,
 * six LinearLayout rows and seven more text views. Creation follows the same path as the other
 * bindings. inflate produces the tree, and bind resolves every id in field order. Only a complete
 * set reaches the private constructor; otherwise a NullPointerException naming the first absent id
 * stops construction.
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

public final class BabyInfoActivityBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's root element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a TextView, so a click target here has only TextView members without a cast.
     */
    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgMoreMenu;

    /**
     * Row containers. Each is only checked for presence, and nothing in this class links a row to
     * the text view that shows its value.
     */
    @NonNull
    public final LinearLayout layoutAvatar;

    @NonNull
    public final LinearLayout layoutBirthday;

    @NonNull
    public final LinearLayout layoutFamily;

    @NonNull
    public final LinearLayout layoutGender;

    /**
     * Unlike the avatar, birthday, family, gender and nickname rows, this row has no matching
     * value field in this binding.
     */
    @NonNull
    public final LinearLayout layoutInviteCode;

    @NonNull
    public final LinearLayout layoutNickName;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvFamily;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvTaFamily;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes eighteen positional parameters, and bind must pass them in exactly this order. Eight
     * are TextView and seven are LinearLayout including the root, so two arguments of the same
     * type swapped in the call would still compile.
     */
    private BabyInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
            @NonNull ImageView imgAvatar, @NonNull ImageView imgBack, @NonNull ImageView imgMoreMenu,
            @NonNull LinearLayout layoutAvatar, @NonNull LinearLayout layoutBirthday,
            @NonNull LinearLayout layoutFamily, @NonNull LinearLayout layoutGender,
            @NonNull LinearLayout layoutInviteCode, @NonNull LinearLayout layoutNickName,
            @NonNull TextView tvAge, @NonNull TextView tvBirthday, @NonNull TextView tvFamily,
            @NonNull TextView tvGender, @NonNull TextView tvNickName, @NonNull TextView tvTaFamily,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.imgAvatar = imgAvatar;
        this.imgBack = imgBack;
        this.imgMoreMenu = imgMoreMenu;
        this.layoutAvatar = layoutAvatar;
        this.layoutBirthday = layoutBirthday;
        this.layoutFamily = layoutFamily;
        this.layoutGender = layoutGender;
        this.layoutInviteCode = layoutInviteCode;
        this.layoutNickName = layoutNickName;
        this.tvAge = tvAge;
        this.tvBirthday = tvBirthday;
        this.tvFamily = tvFamily;
        this.tvGender = tvGender;
        this.tvNickName = tvNickName;
        this.tvTaFamily = tvTaFamily;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same rule as the other bindings: the inflater never attaches, and attachToParent true needs
     * a non-null parent.
     */
    @NonNull
    public static BabyInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baby_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BabyInfoActivityBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen lookups share one exit. The first null lookup breaks out with id still set to
        // that view's id.
        missingId: {
            id = R.id.btn_save;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            // img_avatar is also looked up by BabyFamilyItemBinding. Each lookup searches only the
            // tree under its own root, so the two bindings find different views.
            id = R.id.img_avatar;
            ImageView imgAvatar = rootView.findViewById(id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_more_menu;
            ImageView imgMoreMenu = rootView.findViewById(id);
            if (imgMoreMenu == null) {
                break missingId;
            }

            id = R.id.layout_avatar;
            LinearLayout layoutAvatar = rootView.findViewById(id);
            if (layoutAvatar == null) {
                break missingId;
            }

            id = R.id.layout_birthday;
            LinearLayout layoutBirthday = rootView.findViewById(id);
            if (layoutBirthday == null) {
                break missingId;
            }

            id = R.id.layout_family;
            LinearLayout layoutFamily = rootView.findViewById(id);
            if (layoutFamily == null) {
                break missingId;
            }

            id = R.id.layout_gender;
            LinearLayout layoutGender = rootView.findViewById(id);
            if (layoutGender == null) {
                break missingId;
            }

            id = R.id.layout_invite_code;
            LinearLayout layoutInviteCode = rootView.findViewById(id);
            if (layoutInviteCode == null) {
                break missingId;
            }

            id = R.id.layout_nick_name;
            LinearLayout layoutNickName = rootView.findViewById(id);
            if (layoutNickName == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            TextView tvBirthday = rootView.findViewById(id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_family;
            TextView tvFamily = rootView.findViewById(id);
            if (tvFamily == null) {
                break missingId;
            }

            id = R.id.tv_gender;
            TextView tvGender = rootView.findViewById(id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_ta_family;
            TextView tvTaFamily = rootView.findViewById(id);
            if (tvTaFamily == null) {
                break missingId;
            }

            // Last lookup. If only tv_title is missing, all sixteen earlier views are found, then
            // dropped when the method throws.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout passes every lookup and fails here with
            // ClassCastException instead of the NullPointerException below.
            return new BabyInfoActivityBinding((LinearLayout) rootView, btnSave, imgAvatar, imgBack,
                    imgMoreMenu, layoutAvatar, layoutBirthday, layoutFamily, layoutGender,
                    layoutInviteCode, layoutNickName, tvAge, tvBirthday, tvFamily, tvGender,
                    tvNickName, tvTaFamily, tvTitle);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
