/*
 * Plays one video full-screen with the GSY detail player. A caller uses launch(), which posts a
 * VideoInfo as a sticky EventBus event and then opens the activity. onCreate takes and clears that
 * event, or reads the saved copy after recreation. It then sets up black system bars, hides the
 * title and back button, and calls initVideoBuilderMode. That step builds the player through
 * getGSYVideoPlayer and getGSYVideoOptionBuilder, using the title, the optional thumbnail and the
 * URL. Playback pauses in onPause, and both the current and detail players are released in
 * onDestroy.
 */
package com.zw.album.common.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zw.album.R;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.StringUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {
    private VideoInfo videoInfo;
    private StandardGSYVideoPlayer detailPlayer;

    public static void launch(Context context, VideoInfo videoInfo) {
        // Posted before launching, so the event is waiting when onCreate runs. EventBus keeps one
        // sticky event per class, so a second launch before the screen reads the first replaces
        // it.
        EventBus.getDefault().postSticky(videoInfo);
        ActivityLaunchUtils.launch(context, VideoPlayerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_player);
        // A static GSY setting, so it also applies to GSY players created afterwards elsewhere in
        // the process.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // A recreated screen finds the sticky event already taken and reads its saved video instead.
        videoInfo = savedInstanceState == null ? EventBus.getDefault().removeStickyEvent(VideoInfo.class)
                : (VideoInfo) savedInstanceState.getSerializable("videoInfo");
        detailPlayer = findViewById(R.id.detail_player);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // Must come after detailPlayer and videoInfo are set, because it calls the two getters
        // below.
        initVideoBuilderMode();
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Without a thumbnail URL, the builder gets a null image view and shows no cover.
        ImageView imageView = null;
        if (StringUtils.isNotEmpty(videoInfo.thumbUrl)) {
            imageView = new ImageView(this);
            ImageLoadUtils.show(videoInfo.thumbUrl, imageView);
        }
        // The video is cached while it plays and starts as soon as it is prepared. Rotation
        // follows the sensor through getDetailOrientationRotateAuto rather than through the
        // player's own rotation.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(videoInfo.url)
                .setCacheWithPlay(true)
                .setVideoTitle(videoInfo.title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setStartAfterPrepared(true)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate, because the sticky event has already been removed by
        // the time the screen is recreated.
        outState.putSerializable("videoInfo", videoInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player may be the full-screen copy and not detailPlayer, so both are
        // released.
        detailPlayer.getCurrentPlayer().release();
        detailPlayer.release();
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Serializable so it can be stored in the saved-state Bundle. thumbUrl may be empty, and url
     * is the stream to play.
     */
    public static class VideoInfo implements Serializable {
        public String title;
        public String thumbUrl;
        public String url;
    }
}
