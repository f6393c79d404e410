package com.zw.album.app;

import com.baidu.mobstat.StatService;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.GlobalCacheProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.event.LoginEvent;
import com.zw.album.event.LogoutEvent;
import com.zw.album.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Session state of the app: what happens when the home screen starts, on login and on logout.
 */
public class ZWGlobal {

    /**
     * Called when the home screen starts. A logged-in user is fetched again from the server and
     * applied as a login, so the cached user and the baby list follow the server.
     */
    public static void AppStartUp() {
        // Kept so onSuccess can fall back on the token held when the request was made.
        final LoginUserBean current = UserProvider.getInst().getCurrentUser();
        if (current == null) {
            return;
        }
        // The statistics SDK's test device id goes to the server as statDeviceId.
        String testDeviceId = StatService.getTestDeviceId(ZWApplication.getInstance());
        ApiHelper.request(AlbumNetWorkApi.getAccountService().refresh(testDeviceId), new BaseObserver<BaseResponse<LoginUserBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginUserBean> response) {
                LoginUserBean loginUserBean = response.data;
                // Logged out while the request was on its way: nothing to refresh.
                if (loginUserBean == null || !UserProvider.getInst().isLogin()) {
                    return;
                }
                // 没有返回新的 token 时沿用当前的
                if (StringUtils.isEmpty(loginUserBean.authToken)) {
                    loginUserBean.authToken = current.authToken;
                }
                // Goes through login so the baby list, the saved phone and LoginEvent all follow
                // the refreshed user.
                login(loginUserBean);
            }

            // Failures are ignored: the cached user stays; an expired session is handled by the
            // response handler, which opens the login screen.
            @Override
            public void onFailure(ResponseThrowable e) {
            }
        });
    }

    /**
     * The only place a user becomes the current one: stores the user, replaces the baby list,
     * remembers the phone number for the login screen and posts LoginEvent.
     */
    public static void login(LoginUserBean loginUserBean) {
        // A null user changes nothing and posts no event.
        if (loginUserBean == null) {
            return;
        }
        UserProvider.getInst().setCurrentUser(loginUserBean);
        // 宝宝列表按用户 id 保存，须在写入用户之后
        BabyProvider.getInst().putAll(loginUserBean.babyRelationVMList);
        // Only a non-empty phone is stored, so a login without a phone keeps the previously saved
        // one.
        if (loginUserBean.user != null && StringUtils.isNotEmpty(loginUserBean.user.phoneNumber)) {
            GlobalCacheProvider.getInst().put(GlobalCacheProvider.LAST_LOGIN_PHONE, loginUserBean.user.phoneNumber);
        }
        // Posted last, so subscribers already see the stored user and babies.
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Forgets the current user and their babies, then posts LogoutEvent. The last login phone
     * stays for the next login.
     */
    public static void logout() {
        // 先清空并保存该用户的宝宝缓存，再删除用户（缓存 key 里有用户 id）
        BabyProvider.getInst().clear();
        BabyProvider.getInst().save();
        UserProvider.getInst().delete();
        // Posted after both stores are cleared, so subscribers see no user.
        EventBus.getDefault().post(new LogoutEvent());
    }
}
