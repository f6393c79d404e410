/*
 * Base state for every item in the album list. The subclass constructors set itemViewType to one
 * of the ITEM_VIEW_TYPE constants, and that value decides the casts in AlbumViewModelUtil.
 */
package com.normedex.album.viewmodel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class AbsAlbumViewModel implements Serializable{
    @ItemViewType
    public int itemViewType;
    public boolean isSelected;
    public boolean isBigSelected;//是不是选择原图
    public int offset2Section;//偏移章节的量

    public int position;
    public List<AbsAlbumViewModel> albumViewModelList;

    public boolean showSelector;
    @Retention(RetentionPolicy.SOURCE)
    private @interface ItemViewType {
    }

    public static final int ITEM_VIEW_TYPE_SECTION = 1;
    public static final int ITEM_VIEW_TYPE_RICH_PHOTO = 2;
    public static final int ITEM_VIEW_TYPE_RICH_VIDEO = 3;
    public static final int ITEM_VIEW_TYPE_PARAGRAPH = 4;

    /**
     * 判断是不是全选中了
     */
    public boolean isAllItemSelected() {
        // The loop starts at index 1, so the item at index 0 is never checked. An empty or
        // one-item list reports true.
        int size = albumViewModelList.size();
        //跳过第一个文字itemview，循环数组列表
        for (int i = 1; i <size; i++) {
            if (!albumViewModelList.get(i).isSelected) {
                return false;
            }
        }
        return true;
    }
}
