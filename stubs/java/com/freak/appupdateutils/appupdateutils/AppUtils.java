// Stand-in for appupdateutils' AppUtils (the library is not served by a registry).
package com.freak.appupdateutils.appupdateutils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.zw.album.databinding.DialogAppUpdateBinding;

/**
 * Shows the new version's update dialog (layout dialog_app_update): version name, introduction
 * and, in the detailed style, what was added, fixed and removed, the size and the date. Downloading and installing the apk is out of reach here, so "update now" opens the apk
 * URL with ACTION_VIEW; the version code, file name and FileProvider authority that the
 * download would use are not needed.
 */
public class AppUtils {
    /** The dialog style that lists the added, fixed and removed items, size and date. */
    private static final String UPDATE_DIALOG_PARTICULAR = "UPDATE_DIALOG_PARTICULAR";

    private final AppCompatActivity activity;
    private final DialogInterface.OnDismissListener onDismissListener;
    private String apkUrl;
    private String appName;
    private String versionName;
    private boolean force;
    private String versionInfo;
    private long apkSize;
    private String addContent;
    private String fixContent;
    private String cancelContent;
    private String createDate;
    private String notificationTitle;
    private String dialogStyle;

    /**
     * @param onDismissListener told when the dialog closes; may be null
     * @param authority         the FileProvider authority the installed apk would be shared through
     */
    public AppUtils(AppCompatActivity activity, DialogInterface.OnDismissListener onDismissListener,
                    String authority) {
        this.activity = activity;
        this.onDismissListener = onDismissListener;
    }

    public AppUtils setApkURL(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public AppUtils setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppUtils setVersionCode(int versionCode) {
        return this;
    }

    public AppUtils setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /** A forced update can't be put off: no "later" button and the dialog can't be cancelled. */
    public AppUtils setForce(boolean force) {
        this.force = force;
        return this;
    }

    /** The version's introduction. */
    public AppUtils setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
        return this;
    }

    /** Size of the apk in bytes. */
    public AppUtils setApkSize(long apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public AppUtils setAddContent(String addContent) {
        this.addContent = addContent;
        return this;
    }

    public AppUtils setFixContent(String fixContent) {
        this.fixContent = fixContent;
        return this;
    }

    public AppUtils setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        return this;
    }

    public AppUtils setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public AppUtils setFileName(String fileName) {
        return this;
    }

    public AppUtils setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    /** {@link #UPDATE_DIALOG_PARTICULAR} for the detailed dialog; any other value for the short one. */
    public AppUtils setDialogStyle(String dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    /** Shows the update dialog, unless the activity is already finishing. */
    public void build() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogAppUpdateBinding binding = DialogAppUpdateBinding.inflate(activity.getLayoutInflater());
        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        boolean particular = UPDATE_DIALOG_PARTICULAR.equals(dialogStyle);
        // The layout's own title and introduction label stay unless they are empty or an
        // introduction was given.
        if (TextUtils.isEmpty(binding.tvUpdateTitle.getText())) {
            show(binding.tvUpdateTitle, TextUtils.isEmpty(appName) ? notificationTitle : appName);
        }
        show(binding.tvVersionName, versionName);
        show(binding.tvApkIntroduction, TextUtils.isEmpty(versionInfo)
                ? binding.tvApkIntroduction.getText() : versionInfo);
        show(binding.tvApkIntroductionAdd, particular ? addContent : null);
        show(binding.tvApkIntroductionFix, particular ? fixContent : null);
        show(binding.tvApkIntroductionCancel, particular ? cancelContent : null);
        show(binding.tvApkSize, particular && apkSize > 0 ? Formatter.formatFileSize(activity, apkSize) : null);
        show(binding.tvApkUpdateDate, particular ? createDate : null);
        // Nothing is downloaded, so there is no progress to show.
        binding.progressBar.setVisibility(View.GONE);

        if (TextUtils.isEmpty(binding.btnUpdateNow.getText())) {
            binding.btnUpdateNow.setText("立即更新");
        }
        if (TextUtils.isEmpty(binding.btnUpdateLater.getText())) {
            binding.btnUpdateLater.setText("以后再说");
        }
        binding.btnUpdateLater.setVisibility(force ? View.GONE : View.VISIBLE);
        binding.btnUpdateLater.setOnClickListener(v -> dialog.dismiss());
        binding.btnUpdateNow.setOnClickListener(v -> {
            if (openApkUrl() && !force) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Opens the apk URL in whatever app views it; false when there is none or no URL. */
    private boolean openApkUrl() {
        if (TextUtils.isEmpty(apkUrl)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
