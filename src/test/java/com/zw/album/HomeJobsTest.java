/*
 * Drives HomeActivity under Robolectric against the test server's config, version and session
 * answers. It checks the proxy dialog, the update dialog shown at start and from the Mine tab, the
 * move to login on a token the server rejects, and a tab fragment surviving detach and attach. The
 * @Before hook sends RxJava's io work through a counting executor so a test can tell when no
 * request is still running, and @After logs out and shuts that pool down. Tests that expect no
 * dialog wait for the count to reach zero and then idle the main looper, because an absence cannot
 * be waited for directly.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.bean.UserBean;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.home.ProxyInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Home's start-up jobs against the server stand-in: the remote config's proxy dialog, the update
 * check (at start and from Mine) and session expiry.
 */
public class HomeJobsTest extends AppTestBase {
    /**
     * Number of io tasks handed over but not yet finished. It is raised before the task reaches
     * the pool and lowered in finally, so it falls to zero only after every task has returned,
     * including a failing one.
     */
    private final AtomicInteger requestsInFlight = new AtomicInteger();
    /**
     * A cached pool gives each concurrent request its own thread, so a blocked request does not
     * hold back the others.
     */
    private final ExecutorService io = Executors.newCachedThreadPool();

    /** Requests run on a counted pool, so a test can wait until every answer reached the main thread. */
    @Before
    public void countRequests() {
        // Every io scheduler the app asks for is replaced by one over this counting executor. The
        // default scheduler passed in is ignored.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> {
            // Incremented on the submitting thread before execute, so a waiter that reads zero
            // cannot miss a task that is queued but not yet started.
            requestsInFlight.incrementAndGet();
            io.execute(() -> {
                try {
                    task.run();
                } finally {
                    requestsInFlight.decrementAndGet();
                }
            });
        }));
    }

    @After
    public void logOutAndStopPool() {
        // Clears any login a test left behind, so the next test starts logged out.
        // staleTokenOpensLogin sets a user on purpose and relies on this cleanup.
        UserProvider.getInst().delete();
        // shutdownNow interrupts requests still running for this test's activities.
        io.shutdownNow();
    }

    @Test
    public void proxyDialogShowsTheWeChatIdAndCopiesIt() {
        server.putConfig("show_proxy_dialog", "true");
        server.putConfig("proxy_wx", "zw_helper_88");
        start(HomeActivity.class);
        // The config answer arrives off the main thread, so the dialog only appears after waiting.
        waitUntil("the proxy dialog", () -> ShadowDialog.getLatestDialog() instanceof ProxyInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button copy = dialog.findViewById(R.id.btn_copy);
        // The button text is passed as the failure message, so a mismatch shows what the button
        // actually read.
        assertTrue(copy.getText().toString(), copy.getText().toString().contains("zw_helper_88"));

        // One click puts the id on the clipboard, toasts it and dismisses the dialog; each effect
        // is checked below.
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zw_helper_88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制微信号：zw_helper_88", lastToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void proxyDialogNeedsTheExactFlagTrueAndAnId() {
        // Each case is a flattened list of key/value pairs. The second case differs from a config
        // that shows the dialog only by the capital T in the flag.
        String[][] cases = {
                {},                                              // no config at all
                {"show_proxy_dialog", "True", "proxy_wx", "zw_helper_88"},
                {"show_proxy_dialog", "true"},                    // no proxy_wx entry
                {"proxy_wx", "zw_helper_88"},                     // no flag
        };
        for (String[] config : cases) {
            // The server is reset between cases so config from one case cannot leak into the next.
            server.reset();
            for (int i = 0; i < config.length; i += 2) server.putConfig(config[i], config[i + 1]);
            start(HomeActivity.class);
            // A missing dialog cannot be awaited. The test therefore waits until every start-up
            // request has finished and then drains the main thread, so any dialog those answers
            // would raise has already been shown.
            waitUntil("the start-up answers", () -> requestsInFlight.get() == 0);
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The joined config in the message names the failing case.
                assertFalse(String.join(",", config), dialog instanceof ProxyInfoDialog);
            }
        }
    }

    @Test
    public void updateCheckAtStartAndFromMine() {
        // nothing newer: the server's message
        HomeActivity home = start(HomeActivity.class);
        // With nothing newer published, the check at start only toasts the server's message and
        // shows no update dialog.
        waitUntil("the no-update message", () -> "已是最新版本".equals(lastToast()));
        assertNull(updateDialog());

        // The version is published after Home has started, so only the later check from Mine can
        // see it.
        server.publishVersion("1.1.0", 2, "宝宝相册 1.1.0", "---新增地图", "http://127.0.0.1/app.apk", false);
        home.findViewById(R.id.tab_4).performClick();
        idle();
        home.findViewById(R.id.layout_check_update).performClick();
        // This runs right after the click, before the answer lands, while the progress dialog with
        // the checking text is still up.
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在检查新版本"));
        waitUntil("the update dialog from Mine", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("宝宝相册 1.1.0", ((TextView) dialog.findViewById(R.id.tv_apk_introduction)).getText().toString());
        // Choosing later dismisses the dialog, so updateDialog then finds no dialog that is
        // showing.
        dialog.findViewById(R.id.btn_update_later).performClick();
        assertNull(updateDialog());

        // a newer version at start
        start(HomeActivity.class);
        waitUntil("the update dialog at start", () -> updateDialog() != null);
        assertEquals("1.1.0", ((TextView) updateDialog().findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void staleTokenOpensLogin() {
        // The server never issued this token, so the first authenticated request fails and the app
        // sends the user to login.
        LoginUserBean stale = new LoginUserBean();
        stale.authToken = "token-the-server-forgot";
        stale.user = new UserBean();
        stale.user.userId = "10001";
        UserProvider.getInst().setCurrentUser(stale);

        HomeActivity home = start(HomeActivity.class);
        waitUntil("the login screen", () ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The new-task flag shows the login intent came from the application context rather than
        // from the activity.
        assertTrue("started from the app context", (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity login = startNext(home);
        assertTrue(login instanceof LoginActivity);
    }

    /** A home tab whose view is rebuilt (detached, then attached again) keeps working. */
    @Test
    public void homeTabSurvivesItsViewBeingRebuilt() {
        HomeActivity home = start(HomeActivity.class);
        FragmentManager fm = home.getSupportFragmentManager();
        // The fragment is found by the tag Home gives it. Detaching and then attaching destroys
        // and rebuilds only its view, while the fragment object stays the same.
        Fragment tab = fm.findFragmentByTag("BabyFragment");
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        idle();
        assertTrue(tab.isVisible());
        // After its view is rebuilt, the fragment must be registered with EventBus again.
        assertTrue(EventBus.getDefault().isRegistered(tab));
    }

    /**
     * Any dialog that is still showing and holds the version-name view counts as the update
     * dialog. It returns null when none is up, which is how the tests check dismissal.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_version_name) != null) return dialog;
        }
        return null;
    }
}
