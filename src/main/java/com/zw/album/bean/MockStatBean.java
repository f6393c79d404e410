/*
 * Records usage statistics for one stat id: first use, free trial end, user count and timestamps,
 * all times as strings.
 */
package com.zw.album.bean;

public class MockStatBean {
    public String statId;
    public String firstUseTime;
    public String freeTrialEndTime;
    public String userId;
    public int userCount;
    public String createTime;
    public String updateTime;
}
