/*
 * Holds the WeChat profile returned by sns/userinfo; Gson fills each public field whose name
 * matches a JSON key, and WXEntryActivity posts it inside a WXUserInfoEvent.
 */
package com.zw.album.wxapi;

import java.io.Serializable;
import java.util.List;

public class WXUserInfo implements Serializable {

    // 普通用户的标识，对当前开发者帐号唯一
    public String openid;

    // 昵称
    public String nickname;

    // 用户的性别，值为1时是男性，值为2时是女性，值为0时是未知
    public int sex;

    // 普通用户个人资料填写的省份
    public String province;

    // 普通用户个人资料填写的城市
    public String city;

    // 国家，如中国为CN
    public String country;

    // 用户头像
    public String headimgurl;

    // 用户特权信息，json 数组，如微信沃卡用户为（chinaunicom）
    public List<String> privilege;

    // 用户统一标识。针对一个微信开放平台帐号下的应用，同一用户的unionid是唯一的。
    public String unionid;
}
