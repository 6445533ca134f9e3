/*
 * Drives the parents' main screen in Robolectric against the server that ServerTest provides: each
 * test signs in, builds MainActivity, then acts on its views, the main looper and the server's
 * store. The static helpers switch tabs, read the title bar, find the visible fragment, read the
 * bell's drawable, tap home-grid tiles and wait out pending replies; PayTest calls tab from here.
 * Work a click posts is run by idling the main looper before asserting. Server replies are awaited
 * by polling with Wait.until. The push tests broadcast JPush intents to the app and check the
 * receiver's static unread count and the speech engine it creates.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.receiver.PushMsgReceiver;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.account.SharedPrefs;
import com.bramevia.tea.activity.AboutActivity;
import com.bramevia.tea.activity.AccManagerActivity;
import com.bramevia.tea.activity.BabyDietActivity;
import com.bramevia.tea.activity.BabyGrowActivity;
import com.bramevia.tea.activity.BabyInfoActivity;
import com.bramevia.tea.activity.BabyMessageActivity;
import com.bramevia.tea.activity.BabyPicsActivity;
import com.bramevia.tea.activity.BabyStateActivity;
import com.bramevia.tea.activity.BindCardActivity;
import com.bramevia.tea.activity.ChildRearingActivity;
import com.bramevia.tea.activity.ClassExerciseActivity;
import com.bramevia.tea.activity.ClassNoticActivity;
import com.bramevia.tea.activity.CourseActivity;
import com.bramevia.tea.activity.FeedBackActivity;
import com.bramevia.tea.activity.LeaveaMsgActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.MyLeaveActivity;
import com.bramevia.tea.activity.PayHouseActivity;
import com.bramevia.tea.activity.PersonInfoActivity;
import com.bramevia.tea.activity.SchoolBusLocationActivity;
import com.bramevia.tea.activity.SchoolInfoActivity;
import com.bramevia.tea.activity.SchoolNewsActivity;
import com.bramevia.tea.activity.WebActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.fragment.BabyKqForParentFragment;
import com.bramevia.tea.fragment.BabyOnlineFragment;
import com.bramevia.tea.fragment.HomeFragment;
import com.bramevia.tea.fragment.MineFragment;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.share.ShareDialog;
import com.hyphenate.chat.ChatClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' main screen: its tabs, the home tiles, the "mine" tab, messages and pushes. */
public class MainTest extends ServerTest {

