/*
 * Links one user to one baby with a relation label, a status, top and creator flags, and
 * timestamps. It is held by the Serializable BabyRelationVM and FamilyVM.
 */
package com.zw.album.bean;

import java.io.Serializable;

public class RelationBean implements Serializable {
    public int id;
    public String babyId;
    public String userId;
    public String relation;
    public int relationStatus;
    public boolean setTop; //是否在上边显示
    public boolean isCreator; //是否创建者
    public String createTime;
    public String updateTime;
}
