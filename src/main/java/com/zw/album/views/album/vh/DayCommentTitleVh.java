/*
 * Holder for the comment title row. setData stores the item and touches no views.
 */
package com.zw.album.views.album.vh;

import com.zw.album.databinding.DayItemCommentTitleVhBinding;
import com.zw.album.views.album.model.DayAlbumCommentTitleVM;

public class DayCommentTitleVh extends AbsDayVh<DayItemCommentTitleVhBinding> {
    public DayCommentTitleVh(DayItemCommentTitleVhBinding itemBinding) {
        super(itemBinding);
    }

    public DayAlbumCommentTitleVM vm;

    public void setData(DayAlbumCommentTitleVM vm) {
        this.vm = vm;
    }
}
