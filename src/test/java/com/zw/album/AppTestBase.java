package com.zw.album;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.BabyBean;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.LoginUserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import albumserver.AlbumServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Runs the app under Robolectric against the album server stand-in: one server per JVM, emptied
 * before each test, and a test clock for RxJava's timers (splash countdown, SMS countdown).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One server is shared for the whole JVM; reset clears its data, not the instance.
     */
    protected AlbumServer server;
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void startServer() throws Exception {
        server = AlbumServer.shared();
        server.reset();
        // Installed before any activity starts, so the computation timers only fire when a test
        // advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /**
     * The app's singletons outlive a test's Application: the user is logged out and the default
     * EventBus dropped, so the next test's Application installs its own.
     */
    @After
    public void resetApp() throws Exception {
        // Each test has its own clock, so the handler must not carry over into the next test.
        RxJavaPlugins.reset();
        if (UserProvider.getInst().isLogin()) ZWGlobal.logout();
        // defaultInstance is a private static field of EventBus. If it is renamed,
        // getDeclaredField throws and every test fails here.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Polls for up to 15 s in 20 ms steps. Answers posted from network threads run only when
        // the main looper is idled inside the loop.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts an activity of the app and brings it to the resumed state. */
    protected static <T extends Activity> T start(Class<T> cls) {
        // setup drives create, start, resume and visible; the explicit intent names the class, as
        // a real start would.
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls))
                .setup().get();
        // Runs what onCreate and onResume posted before the test looks at the screen.
        idle();
        return activity;
    }

    /** Starts the activity that the given one launched last. */
    protected static Activity startNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) fail("no activity started from " + from.getClass().getSimpleName());
        try {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views on the screen, one a line. */
    protected static String screenText(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view, one a line. */
    protected static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with its whole subtree, whether it is GONE
        // or INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so the output has no blank lines. Buttons and EditTexts count
        // as text views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The decor view of the dialog shown last. */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the dialog shown last (tips and confirmations), trimmed; "" if none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog was ever shown or the last one is dismissed. Trimming drops the
        // final newline.
        return dialog == null || !dialog.isShowing() ? "" : textOf(dialog.getWindow().getDecorView()).trim();
    }

    /** The text of the text view with this id under the root. */
    protected static String text(View root, int id) {
        // The id must exist under the root and name a TextView, otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's EditText with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view under the root (itself included) that matches. */
    protected static View find(View view, Predicate<View> match) {
        // Depth-first and root first, returning the first match in child order; null when nothing
        // matches.
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view under the root that shows this text. */
    protected static View find(View root, String text) {
        // contentEquals compares with any CharSequence, so styled text matches too.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of the type under the root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Class.cast passes null through, so a missing view gives null rather than an exception.
        return type.cast(find(root, type::isInstance));
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("\"" + text + "\" in\n" + textOf(root), view);
        // Climbs to the nearest ancestor with a listener or that is clickable. If there is none,
        // the topmost View is clicked, which has no effect.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The item view at a position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // A holder exists only for a laid-out row; scrolling and then idling lays the row out
        // first.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Signs a new user in with an SMS code through the account service and ZWGlobal. */
    protected LoginUserBean login(String phone) {
        // blockingFirst runs on the test thread. The code is read from the server's record of sent
        // messages.
        AlbumNetWorkApi.getAccountService().sendAuthCodeSMS(phone, true).blockingFirst();
        LoginUserBean user = AlbumNetWorkApi.getAccountService()
                .createUserByPhone(phone, server.lastSmsCode(phone)).blockingFirst().data;
        ZWGlobal.login(user);
        return user;
    }

    /** Signs a new user in (see login) with a baby 豆豆 of theirs, the current baby of the app. */
    protected BabyRelationVM loginWithBaby(String phone) {
        LoginUserBean user = login(phone);
        BabyBean baby = new BabyBean();
        baby.nickName = "豆豆";
        baby.birthday = "2023-01-01";
        baby.gender = 1;
        BabyRelationVM vm = AlbumNetWorkApi.getBabyRelationService()
                .createBaby(user.user.userId, "爸爸", baby).blockingFirst().data;
        BabyProvider.getInst().put(vm);
        return vm;
    }

    /** On the login screen: sends a code to the phone and logs in with it. */
    protected void loginWithSms(Activity login, String phone) {
        type(login, R.id.edt_phone, phone);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        // The code is sent asynchronously, so its arrival at the server is awaited before it is
        // typed.
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.edt_auth_code, server.lastSmsCode(phone));
        // The login answer arrives later; callers wait for its effect themselves.
        login.findViewById(R.id.btn_login).performClick();
    }
}
