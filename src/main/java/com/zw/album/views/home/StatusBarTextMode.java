package com.zw.album.views.home;

/**
 * WHITE 状态栏白色文字，BLACK 状态栏黑色文字
 */
public enum StatusBarTextMode {
    /**
     * Text colour on the status bar, not the bar background colour.
     */
    WHITE,
    BLACK
}
