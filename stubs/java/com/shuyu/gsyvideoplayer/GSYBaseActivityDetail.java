// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail (GSYVideoPlayer is not served by a registry).
package com.shuyu.gsyvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * An activity showing one player: the subclass supplies the player and its options, and
 * {@link #initVideoBuilderMode()} applies them. The player resumes with the activity.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity {

    /** The player on this screen. */
    public abstract T getGSYVideoPlayer();

    /** Options for the player. */
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called when the player's full-screen button is clicked. */
    public abstract void clickForFullScreen();

    /** Whether full screen should follow the device's rotation. */
    public abstract boolean getDetailOrientationRotateAuto();

    /**
     * Applies {@link #getGSYVideoOptionBuilder()} to the player and wires its full-screen button.
     */
    public void initVideoBuilderMode() {
        T player = getGSYVideoPlayer();
        getGSYVideoOptionBuilder().build(player);
        player.getFullscreenButton().setOnClickListener(v -> clickForFullScreen());
    }

    /**
     * Only resume is handled here, while GSYVideoPlayer's own class also pauses the player in
     * onPause and releases it in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        T player = getGSYVideoPlayer();
        if (player != null) {
            player.getCurrentPlayer().onVideoResume();
        }
    }
}
