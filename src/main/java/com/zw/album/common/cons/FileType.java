/*
 * Defines the file_type strings that AlbumRecordBean compares against to tell images from videos.
 */
package com.zw.album.common.cons;

/**
 * 文件类型常量
 */
public class FileType {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
}
