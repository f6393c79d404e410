/*
 * Looks up the child views of a video list item once, right after the base class inflates its
 * layout, and exposes them as public fields for the caller to fill in. It sets no content or
 * visibility itself.
 */
package com.normedex.album.content.item.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.album.R;

public class RichVideoUI extends AbsAlbumBaseUI {

    /**
     * 视频封面
     */
    public ImageView imgVideoCover;

    /**
     * 选择标志
     */
    public ImageView imgSelector;

    /**
     * 个人可见性标志
     */
    public ImageView imgPrivateFlag;

    /**
     * 播放按钮
     */
    public ImageView imgVideoPlay;

    /**
     * 视频路径
     */
    public TextView tvVideoPath;
    /**
     * 视频时长
     */
    public TextView tvVideoDuration;

    // 添加描述相关
    public ViewGroup layoutExtraText;
    public TextView tvExtraText;

    public RichVideoUI(ViewGroup parent) {
        super(parent);

        imgVideoCover = findView(R.id.album_video_cover);
        imgSelector = findView(R.id.img_selector);
        imgPrivateFlag = findView(R.id.img_private_flag);
        imgVideoPlay = findView(R.id.album_video_play);
        tvVideoPath = findView(R.id.tv_video_path);
        tvVideoDuration = findView(R.id.tv_video_duration);

        // Keeping the container apart from its text lets the whole description block be hidden,
        // not only its text.
        layoutExtraText = findView(R.id.layout_extra_text);
        tvExtraText = findView(R.id.tv_extra_text);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in the constructor; a missing id leaves its
        // field null.
        return R.layout.asgard__album_list_item_rich_video;
    }
}
