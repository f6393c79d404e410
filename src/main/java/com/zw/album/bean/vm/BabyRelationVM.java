/*
 * Combines a baby with one relation record and a list of family members.
 */
package com.zw.album.bean.vm;

import com.zw.album.bean.BabyBean;
import com.zw.album.bean.RelationBean;
import com.zw.album.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class BabyRelationVM implements Serializable {
    public BabyBean babyBean;
    public RelationBean relationBean;
    public List<FamilyVM> familyList;

    /**
     * Compares babies by babyId only. The result is false if either side lacks a babyBean, so two
     * views that both lack one never match.
     */
    public boolean isSameBaby(BabyRelationVM babyRelationVM) {
        if (babyBean == null || babyRelationVM == null || babyRelationVM.babyBean == null)
            return false;

        return StringUtils.equals(babyBean.babyId, babyRelationVM.babyBean.babyId);
    }
}
