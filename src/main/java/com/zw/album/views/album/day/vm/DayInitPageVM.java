/*
 * Result of the first-page load: the comment list plus the wrapped records.
 */
package com.zw.album.views.album.day.vm;

import com.zw.album.bean.vm.CommentVM;
import com.zw.album.views.album.model.DayAlbumRecordVM;

import java.util.List;

public class DayInitPageVM {
    public List<CommentVM> initPageCommentList;
    public List<DayAlbumRecordVM> initPageRecordList;
}
