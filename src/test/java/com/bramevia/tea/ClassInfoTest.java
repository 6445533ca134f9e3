/*
 * Exercises the class-information screens that parents reach from the home tiles: the weekly menu,
 * the timetable, school news, homework and class notices. Its static helpers work out weekday
 * indexes and dates from the device clock, store menu rows on the server, find and click a home
 * tile by its label, and click list rows past a header. Tests that depend on the day therefore
 * compute their dates relative to today, so the expected dates and tabs agree whatever day the
 * suite runs. Data reaches the screens from rows seeded in server.store, and most checks wait for
 * the asynchronous loads before reading views.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.activity.BabyDietActivity;
import com.bramevia.tea.activity.ClassNoticActivity;
import com.bramevia.tea.activity.CourseActivity;
import com.bramevia.tea.activity.DetailActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PayNoticeDetailActivity;
import com.bramevia.tea.activity.SchoolNewsActivity;
import com.bramevia.tea.models.New;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.view.XListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' menus, timetable, school news, homework and class notices. */
public class ClassInfoTest extends ServerTest {

    /** The day tabs of the menu and the timetable, Monday first. */
    public static final int[] DAY_TABS = {R.id.tv_day_one, R.id.tv_day_two, R.id.tv_day_three,
            R.id.tv_day_four, R.id.tv_day_friday, R.id.tv_day_six, R.id.tv_day_seven};

