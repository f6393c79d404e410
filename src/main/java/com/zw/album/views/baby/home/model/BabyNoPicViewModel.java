/*
 * No-picture item wrapping one baby relation, tagged with the NoPic type when it is constructed.
 */
package com.zw.album.views.baby.home.model;

import com.zw.album.bean.vm.BabyRelationVM;

public class BabyNoPicViewModel extends BabyBaseViewModel {
    public BabyRelationVM babyRelationVM;

    public BabyNoPicViewModel(BabyRelationVM babyRelationVM) {
        this.babyRelationVM = babyRelationVM;
        this.viewModelType = BabyViewModelType.NoPic;
    }
}
