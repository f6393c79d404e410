/*
 * Holds constants for MOC mode: a final switch set to false, a mutable flag for hiding the
 * location-permission prompt, and demo video addresses.
 */
package com.zw.album.views.map.moc;

public class MocConst {

    // 是否启用MOC开关
    public static final boolean MOC_FLAG = false;
    // 是否在MOC状态下，隐藏申请定位权限的View
    public static boolean MOC_FLAG_HIDE_LOC_PERMISSION_TIP = false;
    // 演示视频及其封面地址
    public static final String LEARN_VIDEO_URL = "https://www.media-host.example/learn/video/20200706_230359.mp4";
    public static final String LEARN_VIDEO_COVER_URL = "https://www.media-host.example/zwimage/video_cover.jpg";
}
