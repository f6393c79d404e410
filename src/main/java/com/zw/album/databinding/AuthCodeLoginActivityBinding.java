/*
 * Gives typed, non-null references to the views of the auth_code_login_activity layout, so callers
 * need no findViewById calls of their own. An instance comes from inflate, which builds the view
 * tree and passes its root to bind, or from bind on a root that is already inflated. In both cases
 * bind looks up each required view by id in a fixed order. It returns a binding only if every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first id it could not
 * find. The root and all fifteen child references are final once constructed.
 */
package com.zw.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zw.album.R;
import com.zw.album.widgets.CustomTitleBarView;

public final class AuthCodeLoginActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to LinearLayout, so the layout's root element
     * must be one or construction fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final ImageView btnQqLogin;

    /**
     * Declared as a TextView, not a Button, so only TextView members are available on it without a
     * cast.
     */
    @NonNull
    public final TextView btnSendAuthCode;

    @NonNull
    public final ImageView btnWxLogin;

    @NonNull
    public final View codeDividerLine;

    @NonNull
    public final Space dividerSnsLogin;

    @NonNull
    public final EditText edtAuthCode;

    @NonNull
    public final EditText edtPhone;

    @NonNull
    public final EditText edtPwd;

    @NonNull
    public final LinearLayout layoutAuthCode;

    @NonNull
    public final LinearLayout layoutPwd;

    @NonNull
    public final LinearLayout layoutSnsQq;

    @NonNull
    public final LinearLayout layoutSnsWx;

    /**
     * A widget from the app's own widgets package. Its id comes from com.zw.album.real.R, not the
     * imported R, as bind shows.
     */
    @NonNull
    public final CustomTitleBarView titleBar;

    @NonNull
    public final TextView tvPwdLogin;

    /**
     * Private, so instances exist only through bind. bind calls this only after every lookup has
     * returned non-null, which is what lets each field carry NonNull.
     */
    private AuthCodeLoginActivityBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLogin, @NonNull ImageView btnQqLogin,
            @NonNull TextView btnSendAuthCode, @NonNull ImageView btnWxLogin,
            @NonNull View codeDividerLine, @NonNull Space dividerSnsLogin,
            @NonNull EditText edtAuthCode, @NonNull EditText edtPhone, @NonNull EditText edtPwd,
            @NonNull LinearLayout layoutAuthCode, @NonNull LinearLayout layoutPwd,
            @NonNull LinearLayout layoutSnsQq, @NonNull LinearLayout layoutSnsWx,
            @NonNull CustomTitleBarView titleBar, @NonNull TextView tvPwdLogin) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnQqLogin = btnQqLogin;
        this.btnSendAuthCode = btnSendAuthCode;
        this.btnWxLogin = btnWxLogin;
        this.codeDividerLine = codeDividerLine;
        this.dividerSnsLogin = dividerSnsLogin;
        this.edtAuthCode = edtAuthCode;
        this.edtPhone = edtPhone;
        this.edtPwd = edtPwd;
        this.layoutAuthCode = layoutAuthCode;
        this.layoutPwd = layoutPwd;
        this.layoutSnsQq = layoutSnsQq;
        this.layoutSnsWx = layoutSnsWx;
        this.titleBar = titleBar;
        this.tvPwdLogin = tvPwdLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching. With no parent, the layout params declared on the XML
     * root are not turned into params for any container.
     */
    @NonNull
    public static AuthCodeLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthCodeLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns the layout root rather than the parent. The
        // parent, when given, is still used to generate the root's layout params. Attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.auth_code_login_activity, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching, but the lookups search only the tree under root, so
        // the result is the same either way.
        return bind(root);
    }

    @NonNull
    public static AuthCodeLoginActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, and the throw below reports that view.
        int id;
        // Labeled block used as a jump target: every failed lookup breaks to the throw, and only a
        // full pass reaches the return inside. Because the lookups run in this order, if both
        // btn_login and edt_phone were absent, the message would name btn_login only.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_qq_login;
            ImageView btnQqLogin = rootView.findViewById(id);
            if (btnQqLogin == null) {
                break missingId;
            }

            id = R.id.btn_send_auth_code;
            TextView btnSendAuthCode = rootView.findViewById(id);
            if (btnSendAuthCode == null) {
                break missingId;
            }

            id = R.id.btn_wx_login;
            ImageView btnWxLogin = rootView.findViewById(id);
            if (btnWxLogin == null) {
                break missingId;
            }

            id = R.id.code_divider_line;
            View codeDividerLine = rootView.findViewById(id);
            if (codeDividerLine == null) {
                break missingId;
            }

            id = R.id.divider_sns_login;
            Space dividerSnsLogin = rootView.findViewById(id);
            if (dividerSnsLogin == null) {
                break missingId;
            }

            id = R.id.edt_auth_code;
            EditText edtAuthCode = rootView.findViewById(id);
            if (edtAuthCode == null) {
                break missingId;
            }

            id = R.id.edt_phone;
            EditText edtPhone = rootView.findViewById(id);
            if (edtPhone == null) {
                break missingId;
            }

            id = R.id.edt_pwd;
            EditText edtPwd = rootView.findViewById(id);
            if (edtPwd == null) {
                break missingId;
            }

            id = R.id.layout_auth_code;
            LinearLayout layoutAuthCode = rootView.findViewById(id);
            if (layoutAuthCode == null) {
                break missingId;
            }

            id = R.id.layout_pwd;
            LinearLayout layoutPwd = rootView.findViewById(id);
            if (layoutPwd == null) {
                break missingId;
            }

            id = R.id.layout_sns_qq;
            LinearLayout layoutSnsQq = rootView.findViewById(id);
            if (layoutSnsQq == null) {
                break missingId;
            }

            id = R.id.layout_sns_wx;
            LinearLayout layoutSnsWx = rootView.findViewById(id);
            if (layoutSnsWx == null) {
                break missingId;
            }

            // Resolved from com.zw.album.real.R instead of the imported com.zw.album.R. The view
            // must still be rootView or one of its descendants for findViewById to return it.
            id = com.zw.album.real.R.id.title_bar;
            CustomTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_pwd_login;
            TextView tvPwdLogin = rootView.findViewById(id);
            if (tvPwdLogin == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a LinearLayout passes every lookup
            // and then fails with ClassCastException rather than the NullPointerException below.
            return new AuthCodeLoginActivityBinding((LinearLayout) rootView, btnLogin, btnQqLogin,
                    btnSendAuthCode, btnWxLogin, codeDividerLine, dividerSnsLogin, edtAuthCode,
                    edtPhone, edtPwd, layoutAuthCode, layoutPwd, layoutSnsQq, layoutSnsWx,
                    titleBar, tvPwdLogin);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
