/*
 * Supplies the per-request values the network layer asks for, reading the current user, package
 * info, channel and stat id through the ZWApplication instance. The host, sign-escape and debug
 * values are fixed constants.
 */
package com.zw.album.api;

import com.baidu.mobstat.StatService;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.normedex.abcd.NativeBridge;
import com.normedex.network.base.INetWorkConfig;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.utils.PackageUtils;

public class AlbumNetWorkConfig implements INetWorkConfig {
    @Override
    public String getAuthToken() {
        LoginUserBean userBean = UserProvider.getInst().getCurrentUser();
        // No logged-in user gives a null token, which HttpRequestInterceptor treats as no
        // authToken header.
        return userBean != null ? userBean.authToken : null;
    }

    @Override
    public String getAppVersionName() {
        return QMUIPackageHelper.getAppVersion(ZWApplication.getInstance());
    }

    @Override
    public String getStatId() {
        return StatService.getTestDeviceId(ZWApplication.getInstance());
    }

    @Override
    public String getAppVersionCode() {
        return PackageUtils.getAppVersionCode(ZWApplication.getInstance());
    }

    @Override
    public String getESCSignKey() {
        return NativeBridge.i();
    }

    @Override
    public String getChannel() {
        return PackageUtils.getChannel(ZWApplication.getInstance());
    }

    @Override
    public Host host() {
        // ZeroWidth is not Host.Test, so AlbumNetWorkApi.getBaseUrl uses its second default unless
        // the property override is set.
        return Host.ZeroWidth;
    }

    @Override
    public boolean escapeSign() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
