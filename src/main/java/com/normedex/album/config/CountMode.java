/*
 * Given to each item presenter by AlbumContentAdapter alongside maxCount to bound selections.
 */
package com.normedex.album.config;

public enum CountMode {
    /**
     * 只能选择1个
     */
    ONLY_ONE,
    /**
     * 一个页面内全部的max最多数量
     */
    MAX_COUNT,
    /**
     * 不限制
     */
    NO_LIMIT,
}
