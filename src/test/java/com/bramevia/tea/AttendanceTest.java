/*
 * Robolectric tests of the attendance tab, its history calendar, leave requests, the leave list
 * and the photo preview. attendanceTab signs in and opens the tab. The static helpers turn UI
 * gestures into calls: rows reads list texts from the adapter, tapDay computes a calendar cell's
 * pixel centre, choose retries a chooser until its items have loaded, and pickTime drives the date
 * dialog and then the time picker fragment. Tests compare the screen with rows the server holds
 * for today and yesterday, and some add rows to the store first.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bramevia.tea.activity.AskForLeaveActivity;
import com.bramevia.tea.activity.BabyHistoryKqActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.MyLeaveActivity;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.fragment.TimePickerDialog;
import com.bramevia.tea.view.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' attendance tab, its history, leave requests and the photo preview. */
public class AttendanceTest extends ServerTest {
    /**
     * Day ids in Monday-first order, so index 0 is Monday and 6 is Sunday, matching the index
     * computed in the tab test.
     */
    private static final int[] WEEK = {R.id.tv_day_one, R.id.tv_day_two, R.id.tv_day_three,
            R.id.tv_day_four, R.id.tv_day_friday, R.id.tv_day_six, R.id.tv_day_seven};

    /** Signs in as 王芳 (her child 王小明) and opens the attendance tab of the main screen. */
    private MainActivity attendanceTab() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_container)).getChildAt(2).performClick();
        // Runs the work posted by the tab click, so the tab's view exists before the caller looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until the list shows the rows, and returns their texts ("label time"). */
    private static ArrayList<String> rows(final ListView list, final int count) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed, because an empty day hides the list rather than
                // clearing it.
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == count;
            }
        });
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Each row is built from the adapter with no convertView, so its text comes from the
            // data even for rows not laid out.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_kq_when)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_kq_time)).getText());
        }
        return rows;
    }

    private static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // Gives the day offset from today, for example -1 for yesterday, in the form the screen
        // shows.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Taps a day on the calendar, paging back to its month first where it isn't on show. */
    private static void tapDay(BabyHistoryKqActivity history, Calendar target) {
        CalendarView calendar = history.findViewById(R.id.calendar);
        Calendar first = Calendar.getInstance();
        // Pages back at most one month, so the target must lie in this month or the previous one;
        // yesterday on the 1st needs the page.
        if (first.get(Calendar.MONTH) != target.get(Calendar.MONTH)) click(history, R.id.calendarLeft);
        first.setTime(target.getTime());
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so this steps back to the Sunday on or before the 1st; a 1st on a
        // Wednesday (4) steps back 3 days.
        first.add(Calendar.DATE, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        int cell = 0;
        // Counts grid cells from that Sunday. With the 1st on a Wednesday, the 10th is cell 3 + 9
        // = 12, which is column 5 of row 1.
        while (first.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
            first.add(Calendar.DATE, 1);
            cell++;
        }
        // Treats the height as 6.5 row heights and skips the first half row before the six rows of
        // days.
        float rowHeight = calendar.getHeight() / 6.5f;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        // For cell 12 this taps the centre of row 1, at 2 row heights from the top.
        float y = rowHeight / 2 + (cell / 7 + 0.5f) * rowHeight;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the chooser behind the row once the choices have come, and picks one. */
    private static void choose(final Activity activity, final int row, int index) throws Exception {
        // The choices arrive asynchronously. Each try opens the chooser and, if it is still empty,
        // dismisses it so the next try opens a fresh one.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(activity, row);
                if (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length > 0) return true;
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
                return false;
            }
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Picks a day and then an hour and minute (0 or 30) through the row's two pickers. */
    private static void pickTime(AskForLeaveActivity ask, int row, Calendar day, int hour, int minute) {
        click(ask, row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date shows the time picker; idling lets that fragment be added before the
        // search below.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = null;
        // The time picker is found by type among the activity's fragments; if there are several,
        // the last one is used.
        for (Fragment fragment : ask.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickerDialog) time = (TimePickerDialog) fragment;
        }
        // The minute picker holds indexes rather than minutes, so 0 sets index 0 and 30 sets index
        // 1.
        Dialog dialog = time.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.picker_minute)).setValue(minute / 30);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabShowsTheWeekAndTheDaysRecordsAndARecordOpensItsPhoto() throws Exception {
        MainActivity main = attendanceTab();
        ListView list = main.findViewById(R.id.lv_check_attendce);
        // Today's three seeded records, in order.
        assertEquals(Arrays.asList("上午入园 08:02:15", "上午离园 11:30:40", "下午入园 13:58:02"), rows(list, 3));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 5 and taking mod 7 gives
        // Monday 0 through Sunday 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
        TextView date = main.findViewById(R.id.tv_cource_date);
        assertEquals(day(0), date.getText().toString());

        // Another day of the week (never today or yesterday) has no records.
        int other = (today + 3) % 7;
        click(main, WEEK[other]);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("暂无考勤记录");
            }
        });
        // An empty day hides the list and shows the 暂无考勤记录 toast.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(day(other - today), date.getText().toString());

        click(main, WEEK[today]);
        rows(list, 3);
        // The record at this position has photo checkin-2.png, whose URL is the only one passed to
        // the preview.
        shadowOf(list).performItemClick(1);
        Intent preview = waitForStart(main);
        assertEquals(PreviewPicActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(server.fileUrl("checkin-2.png")),
                preview.getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS));
        PreviewPicActivity pic = start(PreviewPicActivity.class, preview);
        // A single URL shows as page 1 of 1.
        assertEquals("1/1", ((TextView) pic.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void historyShowsTheDayPickedOnTheCalendar() throws Exception {
        MainActivity main = attendanceTab();
        rows((ListView) main.findViewById(R.id.lv_check_attendce), 3);
        click(main, R.id.title_menu);
        BabyHistoryKqActivity history = start(BabyHistoryKqActivity.class, waitForStart(main));
        ListView list = history.findViewById(R.id.lv_check_attendce);
        // History first shows today, with the same three records.
        rows(list, 3);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        tapDay(history, yesterday);
        // Yesterday has two seeded records, and the second one's photo is checkin-6.png.
        assertEquals(Arrays.asList("上午入园 08:10:05", "下午离园 17:05:20"), rows(list, 2));
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList(server.fileUrl("checkin-6.png")),
                waitForStart(history).getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS));
    }

    @Test
    public void aLeaveIsAskedForAndKeptAndTheDayReloads() throws Exception {
        MainActivity main = attendanceTab();
        ListView list = main.findViewById(R.id.lv_check_attendce);
        rows(list, 3);
        click(main, R.id.tv_leave);
        Intent asked = waitForStart(main);
        AskForLeaveActivity ask = start(AskForLeaveActivity.class, asked);
        // Choice 1 of each chooser gives the 病假 leave type and the approver checked next.
        choose(ask, R.id.container_type, 1);
        choose(ask, R.id.container_people, 1);
        assertEquals("病假", ((TextView) ask.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("陈老师", ((TextView) ask.findViewById(R.id.tv_people)).getText().toString());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickTime(ask, R.id.tv_start, tomorrow, 9, 0);
        TextView end = ask.findViewById(R.id.tv_end);
        pickTime(ask, R.id.tv_end, tomorrow, 9, 30);
        // A 30-minute leave is refused with a toast and the end time stays empty; the 10:00 end,
        // an hour long, is accepted.
        assertEquals("请假时间不可短于1小时", ShadowToast.getTextOfLatestToast());
        assertEquals("", end.getText().toString());
        pickTime(ask, R.id.tv_end, tomorrow, 10, 0);
        assertEquals(day(1) + " 10:00", end.getText().toString());
        type(ask, R.id.et_reason, "带孩子去医院复查");
        click(ask, R.id.btn_submit);

        waitForToast("申请请假成功");
        assertTrue(ask.isFinishing());
        // Reads the second row of leaves, where the new request is expected.
        Map<String, Object> leave = server.store.table("leaves").get(1);
        // The stored times gain seconds, which the screen leaves out.
        assertEquals(day(1) + " 09:00:00", leave.get("startTime"));
        assertEquals(day(1) + " 10:00:00", leave.get("endTime"));
        // The type and approver are stored as ids, and a new request starts as 待审核.
        assertEquals(Arrays.<Object>asList(1L, 2L, 1002L, "带孩子去医院复查", "待审核"), Arrays.asList(leave.get("roleId"),
                leave.get("typeId"), leave.get("teacherId"), leave.get("reason"), leave.get("status")));

        // A card reader's record of the afternoon shows once the day reloads on the leave's result.
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("studentId", 1L);
        record.put("daysAgo", 0L);
        record.put("time", "16:40:00");
        record.put("sort", 4L);
        record.put("image", "checkin-6.png");
        // A new record for today with sort 4, which the reloaded list is expected to show as its
        // fourth row.
        server.store.insert("checkins", record);
        // The leave screen's result is handed to the main activity by hand, and receiving it is
        // what reloads the day.
        shadowOf(main).receiveResult(asked, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        assertEquals("下午离园 16:40:00", rows(list, 4).get(3));
    }

    @Test
    public void myLeavesListsTheUsersRequestsWithTheirState() throws Exception {
        signIn("13800000001", "123456");
        MyLeaveActivity mine = start(MyLeaveActivity.class);
        final RecyclerView leaves = mine.findViewById(R.id.rv);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leaves.getAdapter().getItemCount() == 1;
            }
        });
        // The row is created and bound by hand with view type 0, so its texts can be read without
        // a layout pass.
        RecyclerView.ViewHolder row = leaves.getAdapter().createViewHolder(leaves, 0);
        leaves.getAdapter().bindViewHolder(row, 0);
        assertEquals("状态: 已批准", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("类型: 病假", ((TextView) row.itemView.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("审核人: 陈老师", ((TextView) row.itemView.findViewById(R.id.tv_people)).getText().toString());
    }

    @Test
    public void thePreviewSwipesThroughItsImagesWithTheirNumber() throws Exception {
        ArrayList<String> urls = new ArrayList<String>();
        // Three image URLs, checkin-1 to checkin-3.
        for (int i = 1; i <= 3; i++) urls.add(server.fileUrl("checkin-" + i + ".png"));
        final PreviewPicActivity pic = start(PreviewPicActivity.class, new Intent()
                .putStringArrayListExtra(PreviewPicActivity.EXTRA_URLS, urls));
        TextView indicator = pic.findViewById(R.id.indicator);
        assertEquals("1/3", indicator.getText().toString());
        // Waits for the save control to show before paging.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pic.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE;
            }
        });

        ((android.support.v4.view.ViewPager) pic.findViewById(R.id.hvp_pager)).setCurrentItem(2, false);
        // Jumping to page index 2 without animation must update the indicator to the third of
        // three.
        assertEquals("3/3", indicator.getText().toString());
    }
}
