package com.bramevia.tea;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bramevia.tea.activity.ChildRearingActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.ParentingDetialActivity;
import com.bramevia.tea.activity.PlayVideoActivityTwo;
import com.bramevia.tea.activity.VideoDetailActivity;
import com.bramevia.tea.activity.ZaoWanCourseActivity;
import com.bramevia.tea.fragment.KnowledgeFragment;
import com.bramevia.tea.fragment.ReadingFragment;
import com.bramevia.tea.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parenting knowledge, morning reading and story videos, against the stand-in server. */
public class KnowledgeTest extends ServerTest {

    @Test
    public void theTabsComeFromTheServerAndAQuestionOpensItsAnswer() throws Exception {
        signIn("13800000001", "123456");
        ChildRearingActivity activity = openKnowledgeTile().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertEquals("早读", tabs.getPageTitle(0));
        assertTrue(tabs.getItem(0) instanceof ReadingFragment);
        assertTrue(tabs.getItem(1) instanceof VideoFragment);
        assertEquals("健康饮食", tabs.getPageTitle(3));
        assertTrue(tabs.getItem(3) instanceof KnowledgeFragment);

        RecyclerView questions = rows(pager, 2, R.id.lv_parenting, 2);
        Map<String, Object> added = new LinkedHashMap<String, Object>();
        added.put("typeId", 3);
        added.put("question", "孩子晚上不肯睡怎么办？");
        added.put("answer", "<p>睡前一小时不看屏幕。</p>");
        server.store.insert("knowledge", added);
        pull(pager, 2);
        questions = rows(pager, 2, R.id.lv_parenting, 3);
        assertEquals("孩子晚上不肯睡怎么办？", ((TextView) questions.getChildAt(2)).getText().toString());

        questions.getChildAt(0).performClick();
        ParentingDetialActivity detail = start(ParentingDetialActivity.class, waitForStart(activity));
        assertEquals("孩子入园哭闹怎么办？", ((TextView) detail.findViewById(R.id.tv_parenting_question)).getText().toString());
        assertEquals("<p>提前带孩子熟悉幼儿园，离开时简短告别，按时来接。</p>",
                ((TextView) detail.findViewById(R.id.tv_parenting_ansewer)).getText().toString());
    }

    @Test
    public void aReadingCoursePlaysInThePopupMarksTheChildReadAndIsRecordedAndDownloaded() throws Exception {
        signIn("13800000001", "123456");
        ChildRearingActivity activity = openKnowledgeTile().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("reading-1.mp3")),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        RecyclerView courses = rows(pager, 0, R.id.include_xlv, 2);
        View row = courses.getChildAt(0);
        assertEquals("03-05", text(row, R.id.reading_item_text_readedtime));
        assertEquals("1人已早读", text(row, R.id.reading_item_text_readnum));

