// Stand-in for the QQ open SDK's UserInfo (the QQ SDK is not served by a registry).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Asks QQ for the signed-in user's profile. The answer comes from the account a test gave
 * {@link Tencent#setTestAccount}; without one, or with a token login did not hand out, the
 * listener gets onError.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers on the main thread with a JSONObject holding nickname and figureurl_qq (avatar URL).
     */
    public void getUserInfo(IUiListener listener) {
        Tencent.answerUserInfo(token, listener);
    }
}
