package com.zw.album.event;

/**
 * 描述： 上传中
 */
public class UploadProgressEvent {
}
