/*
 * Summarizes one album day: image and video counts, like state and that day's records. getCount
 * adds the two counts and never reads the list.
 */
package com.zw.album.bean.vm;

import com.zw.album.bean.AlbumRecordBean;

import java.util.List;

public class DaySimpleVM {
    public String day;
    public int imageCount;
    public int videoCount;

    public boolean hasLike; //是否已赞
    public List<AlbumRecordBean> albumRecordBeanList;

    public DaySimpleVM(String day) {
        this.day = day;
    }

    public int getCount() {
        return imageCount + videoCount;
    }
}
