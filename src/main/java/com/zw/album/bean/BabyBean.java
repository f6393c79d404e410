/*
 * Describes a baby profile with its creator, invite code and the relations linking users to it. It
 * is Serializable, and BabyRelationVM, the type of its list elements, also implements
 * Serializable.
 */
package com.zw.album.bean;

import com.zw.album.bean.vm.BabyRelationVM;

import java.io.Serializable;
import java.util.List;

public class BabyBean implements Serializable {
    public String babyId;
    public String creatorUserId;
    public String fullName;
    public String birthday;
    public String nickName;
    public String avatar;
    public int gender;
    public String relation;

    public String inviteCode;//邀请码
    public List<BabyRelationVM> relationVMList;
}
