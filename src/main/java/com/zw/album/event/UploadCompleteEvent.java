package com.zw.album.event;

/**
 * 描述： 上传完成
 */
public class UploadCompleteEvent {
}
