/*
 * Holds one uploaded photo or video record and builds three addresses for it: a proxied full-size
 * one, a proxied thumbnail whose processing query depends on the file type, and the direct bucket
 * one. Each address ends with object_key.
 */
package com.zw.album.bean;

import com.zw.album.common.cons.FileType;
import com.zw.album.utils.StringUtils;

public class AlbumRecordBean {
    public int id;
    public String baby_id;
    public String file_type;
    public String day;
    public String user_id;
    public String object_key;
    public String bucket;
    public String etag;
    public String create_time;
    public long video_duration;//视频时长

    /**
     * 使用Nginx代理我们OSS的图片地址
     */
    public String getNginxUrl() {
        // The proxy base comes from the media.proxy property (default http://media-proxy.example:8081/);
        // object_key is appended unescaped after it.
        return String.format("%s%s", System.getProperty("media.proxy", "http://media-proxy.example:8081/"), object_key);
    }

    public String getNginxMiniUrl() {
        // Any file_type other than the image constant takes the video snapshot query, including
        // video, null or unknown text.
        if (isImage())
            return String.format("%s%s?x-oss-process=image/resize,m_fill,w_400", System.getProperty("media.proxy", "http://media-proxy.example:8081/"), object_key);
        else
            return String.format("%s%s?x-oss-process=video/snapshot,t_1000,f_jpg,w_400,m_fast,ar_auto", System.getProperty("media.proxy", "http://media-proxy.example:8081/"), object_key);
    }

    /**
     * @return 原始OSS的Bucket上传生成的url
     */
    public String getOSSUrl() {
        // bucket becomes the first label of the host name, so a record must carry the bucket it
        // was uploaded to.
        return String.format("https://%s.oss-cn-hangzhou.aliyuncs.com/%s", bucket, object_key);
    }

    public boolean isImage() {
        // isImage and isVideo are both false when file_type matches neither FileType constant.
        return StringUtils.equals(file_type, FileType.IMAGE);
    }

    public boolean isVideo() {
        return StringUtils.equals(file_type, FileType.VIDEO);
    }
}
