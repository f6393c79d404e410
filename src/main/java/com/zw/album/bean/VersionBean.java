/*
 * Describes a published app version: code and name, change notes, page and download links, package
 * size, status, forced-update flag and agent contact settings.
 */
package com.zw.album.bean;

public class VersionBean {
    public int id;
    public int latestVersionCode;
    public String latestVersionName;
    public String delContent;
    public String fixContent;
    public String addContent;
    public String webPageUrl;
    public String downloadUrl;
    public int apkSize;
    public String publishTime;
    public int versionStatus;
    public boolean forceUpdate;
    public String versionTitle;
    public String versionUpdateList; //回调中获取这段文本呈现,3横线是更新标记

    public String proxy_wx; //代理商的微信号
    public int show_proxy_dialog; //显示代理商
}
