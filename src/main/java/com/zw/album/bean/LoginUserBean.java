/*
 * Groups a logged-in user's session data: the auth token, usage stats, profile, VIP tier and baby
 * relations.
 */
package com.zw.album.bean;

import com.zw.album.bean.vm.BabyRelationVM;

import java.util.List;

public class LoginUserBean {
    public String authToken;
    public MockStatBean statBean;
    public UserBean user;
    public VipEnumBean vipBean;
    public List<BabyRelationVM> babyRelationVMList;
}