    /** Signs in the first parent and shows the main screen as the login screen starts it. */
    private static ActivityController<MainActivity> mainScreen() throws Exception {
        // Signing in comes first so the screen is built with an account present; setup takes the
        // activity through create, start and resume, and idling the looper then runs whatever
        // those callbacks posted before the caller looks at any view.
        signIn("13800000001", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Tabs are the children of bottom_container in order, so indexes 0 to 3 are the four tabs the
     * first test names; idling after the click runs any work the click posted, so the caller sees
     * the switched screen.
     */
    public static void tab(Activity main, int index) {
        ((LinearLayout) main.findViewById(R.id.bottom_container)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the shared title bar's text view, so it works for any activity whose layout contains
     * title_name; on a layout without it the cast yields null and getText throws
     * NullPointerException.
     */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_name)).getText().toString();
    }

    /**
     * The manager can hold fragments for several tabs at once, so visibility, checked in the
     * manager's order, picks the current one; null means none is visible.
     */
    public static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** The drawable resource the bell shows. */
    public static int bell(Activity main) {
        // The shadow reports the resource id the drawable was created from, which lets tests
        // compare with R.drawable constants instead of drawable instances.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_title_menu)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the requests a screen sent come back, so a reply that crashes it fails the test. */
    public static void settle() throws Exception {
        // The deadline is fixed once, outside the callable, so every poll compares against the
        // same moment and the wait ends about 1.5 seconds after the call regardless of what the
        // screen does meanwhile.
        final long end = System.currentTimeMillis() + 1500;
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Taps tile i of the home grid and returns the intent it started. */
    public static Intent tapTile(Activity main, int i) {
        // Scrolling alone does not lay out the target position here, so the grid is measured and
        // laid out again at its own current size; only after that can
        // findViewHolderForAdapterPosition return a holder for i rather than null.
        RecyclerView grid = main.findViewById(R.id.rv);
        grid.scrollToPosition(i);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        // getNextStartedActivity removes the recorded intent, so each tap's intent is read exactly
        // once and a later tap cannot see an earlier one.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Resolving through the package manager fails the test when a tile starts an activity the
        // manifest does not declare.
        assertNotNull("tile " + i + " is registered", main.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the component's class name; an intent with no component, or null, throws
        // NullPointerException here instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theTabsShowTheirScreensUnderTheSchoolsName() throws Exception {
        MainActivity main = mainScreen().get();
        assertEquals("阳光幼儿园", title(main));
        assertTrue(shown(main) instanceof HomeFragment);
        LinearLayout tabs = main.findViewById(R.id.bottom_container);
        String[] titles = {"首页", "宝宝在线", "考勤", "我的"};
        // Each tab child carries its label in a view with id tv, checked against the titles in tab
        // order.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }

        tab(main, 1);
        assertEquals("宝宝在线", title(main));
        assertTrue(shown(main) instanceof BabyOnlineFragment);
        tab(main, 2);
        assertEquals("考勤", title(main));
        assertTrue(shown(main) instanceof BabyKqForParentFragment);
        tab(main, 3);
        assertEquals("我的", title(main));
        assertTrue(shown(main) instanceof MineFragment);
        // The Mine tab sends requests when shown; waiting here lets their replies arrive while it
        // is still on screen, so a crash in handling them fails this test before switching back.
        settle();
        tab(main, 0);
        assertEquals("阳光幼儿园", title(main));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void theUpdateCheckOffersTheNewVersion() throws Exception {
        mainScreen();
        // Building the screen is all that starts the update check; the dialog appears only after
        // the server answers, so the test polls until the latest dialog exists and is showing.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        // The title is the new-version string resource followed directly by the version the server
        // reports.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.find_new_version) + "2.6.0",
                ((TextView) update.findViewById(R.id.dia_title)).getText().toString());
        // The left button is the one that dismisses the dialog without updating.
        update.findViewById(R.id.dia_left).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = mainScreen().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the device has been up a while
        // Presses at 0 s, 3 s and 4 s: the first shows the prompt; the second is 3 s after it,
        // outside the two-second window, so it counts as a new first press; the third is 1 s after
        // that and finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.prompt_back), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBellOpensTheMessagesWhichAreMarkedReadAndTheBellFollows() throws Exception {
        ActivityController<MainActivity> controller = mainScreen();
        MainActivity main = controller.get();
        // The signed-in parent starts with unread messages, so the bell shows the unread drawable.
        assertEquals(R.drawable.title_message_unread, bell(main));

        click(main, R.id.iv_title_menu);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertOpens(BabyMessageActivity.class, next);
        // Pausing the main screen before starting the messages screen matches leaving it, so the
        // later resume is what refreshes the bell.
        controller.pause();
        start(BabyMessageActivity.class, next);
        // Opening the messages marks them read on the server and sets the account's read flag from
        // the reply; the request is asynchronous, so the flag is polled.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ClientApplication.getInstance().getAccount().isRead();
            }
        });
        // Every message addressed to this parent is now read, while a teacher's message keeps its
        // unread state, so marking is limited to the recipient.
        for (Map<String, Object> row : server.store.where("sysMessages", "parents_id", 1)) {
            assertEquals(true, row.get("read_or_not"));
        }
        assertEquals(false, server.store.first("sysMessages", "teacher_id", 1002).get("read_or_not"));
        assertFalse(ClientApplication.getInstance().getAccount().isIs_leader());

        // Each screen the user opens next reads the stored account.
        AccountManager.getDefAccount();
        // On resume the main screen reads the account again and switches the bell to the read
        // drawable; signing in again shows the server kept the read state.
        controller.resume();
        assertEquals(R.drawable.title_message, bell(main));
        assertTrue(signIn("13800000001", "123456").isRead());
    }

    @Test
    public void theMessagesArePagedNewestFirst() throws Exception {
        signIn("13800000001", "123456");
        // Ten copies of message 1 with distinct contents and earlier dates are added, so with the
        // parent's two messages there are twelve, more than one page of ten.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(server.store.first("sysMessages", "id", 1));
            row.remove("id");
            row.put("content", "第" + i + "条");
            row.put("date", "2024-02-" + (10 + i) + " 08:00");
            server.store.insert("sysMessages", row);
        }
        final BabyMessageActivity messages = start(BabyMessageActivity.class);
        final ListView list = messages.findViewById(R.id.include_xlv);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes two rows beyond the data, so 10 means exactly one
                // full page has loaded.
                return list.getAdapter().getCount() - 2 == 10;
            }
        });
        // Newest first puts an original message ahead of the inserted ones, whose dates are older.
        assertEquals("三月保育费缴费通知已发布", content(list, 0));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.xlistview_footer_content).getVisibility());

        // Tapping the footer asks for the next page; it then holds the remaining two, and the
        // footer hides because nothing more is left.
        click(messages, R.id.xlistview_footer_content);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - 2 == 12;
            }
        });
        // Index 11 is the last of twelve, the oldest inserted message.
        assertEquals("第1条", content(list, 11));
        assertEquals(View.GONE, messages.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    private static String content(ListView list, int row) {
        // Data rows start after one leading row in the adapter, hence the +1.
        View view = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) view.findViewById(R.id.tv_push_content)).getText().toString();
    }

    @Test
    public void homeShowsTheSchoolsBannersAndItsHeaderOpensTheSchoolPage() throws Exception {
        MainActivity main = mainScreen().get();
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager; its adapter appears only once the server's
        // banner list has come, so the test waits for it before counting two banners.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the first page's image view holds a drawable, so the banner image
                // has finished loading.
                return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });

        // The header image above the grid opens the school's info page.
        click(main, R.id.iv_tax_appointment);
        assertOpens(SchoolInfoActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachParentsTileOpensItsScreen() throws Exception {
        MainActivity main = mainScreen().get();
        // Tiles in grid order; SchoolNewsActivity appears twice and ClassNoticActivity once, told
        // apart by the nhn extra checked below (1 and 2 for the news tiles at 4 and 7, 3 for the
        // notices at 8).
        Class<?>[] screens = {BabyStateActivity.class, BabyGrowActivity.class, BabyDietActivity.class,
                CourseActivity.class, SchoolNewsActivity.class, WebActivity.class, ClassExerciseActivity.class,
                SchoolNewsActivity.class, ClassNoticActivity.class, ChildRearingActivity.class,
                BabyPicsActivity.class, LeaveaMsgActivity.class, SchoolBusLocationActivity.class};
        // The adapter must hold exactly one tile per screen listed, so an added or missing tile
        // fails here rather than being skipped.
        assertEquals(screens.length, ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Intent intent = tapTile(main, i);
            assertOpens(screens[i], intent);
            if (i == 4) assertEquals(1, intent.getIntExtra("nhn", 0));
            if (i == 7) assertEquals(2, intent.getIntExtra("nhn", 0));
            if (i == 8) assertEquals(3, intent.getIntExtra("nhn", 0));
        }
    }

    @Test
    public void mineShowsTheAccountAndItsEntriesOpenTheirScreens() throws Exception {
        MainActivity main = mainScreen().get();
        tab(main, 3);
        assertEquals("王芳", ((TextView) main.findViewById(R.id.tv_m_user_nickname)).getText().toString());
        int[] entries = {R.id.fl_mine_mybaby, R.id.fl_mine_bills, R.id.fl_mine_function, R.id.fl_mine_use_help,
                R.id.fl_mine_feedback, R.id.fl_mine_bind_card, R.id.fl_mine_ask_for_leave, R.id.fl_mine_security,
                R.id.fl_mine_about_us};
        Class<?>[] screens = {BabyInfoActivity.class, PayHouseActivity.class, WebActivity.class, WebActivity.class,
                FeedBackActivity.class, BindCardActivity.class, MyLeaveActivity.class, AccManagerActivity.class,
                AboutActivity.class};
        Intent help = null;
        // Each entry must be visible and start its screen; idling after the click covers entries
        // that start their screen from posted work.
        for (int i = 0; i < entries.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(entries[i]).getVisibility());
            click(main, entries[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertOpens(screens[i], next);
            // The help entry's intent is kept so the help page can be started from it after the
            // loop.
            if (entries[i] == R.id.fl_mine_use_help) help = next;
        }

        // The help page opens in WebActivity with its title.
        WebActivity web = start(WebActivity.class, help);
        assertEquals("帮助中心", title(web));
        // WebActivity must load exactly the url extra it was given.
        assertEquals(help.getStringExtra("url"),
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The header opens the profile; what it saves shows when it returns.
        click(main, R.id.civ_header);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertOpens(PersonInfoActivity.class, profile);
        // The account is changed and saved directly, then RESULT_OK is delivered for the profile
        // intent, so the tab must read the stored account again when the result arrives to show
        // the new name.
        Account account = AccountManager.getDefAccount();
        account.setName("王芳芳");
        AccountManager.saveAccount(account);
        shadowOf(main).receiveResult(profile, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王芳芳", ((TextView) main.findViewById(R.id.tv_m_user_nickname)).getText().toString());
    }

    @Test
    public void theInviteSharesTheServersLink() throws Exception {
        final MainActivity main = mainScreen().get();
        tab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_invite).getVisibility());
        click(main, R.id.btn_invite);
        // A one-element array lets the anonymous callable hand back the dialog it finds.
        final ShareDialog[] dialog = new ShareDialog[1];
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog is a fragment added after the invite reply, so the manager's
                // fragments are searched on each poll.
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ShareDialog) dialog[0] = (ShareDialog) f;
                }
                return dialog[0] != null;
            }
        });
        // The link is built on the test server's base url with the parent's and the baby's ids,
        // both 1.
        String link = server.baseUrl() + "/invite?parentId=1&babyId=1";
        assertEquals(link, dialog[0].getArguments().getString(ShareDialog.KEY_URL));

        RecyclerView items = dialog[0].getView().findViewById(R.id.rv_share);
        // Measuring and laying out the list creates its view holders, without which
        // findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 600, 200);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first share target must pass the same link on as the web media of the last share
        // action.
        assertEquals(link, ((UMWeb) ShareAction.last.media).url);
    }

    @Test
    public void theAlarmIsSentWithTheLastKnownPosition() throws Exception {
        MainActivity main = mainScreen().get();
        // A last known network fix is set before the alarm is tapped, so the screen finds a
        // position when it asks for one.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        tab(main, 3);
        click(main, R.id.btn_alert);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alarm is sent only after the confirm dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForToast("发送警报成功!");
        Map<String, Object> alarm = server.store.table("alarms").get(0);
        // The stored alarm carries the parent's role id and the school id, both 1 and stored as
        // longs, and the latitude set above.
        assertEquals(1L, alarm.get("roleId"));
        assertEquals(1L, alarm.get("gartenId"));
        assertEquals(30.27, (Double) alarm.get("latitude"), 1e-9);
    }

    @Test
    public void theAlarmWithoutAPositionSaysSoAndSendsNothing() throws Exception {
        MainActivity main = mainScreen().get(); // the device knows no last position
        tab(main, 3);
        click(main, R.id.btn_alert);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForToast("无法获取当前位置");
        // Waiting after the toast gives any late request time to arrive, so an empty alarms table
        // shows nothing was sent.
        settle();
        assertTrue(server.store.table("alarms").isEmpty());
    }

    @Test
    public void customerServiceSignsInWithThePhoneOrSaysWhyNot() throws Exception {
        MainActivity main = mainScreen().get();
        tab(main, 3);
        click(main, R.id.fl_mine_customer_service);
        // Customer service signs in to the chat client with the parent's phone number; the test
        // client then reports failure, so only the toast shows and no screen opens.
        assertEquals("13800000001", ChatClient.getInstance().loginUsername);
        waitForToast("客服服务不可用");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A push as JPush delivers it to the app's receiver. */
    private static void push(String action, String extras) {
        // Setting the package routes the broadcast to the app's own receiver; the alert text and
        // the JSON extras travel in JPush's extra keys, and idling runs the receiver.
        Intent intent = new Intent(action).setPackage(ClientApplication.getInstance().getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "王小明 08:02 已入园")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        ClientApplication.getInstance().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushRaisesTheBadgeAndReadsTheAttendanceAloudUnlessSpeechIsOff() throws Exception {
        // unreadCount is static and keeps its value between broadcasts, so the test measures the
        // rise from the value it reads first.
        int before = PushMsgReceiver.unreadCount;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"broadcastAttendance\":\"王小明已入园\"}");
        assertEquals(before + 1, PushMsgReceiver.unreadCount);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine's readiness is signalled by calling its init listener directly with SUCCESS,
        // after which the receiver speaks the attendance text from the extras.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals("王小明已入园", shadowOf(tts).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle(); // the utterance plays to its end
        assertTrue("the engine is shut down once it has spoken", shadowOf(tts).isShutdown());

        // With speech switched off, no new engine is created: the last instance is still the first
        // one, while the badge still rises by one.
        SharedPrefs.save("speech", false);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"broadcastAttendance\":\"赵小红已入园\"}");
        assertEquals(before + 2, PushMsgReceiver.unreadCount);
        assertTrue(tts == ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void openingAPushOpensTheMainScreen() throws Exception {
        signIn("13800000001", "123456");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
        Intent next = shadowOf(ClientApplication.getInstance()).getNextStartedActivity();
        assertOpens(MainActivity.class, next);
        // Masking keeps only the two flags under test, so the intent must carry both new-task and
        // clear-task, whatever else it sets.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Building the main screen from the opened push's intent clears the unread count to 0.
        assertEquals(0, PushMsgReceiver.unreadCount);
    }
}
