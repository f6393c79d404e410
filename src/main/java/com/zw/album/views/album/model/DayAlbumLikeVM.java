/*
 * List item that carries a day's DaySimpleVM, a BabyRelationVM and the day, tagged VM_LIKE.
 */
package com.zw.album.views.album.model;

import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.vm.DaySimpleVM;

public class DayAlbumLikeVM extends DayAlbumVM {
    public DayAlbumLikeVM() {
        viewModelType = VM_LIKE;
    }

    public DaySimpleVM daySimpleVM;
    public BabyRelationVM babyRelationVM;

    public String day;
}
