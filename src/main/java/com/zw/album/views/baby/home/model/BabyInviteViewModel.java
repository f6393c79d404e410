/*
 * Invite item wrapping one baby relation; its constructor sets the Invite type code on creation.
 */
package com.zw.album.views.baby.home.model;

import com.zw.album.bean.vm.BabyRelationVM;

public class BabyInviteViewModel extends BabyBaseViewModel {
    public BabyRelationVM babyRelationVM;

    public BabyInviteViewModel(BabyRelationVM baby) {
        this.babyRelationVM = baby;
        this.viewModelType = BabyViewModelType.Invite;
    }
}
