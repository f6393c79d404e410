/*
 * Turns one page of per-day album data into list rows, one row per day, all tied to the same baby.
 */
package com.zw.album.views.baby.home;

import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.vm.DaySimpleVM;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumModelConvert {

    /**
     * The loop bound comes from CollectionUtils.size. Each row keeps its source DaySimpleVM and
     * its day, and BabyFragment later reads that day as the next-page cursor and matches uploads
     * against it.
     */
    public static List<BabyAlbumViewModel> convert(BabyRelationVM babyRelationVM, List<DaySimpleVM> dayList) {
        List<BabyAlbumViewModel> babyAlbumViewModelList = new ArrayList<>();
        for (int i = 0; i < CollectionUtils.size(dayList); i++) {
            DaySimpleVM daySimpleVM = CollectionUtils.get(dayList, i);
            BabyAlbumViewModel babyAlbumViewModel = new BabyAlbumViewModel(babyRelationVM, daySimpleVM.albumRecordBeanList);
            babyAlbumViewModel.daySimpleVM = daySimpleVM;
            babyAlbumViewModel.day = daySimpleVM.day;
            babyAlbumViewModelList.add(babyAlbumViewModel);
        }
        return babyAlbumViewModelList;
    }

}