    /** Today's index in the week, Monday 0. */
    public static int today() {
        // Calendar gives Sunday as 1 through Saturday as 7, so adding 5 and taking the remainder
        // by 7 maps Monday 2 to 0, Saturday 7 to 5 and Sunday 1 to 6, matching the order of
        // DAY_TABS.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** The yyyy-MM-dd date of this week's day (Monday 0). */
    public static String weekDate(int day) {
        Calendar c = Calendar.getInstance();
        // Moves today by the gap to the wanted day; for example, on a Wednesday (index 2), day 0
        // goes back 2 days to this week's Monday, so the week always runs Monday to Sunday.
        c.add(Calendar.DATE, day - today());
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Keeps a class's menu of a date on the server, with one photo. */
    public static Map<String, Object> menu(ServerTest test, long classId, String date, String breakfast) {
        // Only the breakfast text varies between calls; the other three meals are fixed, so a menu
        // always has four meal entries.
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("breakfast", breakfast);
        content.put("lunch", "米饭 青菜");
        content.put("dinner", "面条");
        content.put("supper", "水果");
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("classId", classId);
        row.put("date", date);
        row.put("content", content);
        // One image name gives exactly one photo in the menu's photo strip.
        row.put("imageUrls", "news-1.png");
        return test.server.store.insert("babyFoods", row);
    }

    /** Clicks the home screen's tile of that title and returns the intent it starts. */
    public static Intent tile(int title) {
        // Each call starts a new home screen and clicks only the first tile whose label matches.
        MainActivity main = start(MainActivity.class);
        RecyclerView tiles = main.findViewById(R.id.rv);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            // Scrolling to the tile and idling the looper gets its holder bound;
            // findViewHolderForAdapterPosition gives null for a position not laid out, and reading
            // itemView would then fail.
            tiles.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (main.getString(title).equals(((TextView) tile.findViewById(R.id.tv)).getText().toString())) {
                tile.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // A title that no tile shows fails the test with the missing label.
        throw new AssertionError("no tile " + main.getString(title));
    }

    /** The text of a view of a list row. */
    public static String rowText(ListView list, int row, int id) {
        return text(row(list, row), id);
    }

    /**
     * Clicks a view bound by ButterKnife and lets the main loop run: its listener takes no further
     * click anywhere in the app until then.
     */
    public static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of a list with one header row, and returns the intent it starts. */
    public static Intent clickRow(Activity activity, ListView list, int row) {
        // Both the position and the id are row + 1, so data row 0 is clicked at position 1 past
        // the header.
        list.performItemClick(null, row + 1, row + 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMenuShowsTheChosenDaysMealsAndPhotosAndAnEmptyDay() throws Exception {
        signIn("13800000001", "123456");
        // The menu day is the one after today, wrapping Sunday (6) to Monday (0) of the same week;
        // weekDate gives the matching date, so the stored menu and the tapped tab always agree.
        int day = (today() + 1) % 7;
        menu(this, 1, weekDate(day), "牛奶 鸡蛋");
        BabyDietActivity diet = start(BabyDietActivity.class, tile(R.string.baby_food));
        // The test waits on the date label so that the first load has settled before a day tab is
        // tapped.
        waitForText((TextView) diet.findViewById(R.id.tv_cource_date), null);

        tap(diet, DAY_TABS[day]);
        ListView meals = diet.findViewById(R.id.lv_baby_diet);
        // The four rows are breakfast, lunch, dinner and supper in that order, so row 2 holds
        // dinner.
        waitForRows(meals, 4);
        assertEquals("牛奶 鸡蛋", rowText(meals, 0, R.id.tv_diet_what));
        assertEquals(diet.getString(R.string.breafast), rowText(meals, 0, R.id.tv_diet_when));
        for (int row = 0; row < 4; row++) {
            TextView when = row(meals, row).findViewById(R.id.tv_diet_when);
            // The contrast ratio of each meal label's text against its background colour must
            // exceed 2.5; the background has to be a ColorDrawable for the cast to succeed.
            assertTrue(ColorUtils.calculateContrast(when.getCurrentTextColor(),
                    ((ColorDrawable) when.getBackground()).getColor()) > 2.5);
        }
        assertEquals("面条", rowText(meals, 2, R.id.tv_diet_what));
        RecyclerView photos = diet.findViewById(R.id.rv_food);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getAdapter().getItemCount());

        // The following day has no menu: the list empties, the photo strip is hidden, and the date
        // label still shows that day's date.
        tap(diet, DAY_TABS[(day + 1) % 7]);
        waitForRows((ListView) diet.findViewById(R.id.lv_baby_diet), 0);
        assertEquals(View.GONE, photos.getVisibility());
        assertEquals(weekDate((day + 1) % 7), ((TextView) diet.findViewById(R.id.tv_cource_date)).getText().toString());
    }

    @Test
    public void theTimetableShowsTheDaysMorningAndAfternoon() throws Exception {
        signIn("13800000001", "123456");
        CourseActivity course = start(CourseActivity.class, tile(R.string.baby_curr));
        waitForText((TextView) course.findViewById(R.id.tv_cource_date), null);

        // Monday has one morning course with its time range and an afternoon course.
        tap(course, R.id.tv_day_one);
        ListView am = course.findViewById(R.id.lv_course_am);
        ListView pm = course.findViewById(R.id.lv_course_pm);
        assertEquals(1, rows(am));
        assertEquals("语言", rowText(am, 0, R.id.tv_course_name));
        assertEquals("09:00～09:30", rowText(am, 0, R.id.tv_couse_day_time));
        assertEquals("音乐", rowText(pm, 0, R.id.tv_course_name));

        tap(course, R.id.tv_day_two);
        assertEquals("数学", rowText(am, 0, R.id.tv_course_name));
        // Tuesday has no afternoon courses, so the afternoon list is hidden, and the date label
        // moves to Tuesday's date.
        assertEquals(View.GONE, pm.getVisibility());
        assertEquals(weekDate(1), ((TextView) course.findViewById(R.id.tv_cource_date)).getText().toString());
    }

    @Test
    public void schoolNewsOpensItsDetailWithItsPhotos() throws Exception {
        signIn("13800000001", "123456");
        SchoolNewsActivity news = start(SchoolNewsActivity.class, tile(R.string.baby_news));
        ListView list = news.findViewById(R.id.include_xlv);
        waitForRows(list, 2);
        assertEquals("植树节活动", rowText(list, 0, R.id.tv_news_title));

        // Data row 1 is the older of the two seeded news items; its detail shows the title, author
        // and a time formatted as MM-dd HH:mm.
        DetailActivity detail = start(DetailActivity.class, clickRow(news, list, 1));
        assertEquals("春季运动会", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("李园长", ((TextView) detail.findViewById(R.id.tv_detail_yuanzhang)).getText().toString());
        assertEquals("03-01 09:00", ((TextView) detail.findViewById(R.id.tv_detail_time)).getText().toString());
        // The body is handed to the WebView as HTML data, which the shadow records as the last
        // loadDataWithBaseURL call.
        assertEquals("<p>本周五上午举行春季运动会，请穿运动鞋。</p>",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        android.support.v4.view.ViewPager photos = detail.findViewById(R.id.vp_detail);
        assertEquals(1, photos.getAdapter().getCount());

        // The title menu adds a ShareDialog fragment once the looper runs; the loop checks its URL
        // argument and returns, and reaches the AssertionError only if no such fragment was added.
        click(detail, R.id.iv_title_menu);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment shown : detail.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ShareDialog) {
                assertEquals(server.fileUrl("news-1.html"), shown.getArguments().getString(ShareDialog.KEY_URL));
                return;
            }
        }
        throw new AssertionError("no share dialog");
    }

    @Test
    public void schoolNewsLoadsItsNextPage() throws Exception {
        signIn("13800000001", "123456");
        // Copies of news item 2 have their id removed so the store gives each one a new id, and
        // they are titled with suffixes 0 to 8; with the two seeded items the total is 11.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> news = new LinkedHashMap<String, Object>(server.store.first("schoolNews", "id", 2));
            news.remove("id");
            news.put("title", "园所动态" + i);
            server.store.insert("schoolNews", news);
        }
        SchoolNewsActivity news = start(SchoolNewsActivity.class, tile(R.string.baby_news));
        XListView list = news.findViewById(R.id.include_xlv);
        // The first page holds 10 rows, with the newest copy, suffix 8, on top.
        waitForRows(list, 10);
        assertEquals("园所动态8", rowText(list, 0, R.id.tv_news_title));

        // Loading more fetches the 11th and oldest item, the seeded one.
        news.onLoadMore();
        waitForRows(list, 11);
        assertEquals("春季运动会", rowText(list, 10, R.id.tv_news_title));
    }

    @Test
    public void homeworkOpensItsDetail() throws Exception {
        signIn("13800000001", "123456");
        // Homework uses the same list activity as the news, started from a different tile.
        SchoolNewsActivity homework = start(SchoolNewsActivity.class, tile(R.string.baby_homework));
        ListView list = homework.findViewById(R.id.include_xlv);
        waitForRows(list, 1);

        DetailActivity detail = start(DetailActivity.class, clickRow(homework, list, 0));
        assertEquals("观察春天", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("陈老师", ((TextView) detail.findViewById(R.id.tv_detail_yuanzhang)).getText().toString());
    }

    @Test
    public void classNoticesOpenTheirDetailOrTheFeeNoticeAndRefresh() throws Exception {
        signIn("13800000001", "123456");
        ClassNoticActivity notices = start(ClassNoticActivity.class, tile(R.string.baby_notice));
        ListView list = notices.findViewById(R.id.include_xlv);
        waitForRows(list, 2);

        // Row 0 is a plain notice and opens DetailActivity, with the notice passed as a New
        // parcelable.
        Intent detail = clickRow(notices, list, 0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("家长会通知", ((New) detail.getParcelableExtra("new")).getTitle());
        // A notice without images opens without image pages.
        assertEquals(0, ((android.support.v4.view.ViewPager) start(DetailActivity.class, detail)
                .findViewById(R.id.vp_detail)).getAdapter().getCount());

        // Row 1 is a fee notice and opens the fee detail, with its title, fee item and payment
        // period.
        PayNoticeDetailActivity fee = start(PayNoticeDetailActivity.class, clickRow(notices, list, 1));
        assertEquals("三月保育费缴费通知", ((TextView) fee.findViewById(R.id.notice_detail_titles)).getText().toString());
        assertEquals("保育费", ((TextView) fee.findViewById(R.id.notice_detail_clause)).getText().toString());
        assertEquals("2024-03-01 至 2024-03-10", ((TextView) fee.findViewById(R.id.notice_detail_zq)).getText().toString());

        // A row still drawn while a refresh is under way opens nothing when tapped.
        notices.onRefresh();
        // A row view drawn before the refresh is tapped while the refresh is still running.
        View row = list.getChildAt(2);
        tapRow(list, row);
        // The looper runs for one simulated second, so a delayed start would have happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(notices).getNextStartedActivity());
        // The refresh then finishes with the same two notices.
        waitForRows(list, 2);
    }
}
