/*
 * Stores a map location saved by a user, with the position and zoom kept as strings.
 */
package com.zw.album.bean;

public class CollectBean {
    public int id;
    public String statId;
    public String userId;
    public String collectName;
    public String lng;
    public String lat;
    public String zoom;
    public String createTime;
    public int collectStatus;//0收藏1删除
}
