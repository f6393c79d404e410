/*
 * Event object wrapping a WXUserInfo value so it can be posted on the bus.
 */
package com.zw.album.event;

import com.zw.album.wxapi.WXUserInfo;

public class WXUserInfoEvent {
    public WXUserInfo userInfo;

    public WXUserInfoEvent(WXUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
