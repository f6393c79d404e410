/*
 * Holds a user's profile. The two getters replace an empty nickname or birthday with a bracketed
 * placeholder, while the public fields keep the raw value.
 */
package com.zw.album.bean;

import com.zw.album.utils.StringUtils;

public class UserBean {
    public String userId;
    public String nickName;
    public String phoneNumber;
    public String birthday;
    public String area;
    public double lat;
    public double lng;
    public String vipType;
    public String vipEndTime;
    public String vipStartTime;
    public String avatar;
    public int gender;

    public String getNickName() {
        if (StringUtils.isEmpty(nickName))
            return "[未设置昵称]";

        return nickName;
    }

    public String getBirthday() {
        // The placeholder is display text only: passed to ZWHelper.getAge it fails to parse, and
        // the today string comes back instead of an age.
        if(StringUtils.isEmpty(birthday))
            return "[未设置生日]";

        return birthday;
    }


}
