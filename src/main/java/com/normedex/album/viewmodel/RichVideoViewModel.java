/*
 * Wraps one RichVideo as a video item. Two items are equal when both are video items and they have
 * the same non-null url.
 */
package com.normedex.album.viewmodel;

import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.model.RichVideo;

public class RichVideoViewModel extends AbsAlbumViewModel {
    public RichVideo richVideo;
    private static final long STORY_VIDEO_MIN_SELECT_DURATION = 3;//日志视频最小选择时长
    private static final long STORY_VIDEO_MAX_SELECT_DURATION = 60 * 2;//日志视频最大选择时长
    private static final long SHORT_VIDEO_MAX_SELECT_VIDEO_FILE_SIZE = 100 * 1024 * 1024;//日志视频最大选择文件大小


    public RichVideoViewModel(RichVideo richVideo) {
        itemViewType = AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO;
        this.richVideo = richVideo;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsAlbumViewModel) {
            AbsAlbumViewModel other = (AbsAlbumViewModel) o;
            // A null url on this side makes the item unequal to every other item. The cast of o
            // relies on an equal itemViewType meaning that o is a video item.
            return itemViewType == other.itemViewType && richVideo.url != null && richVideo.url.equals(((RichVideoViewModel) o).richVideo.url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: videos with the same url hash alike.
        return richVideo == null || richVideo.url == null ? 0 : richVideo.url.hashCode();
    }

    /**
     * 检查视频是否有效
     *
     * @param tag tag
     * @return 是否有效
     */
    public boolean checkVideoValid(BigPicBusinessType tag) {
        // Delegates to the two-argument form with checkDuration set to true.
        return checkVideoValid(tag, true);
    }

    public boolean checkVideoValid(BigPicBusinessType tag, boolean checkDuration) {
        // The result depends only on whether a RichVideo is attached; tag and checkDuration do not
        // change it.
        return  richVideo != null;
    }
}
