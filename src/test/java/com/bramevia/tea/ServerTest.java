package com.bramevia.tea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Account;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Function;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the app's jobs against the stand-in server, which every test starts again from its
 * seed data; the app reaches it through the kindergarten.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    /** The main-thread workers of the app's Rx chains in this test. */
    private static final List<Scheduler.Worker> mainWorkers = new ArrayList<Scheduler.Worker>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        RxAndroidPlugins.setMainThreadSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(final Scheduler main) {
                return new Scheduler() {
                    @Override
                    public Worker createWorker() {
                        Worker worker = main.createWorker();
                        synchronized (mainWorkers) {
                            mainWorkers.add(worker);
                        }
                        return worker;
                    }
                };
            }
        });
    }

    /**
     * Ends the test only once the work that it started can no longer post to the main looper,
     * where it would run in the next test's set-up: the app's Rx chains lose their main-thread
     * workers, and the main looper runs until the app's own threads have ended, the image
     * loaders have no task left and nothing new was posted, twice in a row. This also runs
     * ButterKnife's queued re-enable of click listeners, which stay shut (for every later test
     * too) until it has run.
     */
    @After
    public void finishBackgroundWork() throws Exception {
        synchronized (mainWorkers) {
            for (Scheduler.Worker worker : mainWorkers) {
                worker.dispose();
            }
            mainWorkers.clear();
        }
        final int[] quiet = {0};
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean done = !backgroundWorkRunning() && shadowOf(Looper.getMainLooper()).isIdle();
                quiet[0] = done ? quiet[0] + 1 : 0;
                return quiet[0] == 2;
            }
        });
    }

    /**
     * Whether a thread that the app started itself is alive, or an image loader has a task queued
     * or running: Universal Image Loader's and Glide's executors, read from their engines, each
     * one before the executor that it hands tasks on to.
     */
    private static boolean backgroundWorkRunning() {
        List<Object> executors = new ArrayList<Object>();
        Object loader = ReflectionHelpers.getField(ImageLoader.getInstance(), "engine");
        if (loader != null) {
            for (String name : new String[]{"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
                executors.add(ReflectionHelpers.getField(loader, name));
            }
        }
        Object glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "engineJobFactory");
            executors.add(ReflectionHelpers.getField(jobs, "diskCacheService"));
            executors.add(ReflectionHelpers.getField(jobs, "sourceService"));
        }
        for (Object executor : executors) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
            if (pool != null && pool.getTaskCount() != pool.getCompletedTaskCount()) return true;
        }
        // new Thread() in the app's code: a plain or an app's own Thread with a default name
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+") && (thread.getClass() == Thread.class
                    || thread.getClass().getName().startsWith("com.bramevia."))) return true;
        }
        return false;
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

    /** Taps the list where the row is drawn, as a finger would (a click on the row skips the list). */
    protected static void tapRow(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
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
