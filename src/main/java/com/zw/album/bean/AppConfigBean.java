/*
 * Holds one stored configuration entry as a key paired with its string value.
 */
package com.zw.album.bean;

public class AppConfigBean {
    public int id;
    public String config_key;
    public String config_value;
}
