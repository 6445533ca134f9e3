/*
 * Robolectric tests that drive the teacher screens for the class menu, the timetable, notices,
 * homework and school news against the test server. Each test signs in, starts a screen from its
 * home tile intent and waits for the server's answer through the shared waiting helpers. It then
 * acts through the views and checks the saved result in one of two ways: by reopening the list
 * screen, or by reading the server's store. The private helpers cover the parts that need raw
 * Robolectric calls: the photo picker round trip, the drag on the time picker, and waiting on
 * toasts and loading dialogs.
 */
package com.bramevia.tea.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.BabyDietActivity;
import com.bramevia.tea.activity.CourseActivity;
import com.bramevia.tea.activity.DetailActivity;
import com.bramevia.tea.activity.EditCourseActivity;
import com.bramevia.tea.activity.EditFoodActivity;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.activity.ReleaseActivity;
import com.bramevia.tea.activity.SchoolNewsActivity;
import com.bramevia.tea.activity.UnReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.bramevia.tea.ClassInfoTest.DAY_TABS;
import static com.bramevia.tea.ClassInfoTest.clickRow;
import static com.bramevia.tea.ClassInfoTest.menu;
import static com.bramevia.tea.ClassInfoTest.rowText;
import static com.bramevia.tea.ClassInfoTest.tap;
import static com.bramevia.tea.ClassInfoTest.tile;
import static com.bramevia.tea.ClassInfoTest.today;
import static com.bramevia.tea.ClassInfoTest.weekDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' menus, timetable, notices and publishing. */
public class TeacherClassInfoTest extends ServerTest {

