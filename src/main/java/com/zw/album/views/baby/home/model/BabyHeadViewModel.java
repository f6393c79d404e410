/*
 * Head item wrapping one baby relation; its constructor tags it with the Head type.
 */
package com.zw.album.views.baby.home.model;

import com.zw.album.bean.vm.BabyRelationVM;

public class BabyHeadViewModel extends BabyBaseViewModel {
    public BabyRelationVM babyRelationVM;

    public BabyHeadViewModel(BabyRelationVM baby) {
        this.babyRelationVM = baby;
        this.viewModelType = BabyViewModelType.Head;
    }
}
