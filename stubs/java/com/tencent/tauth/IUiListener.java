// Stand-in for the QQ open SDK's IUiListener (the QQ SDK is not served by a registry).
package com.tencent.tauth;

/**
 * Receives the answer of a QQ call: login, user info or share.
 */
public interface IUiListener {

    /** The call succeeded; the value is a JSONObject. */
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
