/*
 * Base holder for the record tiles, which keeps the binding context that subclasses read after
 * binding. setData must run before a subclass uses the list, the item, the position or
 * babyAlbumViewModel, which is why the subclasses call super.setData first. Clicks are forwarded
 * to the DayItemClickListener through loadMore and viewDetail. Each of these does nothing while no
 * listener is set.
 */
package com.zw.album.views.album.vh;

import androidx.viewbinding.ViewBinding;

import com.zw.album.views.album.day.DayItemClickListener;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import java.util.List;

public abstract class AbsDayRecordVh<T extends ViewBinding> extends AbsDayVh<T> {

    /**
     * Shadows AbsDayVh.viewBinding; the constructor sets both to the same binding.
     */
    public T viewBinding;

    public BabyAlbumViewModel babyAlbumViewModel;
    public List<DayAlbumRecordVM> dataList;
    public DayAlbumRecordVM vm;
    /**
     * Shadows AbsDayVh.position; only this field is set by setData.
     */
    public int position;

    public AbsDayRecordVh(T viewBinding) {
        super(viewBinding);
        this.viewBinding = viewBinding;
    }

    private DayItemClickListener dayItemClickListener;

    public void setDayItemClickListener(DayItemClickListener dayItemClickListener) {
        this.dayItemClickListener = dayItemClickListener;
    }

    public void setData(
            BabyAlbumViewModel babyAlbumViewModel,
            List<DayAlbumRecordVM> dataList,
            DayAlbumRecordVM vm, int position
    ) {
        this.babyAlbumViewModel = babyAlbumViewModel;
        this.dataList = dataList;
        this.vm = vm;
        this.position = position;
    }

    public void loadMore(DayAlbumRecordVM vm) {
        if (dayItemClickListener != null) {
            dayItemClickListener.loadMore(vm);
        }
    }

    public void viewDetail(List<DayAlbumRecordVM> dataList, int itemIndex) {
        if (dayItemClickListener != null) {
            dayItemClickListener.viewDetail(dataList, itemIndex);
        }
    }
}
