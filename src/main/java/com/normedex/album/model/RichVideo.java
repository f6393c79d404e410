/*
 * Video media record whose constructor fixes type to RichVideo, adding location, video and GIF
 * cover URLs, duration, description, image, fingerprint and music fields.
 */
package com.normedex.album.model;

public class RichVideo extends AbsRichMedia {
    public RichVideo() {
        super();
        type = RichVideo;
    }

    public double lat;
    public double lon;
    public String address;
    public String geoHash;
    public String url;
    public String gifCoverUrl;
    public long duration;
    public String description;
    public ImageEntity image;
    public String fingerPrint;
    public int thumbsAmount;// 点赞

    public long musicId;
    public String musicName;
}
