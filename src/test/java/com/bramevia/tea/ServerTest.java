package com.bramevia.tea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Account;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the app's jobs against the stand-in server, which every test starts again from its
 * seed data; the app reaches it through the kindergarten.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Runs what a test left queued on the main looper: ButterKnife's click listeners stay shut
     * (for every later test too) until their queued re-enable has run.
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through AccountManager as LoginActivity does; returns the stored account. */
    protected static Account signIn(String phone, String password) throws Exception {
        final TestObserver<Account> login = AccountManager.login(phone, password).test();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isTerminated();
            }
        });
        login.assertNoErrors();
        return AccountManager.getDefAccount();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Starts the activity with the intent its caller gave it (null for a plain start). */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent waitForStart(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static void waitForToast(final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows of a list, without its header and footer. */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A row of a list as its adapter binds it now. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    public static void waitForRows(final ListView list, final int count) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    /** Waits until the view shows the text, or any text where text is null. */
    public static void waitForText(final TextView view, final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text == null ? view.getText().length() > 0 : view.getText().toString().equals(text);
            }
        });
    }

    /** Waits until the row of the list shows the text in the view with the id. */
    public static void waitForText(final ListView list, final int position, final int id, final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(list, position), id).equals(text);
            }
        });
    }

    /** Opens the class popup with the view and picks the class at the position. */
    public static void pickClass(Activity activity, int opener, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, opener);
        ListView classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_class_info);
        classes.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