    /** Adds a photo through the grid's add tile and the album; returns the album's intent. */
    private static Intent addPhoto(Activity activity, int grid) {
        // The add tile is the grid's last cell, so it is clicked at adapter count minus one; with
        // no photos yet that is position 0.
        GridView photos = activity.findViewById(grid);
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        // The add tile opens a popup on the application rather than a dialog, so the popup is
        // found through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_little_tv).performClick();
        // The album intent is kept because receiveResult must be handed the same intent to route
        // the reply back to this activity.
        Intent album = shadowOf(activity).getNextStartedActivity();
        // The picker's reply carries a list of absolute file paths under the "data" extra; here it
        // holds one stub image, so the grid then shows one photo.
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(new File("stubs/server/files/news-1.png").getAbsolutePath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        return album;
    }

    /** Sets a time field through the picker dialog, the hour dragged that many rows on. */
    private static void pickTime(View field, int hours) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hour = dialog.findViewById(R.id.pv_hour);
        // The picker is not laid out until it is drawn, so it is measured and laid out by hand to
        // give it a height for the touch positions.
        hour.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // as the dialog draws it
        hour.layout(0, 0, hour.getMeasuredWidth(), hour.getMeasuredHeight());
        // The height is split into five rows, so the gesture moves in whole rows; with a height of
        // 500 each row is 100 pixels.
        float row = hour.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // The press starts on the bottom row, at y equal to four rows.
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row * 4, 0));
        for (int i = 1; i <= hours; i++) {
            // Each move goes one row higher, so the picker scrolls forward one value per step; for
            // 9 hours the finger ends at 4 - 9 = -5 rows, above the view, and the test below
            // expects that to read 09:00.
            hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, row * (4 - i), 0));
        }
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row * (4 - hours), 0));
        // The value reaches the field only when the dialog's confirm button is clicked.
        dialog.findViewById(R.id.btn_sure_date).performClick();
    }

    /**
     * Waits for the total toast count to reach at least the given number, so a toast from an
     * earlier step, counted beforehand by the caller, is not mistaken for the new one, and any
     * extra toasts do not stall the wait.
     */
    private static void waitForToastCount(final int count) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        });
    }

    /** Waits until the request the activity's loading dialog stands for is answered. */
    private static void waitForLoad() throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is read without a null check, so this must only be called
                // after the screen has shown its loading dialog.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Opens the menu as a leader, shows another class's day, then an empty day, and edits it. */
    @Test
    public void aLeaderSwitchesClassAndFillsAnEmptyDaysMenuWithAPhoto() throws Exception {
        signIn("13900000001", "123456");
        // Both days wrap within the week: if today() is 6, day is 0 and empty is 1, so the two
        // tabs are always different from today and from each other.
        int day = (today() + 1) % 7;
        int empty = (today() + 2) % 7;
        // The other day's menu is seeded before the screen opens; its map is checked again at the
        // end to show that saving the empty day made a new menu rather than overwriting this one.
        Map<String, Object> other = menu(this, 2, weekDate(day), "牛奶 鸡蛋");
        BabyDietActivity diet = start(BabyDietActivity.class, tile(R.string.baby_food));
        waitForText((TextView) diet.findViewById(R.id.tv_cource_date), null);

        // The count is taken before switching class, because the switch loads today's empty menu
        // and that load shows one toast.
        int toasts = ShadowToast.shownToastCount();
        pickClass(diet, R.id.tv_spinner, 1);
        assertEquals("中一班", ((TextView) diet.findViewById(R.id.tv_spinner)).getText().toString());
        waitForToastCount(toasts + 1); // today's menu of the class is empty
        tap(diet, DAY_TABS[day]);
        // A day with a menu shows four meal rows; the empty day shows none.
        waitForRows((ListView) diet.findViewById(R.id.lv_baby_diet), 4);
        tap(diet, DAY_TABS[empty]);
        waitForRows((ListView) diet.findViewById(R.id.lv_baby_diet), 0);

        click(diet, R.id.title_menu);
        Intent edit = shadowOf(diet).getNextStartedActivity();
        // An empty day opens the editor with id -1, so saving creates a new menu.
        assertEquals(-1, edit.getIntExtra("id", 0));
        EditFoodActivity food = start(EditFoodActivity.class, edit);
        assertEquals("", text(food, R.id.et_breakfast)); // not the other day's "牛奶 鸡蛋"
        type(food, R.id.et_breakfast, "小米粥");
        type(food, R.id.et_lunch, "番茄炒蛋");
        type(food, R.id.et_dinner, "馄饨");
        type(food, R.id.et_supper, "香蕉");
        // The album is asked for at most 9 pictures.
        assertEquals(9, addPhoto(food, R.id.gv_show_food).getIntExtra("extra_nums", 0));
        ((GridView) food.findViewById(R.id.gv_show_food)).performItemClick(null, 0, 0);
        // Clicking the first photo opens the preview with a list of one image.
        assertEquals(1, shadowOf(food).getNextStartedActivity().getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS).size());
        click(food, R.id.title_menu);
        assertEquals(BabyDietActivity.class.getName(), waitForStart(food).getComponent().getClassName());

        // A fresh screen starts on the default class, so the class is picked again and its load
        // toast awaited before the saved day can be read.
        diet = start(BabyDietActivity.class, new Intent(RuntimeEnvironment.getApplication(), BabyDietActivity.class));
        waitForText((TextView) diet.findViewById(R.id.tv_cource_date), null);
        toasts = ShadowToast.shownToastCount();
        pickClass(diet, R.id.tv_spinner, 1);
        waitForToastCount(toasts + 1);
        tap(diet, DAY_TABS[empty]);
        ListView meals = diet.findViewById(R.id.lv_baby_diet);
        waitForRows(meals, 4);
        // Row 0 is breakfast.
        assertEquals("小米粥", rowText(meals, 0, R.id.tv_diet_what));
        // The saved photo shows as the single item in the food picture list.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) diet.findViewById(R.id.rv_food)).getAdapter().getItemCount());
        assertEquals("牛奶 鸡蛋", ((Map<?, ?>) other.get("content")).get("breakfast"));
    }

    @Test
    public void aTeacherWithoutClassesSeesNoDataAndNoDayTabsOnTheMenu() throws Exception {
        signIn("13900000002", "123456");
        // The teacher's class list is emptied on the server after sign-in, so the screen's next
        // request finds no class.
        server.store.first("teachers", "phone", "13900000002").put("classIds", new ArrayList<Object>());
        int toasts = ShadowToast.shownToastCount();
        BabyDietActivity diet = start(BabyDietActivity.class, tile(R.string.baby_food));
        waitForToastCount(toasts + 1);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // With no class, the week tabs and the day row are both hidden.
        assertEquals(View.GONE, diet.findViewById(R.id.ll_week_day).getVisibility());
        assertEquals(View.GONE, diet.findViewById(R.id.rl_day_week).getVisibility());
    }

    @Test
    public void aRefusedMenuSaveStaysOnTheEditScreenWithTheServersWords() throws Exception {
        signIn("13900000002", "123456");
        int day = (today() + 1) % 7;
        Map<String, Object> food = menu(this, 1, weekDate(day), "牛奶 鸡蛋");
        BabyDietActivity diet = start(BabyDietActivity.class, tile(R.string.baby_food));
        waitForText((TextView) diet.findViewById(R.id.tv_cource_date), null);
        tap(diet, DAY_TABS[day]);
        waitForRows((ListView) diet.findViewById(R.id.lv_baby_diet), 4);
        click(diet, R.id.title_menu);
        EditFoodActivity edit = start(EditFoodActivity.class, shadowOf(diet).getNextStartedActivity());
        assertEquals("牛奶 鸡蛋", ((TextView) edit.findViewById(R.id.et_breakfast)).getText().toString());

        // The menu is deleted on the server after the editor has loaded it, so the save request is
        // refused.
        server.store.table("babyFoods").remove(food); // removed meanwhile
        click(edit, R.id.title_menu);
        waitForToast("食谱不存在");
        // A refused save leaves the editor open, so what the teacher typed is kept.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aTeacherAddsACourseToADayOfTheTimetable() throws Exception {
        signIn("13900000001", "123456");
        CourseActivity course = start(CourseActivity.class, tile(R.string.baby_curr));
        waitForText((TextView) course.findViewById(R.id.tv_cource_date), null);
        pickClass(course, R.id.tv_spinner, 1);
        // The class switch is waited out through its loading dialog before a day tab is tapped.
        waitForLoad();
        tap(course, R.id.tv_day_three);
        click(course, R.id.title_menu);
        EditCourseActivity edit = start(EditCourseActivity.class, shadowOf(course).getNextStartedActivity());

        tap(edit, R.id.tv_add_course);
        // Tapping add inserts a new course row as the first child of the course container.
        View row = ((LinearLayout) edit.findViewById(R.id.ll_add_course)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_course_name)).setText("美术");
        pickTime(row.findViewById(R.id.et_start_time), 9);
        // The start is dragged 9 rows and the end 10 rows, so the course runs 09:00 to 10:00.
        pickTime(row.findViewById(R.id.et_end_time), 10);
        assertEquals("09:00", ((TextView) row.findViewById(R.id.et_start_time)).getText().toString());
        click(edit, R.id.title_menu);
        // A successful save sends the teacher back to the timetable screen.
        assertEquals(CourseActivity.class.getName(), waitForStart(edit).getComponent().getClassName());

        course = start(CourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class));
        waitForText((TextView) course.findViewById(R.id.tv_cource_date), null);
        pickClass(course, R.id.tv_spinner, 1);
        waitForLoad();
        tap(course, R.id.tv_day_three);
        // A 9 o'clock course is listed in the morning list.
        ListView am = course.findViewById(R.id.lv_course_am);
        assertEquals("美术", rowText(am, 0, R.id.tv_course_name));
        assertEquals("09:00～10:00", rowText(am, 0, R.id.tv_couse_day_time));
    }

    @Test
    public void aNoticeShowsWhoHasNotReadIt() throws Exception {
        signIn("13900000002", "123456");
        SchoolNewsActivity notices = start(SchoolNewsActivity.class, tile(R.string.baby_notice));
        ListView list = notices.findViewById(R.id.include_xlv);
        waitForRows(list, 2);
        assertEquals("家长会通知", rowText(list, 0, R.id.tv_news_title));

        DetailActivity detail = start(DetailActivity.class, clickRow(notices, list, 0));
        click(detail, R.id.title_menu);
        // The detail screen's title button opens the list of students who have not read the
        // notice.
        UnReadActivity unread = start(UnReadActivity.class, shadowOf(detail).getNextStartedActivity());
        ExpandableListView students = unread.findViewById(R.id.elv_un_read);
        assertEquals(1, students.getExpandableListAdapter().getGroupCount());
        // The group view is built straight from the adapter, so the check does not depend on the
        // list being laid out.
        assertEquals("王小明", ((TextView) students.getExpandableListAdapter().getGroupView(0, false, null, students)
                .findViewById(R.id.tv_un_read_name)).getText().toString());
    }

    @Test
    public void aLeaderPublishesHomeworkWithAPhotoForAClassAndItsListShowsIt() throws Exception {
        signIn("13900000001", "123456");
        SchoolNewsActivity homework = start(SchoolNewsActivity.class, tile(R.string.baby_homework));
        waitForRows((ListView) homework.findViewById(R.id.include_xlv), 1);
        click(homework, R.id.title_menu);
        ReleaseActivity release = start(ReleaseActivity.class, shadowOf(homework).getNextStartedActivity());
        // The class name is filled in once the screen has loaded the teacher's classes.
        waitForText((TextView) release.findViewById(R.id.tv_spinner), null);

        // Homework is published to the class at index 1 of the class picker.
        pickClass(release, R.id.rl_check_class, 1);
        type(release, R.id.et_litle_name, "画一幅春天的画");
        type(release, R.id.et_content, "用蜡笔画出春天。");
        assertEquals(9, addPhoto(release, R.id.gv_releas).getIntExtra("extra_nums", 0));
        ((GridView) release.findViewById(R.id.gv_releas)).performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(release).getNextStartedActivity().getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS).size());
        click(release, R.id.title_menu);
        Intent list = waitForStart(release);
        // The screen started after publishing carries nhn 2, the value that selects the homework
        // list; the main tile test opens index 8 with nhn 3.
        assertEquals(2, list.getIntExtra("nhn", 0));

        homework = start(SchoolNewsActivity.class, list);
        final ListView rows = homework.findViewById(R.id.include_xlv);
        waitForRows(rows, 1);
        // The list opens on its default class, so the class is switched to the one published to,
        // and the new title is waited for at the top.
        pickClass(homework, R.id.tv_spinner, 1);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowText(rows, 0, R.id.tv_news_title).equals("画一幅春天的画");
            }
        });
        DetailActivity detail = start(DetailActivity.class, clickRow(homework, rows, 0));
        // The detail pager has one page, for the one uploaded photo.
        assertEquals(1, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_detail)).getAdapter().getCount());
    }

    @Test
    public void aTeacherPublishesSchoolNewsWithoutPhotos() throws Exception {
        signIn("13900000002", "123456");
        SchoolNewsActivity news = start(SchoolNewsActivity.class, tile(R.string.baby_news));
        waitForRows((ListView) news.findViewById(R.id.include_xlv), 2);
        click(news, R.id.title_menu);
        ReleaseActivity release = start(ReleaseActivity.class, shadowOf(news).getNextStartedActivity());
        type(release, R.id.et_litle_name, "六一游园会");
        type(release, R.id.et_content, "欢迎家长来园同乐。");
        click(release, R.id.title_menu);

        news = start(SchoolNewsActivity.class, waitForStart(release));
        ListView rows = news.findViewById(R.id.include_xlv);
        // The new item is added above the two seeded items, and the author column shows the
        // signed-in teacher.
        waitForRows(rows, 3);
        assertEquals("六一游园会", rowText(rows, 0, R.id.tv_news_title));
        assertEquals("陈老师", rowText(rows, 0, R.id.tv_new_yuanzhang));
    }
}
