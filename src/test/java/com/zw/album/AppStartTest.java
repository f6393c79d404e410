/*
 * Drives the app from its launcher intent: the splash screen counts down on the test clock and
 * then hands over to Home, or hands over at once when its skip label is tapped. Each clock step is
 * followed by idle, because the countdown's ticks are delivered on the main looper. Home is then
 * built from the intent the splash recorded, and the test waits for the Baby fragment because it
 * is added asynchronously.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zw.album.views.baby.home.BabyFragment;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher activity counts down into Home, which shows the Baby tab, logged out.
 * The README's start command runs this class; it prints what each screen shows.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void splashCountsDownIntoHomeOnTheBabyTab() {
        // Resolving the launcher through the package manager checks that the manifest makes
        // SplashActivity the entry point, not just that it can be started.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zw.album");
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("== SplashActivity\n" + screenText(splash));
        TextView skip = splash.findViewById(R.id.tv_time_second);
        // One second in, the label reads 2s, and two seconds in it reads 1s; no activity may start
        // until the third second has elapsed.
        for (int left = 2; left >= 1; left--) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertEquals("跳过(" + left + "s)", skip.getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertTrue(splash.isFinishing());

        HomeActivity home = (HomeActivity) startNext(splash);
        waitUntil("the Baby tab", () -> home.getSupportFragmentManager()
                .findFragmentByTag(BabyFragment.class.getSimpleName()) != null);
        System.out.println("== HomeActivity\n" + screenText(home));
        assertTrue(home.findViewById(R.id.tab_1).isSelected());
    }

    @Test
    public void tappingSkipOpensHomeAtOnce() {
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.tv_time_second).performClick();
        Activity home = startNext(splash);
        assertTrue(home instanceof HomeActivity);
        // Five seconds is longer than the whole countdown, so a timer still running would have
        // started a second activity by now.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertNull("the countdown is stopped", shadowOf(splash).getNextStartedActivity());
    }
}
