// Stand-in for GSYVideoPlayer's GSYVideoType (GSYVideoPlayer is not served by a registry).
package com.shuyu.gsyvideoplayer.utils;

/**
 * Global video display settings.
 */
public class GSYVideoType {
    /** Video scaled to fit the player, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private GSYVideoType() {
    }

    /** Sets how every player scales its video; there is no video drawn here. */
    public static void setShowType(int type) {
    }
}
