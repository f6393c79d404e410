/*
 * Passed to the album loaders to choose which media kinds to query; name holds a display label for
 * each mode.
 */
package com.normedex.album.config;

public enum SourceMode {
    ONLY_PHOTO("照片"),
    ONLY_VIDEO("视频"),
    PHOTO_AND_VIDEO("照片和视频");

    public String name;

    SourceMode(String name) {
        this.name = name;
    }

}
