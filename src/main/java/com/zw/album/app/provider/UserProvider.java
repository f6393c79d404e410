/*
 * Holds the logged-in user as one persisted LoginUserBean; a stored non-null value is what counts
 * as being logged in. Other providers build their cache keys from getUserId(), so the user must be
 * set before they save per-user data. refresh re-fetches the account from the server and, on
 * success, replaces the stored user and broadcasts LoginEvent.
 */
package com.zw.album.app.provider;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWApplication;
import com.zw.album.base.BaseProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.event.LoginEvent;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class UserProvider extends BaseProvider<LoginUserBean> {

    private static UserProvider instance = new UserProvider();

    public static UserProvider getInst() {
        return instance;
    }

    @Override
    protected Type getType() {
        return new TypeToken<LoginUserBean>() {
        }.getType();
    }

    public void setCurrentUser(LoginUserBean loginUserBean) {
        put(loginUserBean);
    }

    public String getUserId() {
        if (getCurrentUser() != null) {
            return getCurrentUser().user.userId;
        }
        return null;
    }

    public LoginUserBean getCurrentUser() {
        return get();
    }

    public boolean isLogin() {
        return get() != null;
    }

    @Override
    protected String getCacheKey() {
        return "_CURRENT_USER_";
    }

    // 如果登录成功了，则刷新用户信息
    public void refresh() {
        if (!isLogin()) return;
        //获取设备id
        String testDeviceId = StatService.getTestDeviceId(ZWApplication.getInstance());
        // The device id from the statistics SDK is sent with the request. Failures are ignored,
        // leaving the stored user unchanged.
        ApiHelper.request(AlbumNetWorkApi.getAccountService().refresh(testDeviceId), new BaseObserver<BaseResponse<LoginUserBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginUserBean> response) {
                // put() stores whatever arrives, so a response with null data would make isLogin()
                // return false from then on.
                setCurrentUser(response.data);
                EventBus.getDefault().post(new LoginEvent());
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
            }
        });
    }
}
