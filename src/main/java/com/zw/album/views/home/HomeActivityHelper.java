/*
 * Runs two network calls for the home screen through ApiHelper, both tied to the HomeActivity it
 * is given. getConfig reads a config list and may open a ProxyInfoDialog. checkUpdate sends the
 * installed version and passes a returned VersionBean to showUpdate, which sets up the AppUtils
 * update flow. Failures in either call are ignored and show nothing.
 */
package com.zw.album.views.home;

import com.freak.appupdateutils.appupdateutils.AppUtils;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.bean.AppConfigBean;
import com.zw.album.bean.VersionBean;
import com.zw.album.common.lang.Filter;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.ResourceUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeActivityHelper {

    /**
     * Used both as the context for the update builder and as the owner of the proxy dialog.
     */
    private HomeActivity homeActivity;

    public HomeActivityHelper(HomeActivity activity){
        this.homeActivity = activity;
    }

    public void getConfig() {
        ApiHelper.request(AlbumNetWorkApi.getVersionService().getConfig(), new BaseObserver<BaseResponse<List<AppConfigBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<List<AppConfigBean>> response) {
                // The null check comes before the emptiness check, so a missing or empty list
                // shows no dialog.
                if (response.data != null && !CollectionUtils.isEmpty(response.data)) {
                    // CollectionUtils.first with a Filter returns the first entry whose key
                    // matches, so duplicate keys after the first one are ignored.
                    AppConfigBean showProxyBean = CollectionUtils.first(response.data, new Filter<AppConfigBean>() {
                        @Override
                        public boolean pick(AppConfigBean obj) {
                            return StringUtils.equals(obj.config_key, "show_proxy_dialog");
                        }
                    });
                    AppConfigBean proxyBean = CollectionUtils.first(response.data, new Filter<AppConfigBean>() {
                        @Override
                        public boolean pick(AppConfigBean obj) {
                            return StringUtils.equals(obj.config_key, "proxy_wx");
                        }
                    });
                    // All three conditions must hold. Example: entries show_proxy_dialog="true"
                    // and proxy_wx="abc" open the dialog with "abc". If proxy_wx is missing, or
                    // the flag holds any other string, nothing is shown.
                    if (showProxyBean != null && proxyBean != null && StringUtils.equals(showProxyBean.config_value, "true")) {
                        ProxyInfoDialog dialog = new ProxyInfoDialog(homeActivity);
                        dialog.setProxy_wx(proxyBean.config_value);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(ResponseThrowable ex) {

            }
        });
    }

    public void checkUpdate(){
        // The current app version is sent with the request.
        String version = QMUIPackageHelper.getAppVersion(homeActivity);
        ApiHelper.request(AlbumNetWorkApi.getVersionService().checkNewVersion(version), new BaseObserver<BaseResponse<VersionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<VersionBean> response) {
                // A response with no data shows the server's message as a toast instead of an
                // update dialog.
                if (response.data != null) {
                    showUpdate(response.data);
                } else {
                    ToastUtils.show(response.message);
                }
            }

            @Override
            public void onFailure(ResponseThrowable ex) {

            }
        });
    }

    private void showUpdate(VersionBean data) {
        // The second constructor argument is null; the string is an authority name passed to the
        // library.
        AppUtils appUtils = new AppUtils(homeActivity, null, "com.zw.album.real.fileProvider");
        // Copies the VersionBean fields onto the builder one for one; delContent goes into
        // setCancelContent. The app name is used as both the display name and the download file
        // name.
        appUtils.setApkURL(data.downloadUrl)
                .setAppName(ResourceUtils.getString(R.string.album_app_name))
                .setVersionCode(data.latestVersionCode)
                .setVersionName(data.latestVersionName)
                .setForce(data.forceUpdate)
                .setVersionInfo(data.versionTitle)
                .setApkSize((long) data.apkSize)
                .setAddContent(data.addContent)
                .setFixContent(data.fixContent)
                .setCancelContent(data.delContent)
                .setCreateDate(data.publishTime)
                .setFileName(ResourceUtils.getString(R.string.album_app_name))
                .setNotificationTitle("版本更新")
                .setDialogStyle("UPDATE_DIALOG_PARTICULAR");
        // Nothing is passed to AppUtils until build is called, so every setter above must run
        // before it.
        appUtils.build();
    }

}