        row.findViewById(R.id.reading_item_image_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        Thread.sleep(1000); // the records are timed by the wall clock, so this one spans a second
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("古诗《春晓》", text(popup, R.id.read_pop_text_tittle));
        assertEquals(125, ((SeekBar) popup.findViewById(R.id.read_pop_seekbar)).getMax());
        assertEquals("01:05", text(popup, R.id.read_pop_text_time));

        // Tapping the playing course again pauses it and reports the listening since its start.
        courses.getChildAt(0).findViewById(R.id.reading_item_image_play).performClick();
        final List<Map<String, Object>> records = server.store.table("playRecords");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.size() == 2;
            }
        });
        assertEquals("1", records.get(1).get("courceid"));
        assertEquals("1", records.get(1).get("playType"));
        assertTrue(((String) records.get(1).get("startTime")).startsWith(today()));
        assertTrue(Long.parseLong((String) records.get(1).get("playLength")) < 600);

        // The popup's button goes on from there, and pauses again.
        popup.findViewById(R.id.read_pop_image_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:08", text(popup, R.id.read_pop_text_time));
        popup.findViewById(R.id.read_pop_image_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:08", text(popup, R.id.read_pop_text_time));

        // Held at 100 s, the bar stays there while the track plays on.
        popup.findViewById(R.id.read_pop_image_play).performClick();
        SeekBar bar = popup.findViewById(R.id.read_pop_seekbar);
        bar.setPressed(true);
        bar.setProgress(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, bar.getProgress());
        // Let go there, it seeks and reports only the listening since the first record.
        bar.setPressed(false);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.size() == 3;
            }
        });
        assertEquals("1", records.get(2).get("courceid"));
        assertEquals(records.get(1).get("endTime"), records.get(2).get("startTime"));

        // The play marked the child read; the list shows it once it is pulled again.
        pull(pager, 0);
        final View first = courses.getChildAt(0);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(first, R.id.reading_item_text_readnum).equals("2人已早读");
            }
        });
        assertEquals("03.05\n已读", text(first, R.id.reading_item_text_readedtime));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        first.findViewById(R.id.reading_item_image_xiazainum).performClick();
        waitForToast(activity.getString(R.string.download));
        assertEquals(1024, new File(Environment.getExternalStorageDirectory(), today() + ".mp3").length());
    }

    @Test
    public void aStoryVideoPlaysFullScreenShowsItsDetailsDownloadsAndIsRecorded() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<ChildRearingActivity> controller = openKnowledgeTile();
        ChildRearingActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The first course of the page (小马过河) is kept out of the list.
        View row = rows(pager, 1, R.id.lv_parenting, 2).getChildAt(0);
        assertEquals("三只小猪", text(row, R.id.video_item_text_title));
        assertEquals("1人讲过", text(row, R.id.video_item_text_readed));
        // Coming back when nothing was watched reports nothing.
        controller.pause().resume();

        row.findViewById(R.id.video_item_image_play).performClick();
        Intent play = waitForStart(activity);
        PlayVideoActivityTwo player = start(PlayVideoActivityTwo.class, play);
        VideoView video = player.findViewById(R.id.videoView1);
        assertEquals(server.fileUrl("story-2.mp4"), shadowOf(video).getVideoURIString());
        click(player, R.id.pullOrSmall);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        row.findViewById(R.id.video_item_morenimage).performClick();
        VideoDetailActivity detail = start(VideoDetailActivity.class, waitForStart(activity));
        assertEquals("三只小猪", text(detail.getWindow().getDecorView(), R.id.tv_video_detail_name));
        assertEquals("播放时间：00:00 ~ 23:59", text(detail.getWindow().getDecorView(), R.id.tv_video_detail_window));
        click(detail, R.id.iv_video_detail_play);
        assertEquals(play.getStringExtra("filePath"), waitForStart(detail).getStringExtra("filePath"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        row.findViewById(R.id.video_item_image_xiazai).performClick();
        waitForToast(activity.getString(R.string.download));
        assertEquals(2048, new File(Environment.getExternalStorageDirectory(), today() + ".mp4").length());

        // Coming back to the list reports the watch of the course played, ending now.
        controller.pause().resume();
        final List<Map<String, Object>> records = server.store.table("playRecords");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.size() == 2;
            }
        });
        assertEquals("2", records.get(1).get("playType"));
        assertEquals("4", records.get(1).get("courceid"));
        assertTrue(((String) records.get(1).get("startTime")).startsWith(today()));
        assertTrue(Long.parseLong((String) records.get(1).get("playLength")) < 600);
    }

    @Test
    public void aCourseOutsideItsWindowNeitherPlaysNorCountsAsRead() throws Exception {
        signIn("13800000001", "123456");
        ChildRearingActivity activity = openKnowledgeTile().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RecyclerView reading = rows(pager, 0, R.id.include_xlv, 2);
        RecyclerView videos = rows(pager, 1, R.id.lv_parenting, 2);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The clock reads noon: 咏鹅 plays 06:00-08:00, 龟兔赛跑 19:00-21:00.
            int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (12 - utcHour + 24) % 24)));
            reading.getChildAt(1).findViewById(R.id.reading_item_image_play).performClick();
            assertEquals("当前不在播放时间段", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            videos.getChildAt(1).findViewById(R.id.video_item_image_play).performClick();
            assertEquals("当前不在播放时间段", ShadowToast.getTextOfLatestToast());
        } finally {
            TimeZone.setDefault(zone);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("请选择早读", text(popup, R.id.read_pop_text_tittle));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(((List<?>) server.store.first("courses", "id", 2).get("readers")).isEmpty());
    }

    @Test
    public void theMorningAndEveningCourseScreenSwitchesBetweenReadingAndVideos() throws Exception {
        signIn("13800000001", "123456");
        ZaoWanCourseActivity screen = start(ZaoWanCourseActivity.class);
        final RecyclerView reading = screen.fragments[0].getView().findViewById(R.id.include_xlv);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reading.getAdapter().getItemCount() == 2;
            }
        });

        click(screen, R.id.constact_all);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView videos = screen.fragments[1].getView().findViewById(R.id.lv_parenting);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2;
            }
        });
        // The reading player's popup does not stay over the videos.
        assertEquals(View.GONE, shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().getVisibility());
    }

    /** Taps the knowledge tile of the home screen and starts the screen it opens, with its tabs. */
    public static ActivityController<ChildRearingActivity> openKnowledgeTile() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView tiles = main.findViewById(R.id.rv);
        tiles.scrollToPosition(9);
        layout(tiles);
        tiles.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ChildRearingActivity> controller =
                Robolectric.buildActivity(ChildRearingActivity.class, intent).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewPager);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        return controller;
    }

    /** Shows the page and returns its list once it shows count rows. */
    public static RecyclerView rows(ViewPager pager, int page, int listId, final int count) throws Exception {
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(listId);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        });
        return list;
    }

    /** Pulls the page's list down, as the swipe gesture does. */
    private static void pull(ViewPager pager, int page) throws Exception {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) (view instanceof SwipeRefreshLayout ? view
                : view.findViewById(R.id.refresh_layout));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
