/*
 * Pairs a family member's user profile with their relation record.
 */
package com.zw.album.bean.vm;

import com.zw.album.bean.RelationBean;
import com.zw.album.bean.UserBean;

import java.io.Serializable;

public class FamilyVM implements Serializable {
    public UserBean userBean;
    public RelationBean relationBean;
}
