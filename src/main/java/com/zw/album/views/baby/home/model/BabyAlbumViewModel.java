/*
 * Album item carrying a baby and its album records, tagged with the Album type by its constructor;
 * daySimpleVM and day are left for callers to fill.
 */
package com.zw.album.views.baby.home.model;

import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.vm.DaySimpleVM;

import java.util.List;

public class BabyAlbumViewModel extends BabyBaseViewModel {
    public BabyRelationVM babyRelationVM;
    public List<AlbumRecordBean> recordList;
    public DaySimpleVM daySimpleVM;
    public String day;

    public BabyAlbumViewModel(BabyRelationVM babyRelationVM, List<AlbumRecordBean> recordList) {
        this.babyRelationVM = babyRelationVM;
        this.recordList = recordList;
        this.viewModelType = BabyViewModelType.Album;
    }
}
