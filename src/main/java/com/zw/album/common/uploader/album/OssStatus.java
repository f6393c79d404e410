/*
 * Gives the two states of the album upload queue, which decide whether the next queued task may
 * start.
 */
package com.zw.album.common.uploader.album;

public enum OssStatus {
    UPLOADING, IDLE
}
