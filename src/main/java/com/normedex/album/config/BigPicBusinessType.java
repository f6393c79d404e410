/*
 * Passed into every item presenter by AlbumContentAdapter to choose the selection mode.
 */
package com.normedex.album.config;

public enum BigPicBusinessType {
    /**
     * 单选模式
     */
    ForSelectOne,
    /**
     * 多选模式
     */
    ForSelectMulti
}
