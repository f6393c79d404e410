// Stand-in for the QQ open SDK's QQToken (the QQ SDK is not served by a registry).
package com.tencent.connect.auth;

/**
 * The signed-in user's open id and access token, as the calls after login use them.
 */
public class QQToken {
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Stores the token; expiresIn is in seconds from now, as login answers it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException | NullPointerException ignored) {
            // An unreadable lifetime leaves the token already expired.
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Whether an open id and an unexpired access token are present. */
    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expireTimeMillis;
    }
}
