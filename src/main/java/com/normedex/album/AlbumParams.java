package com.normedex.album;

import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.config.SourceMode;

import java.io.Serializable;

/**
 * {@link com.normedex.album.AlbumActivity}界面跳转的参数
 */
public class AlbumParams implements Serializable {
    /**
     * 业务场景
     **/
    public BigPicBusinessType businessType;
    /**
     * 资源加载类型 图片 or 视频
     **/
    public SourceMode sourceMode;
    /**
     * 选择个数 多选 单选
     **/
    public CountMode countMode;

}
