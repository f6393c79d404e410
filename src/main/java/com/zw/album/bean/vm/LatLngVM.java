/*
 * Carries a user id with latitude and longitude as doubles, unlike CollectBean's string
 * coordinates.
 */
package com.zw.album.bean.vm;

/**
 * 某个用户的最新位置（最新访问）
 */
public class LatLngVM {
    public String userId;
    public double lat;
    public double lng;

}
