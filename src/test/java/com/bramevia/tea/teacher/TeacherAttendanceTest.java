package com.bramevia.tea.teacher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.BabyHistoryKqActivity;
import com.bramevia.tea.activity.BabyKqActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PreviewPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' attendance tab: the class's grid, its class picker, and a child's day. */
public class TeacherAttendanceTest extends ServerTest {

    /** Signs in as 李园长 (classes 小一班 and 中一班) and waits for the attendance tab's grid. */
    private MainActivity attendanceTab() throws Exception {
        signIn("13900000001", "123456");
        final MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_container)).getChildAt(1).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = main.findViewById(R.id.gv_single);
                return grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2;
            }
        });
        return main;
    }

    /** Makes the server answer on the path only once the returned latch is released. */
    private CountDownLatch hold(String path) {
        final CountDownLatch release = new CountDownLatch(1);
        Map<String, StandInServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        final StandInServer.Route route = routes.get(path);
        server.on(path, new StandInServer.Route() {
            @Override
            public Map<String, Object> handle(StandInServer.Call call) throws Exception {
                release.await();
                return route.handle(call);
            }
        });
        return release;
    }

    /**
     * Opens the attendance tab, waits for the class picker's text unless it is null, leaves the
     * screen, and lets the held reply arrive.
     */
    private void leaveTheTabBefore(CountDownLatch reply, String className) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottom_container)).getChildAt(1).performClick();
        if (className != null) {
            waitForText((TextView) main.get().findViewById(R.id.tv_spinner), className);
        }
        main.pause().stop().destroy();
        reply.countDown();
        finishBackgroundWork();
    }

    @Test
    public void repliesThatArriveAfterTheScreenIsGoneAreDropped() throws Exception {
        signIn("13900000001", "123456");
        leaveTheTabBefore(hold("teacher_service/getTeacherAllClass"), null);
        leaveTheTabBefore(hold("public_service/queryCheckinRecord"), "小一班");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The cell's name and whether it shows green (checked) in the tab on show. */
    private static String cell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        boolean green = ((ColorDrawable) cell.getBackground()).getColor()
                == cell.getResources().getColor(R.color.text_green);
        return text(cell) + (green ? " ✓" : "");
    }

    @Test
    public void theGridCountsEachTabAndThePickerSwitchesTheClass() throws Exception {
        final MainActivity main = attendanceTab();
        GridView grid = main.findViewById(R.id.gv_single);
        assertEquals("上午入园 2/2", text(main.findViewById(R.id.tv_am_in)));
        assertEquals("上午离园 1/2", text(main.findViewById(R.id.tv_am_out)));
        assertEquals("下午入园 1/2", text(main.findViewById(R.id.tv_pm_in)));
        assertEquals("下午离园 0/2", text(main.findViewById(R.id.tv_pm_out)));
        assertEquals(Arrays.asList("王小明 ✓", "赵小红 ✓"), Arrays.asList(cell(grid, 0), cell(grid, 1)));
        click(main, R.id.tv_am_out);
        assertEquals(Arrays.asList("王小明 ✓", "赵小红"), Arrays.asList(cell(grid, 0), cell(grid, 1)));

        // 中一班 has no children yet: the grid and its tabs go away.
        assertEquals("小一班", text(main.findViewById(R.id.tv_spinner)));
        click(main, R.id.tv_spinner);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) picker.findViewById(R.id.lv_class_info)).performItemClick(1);
        assertEquals("中一班", text(main.findViewById(R.id.tv_spinner)));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.gv_single).getVisibility() == View.GONE
                        && main.findViewById(R.id.tv_am_in).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void aChildShowsTodaysRecordsItsPhotosAndItsHistory() throws Exception {
        MainActivity main = attendanceTab();
        shadowOf((GridView) main.findViewById(R.id.gv_single)).performItemClick(0);
        Intent today = waitForStart(main);
        assertEquals(1, today.getIntExtra("babyId", -1));
        BabyKqActivity child = start(BabyKqActivity.class, today);
        final ListView records = child.findViewById(R.id.lv_check_attendce);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getAdapter().getCount() == 3;
            }
        });
        assertEquals("13:58:02", text(records.getAdapter().getView(2, null, records).findViewById(R.id.tv_kq_time)));

        shadowOf(records).performItemClick(2);
        Intent photo = waitForStart(child);
        assertEquals(Arrays.asList(server.fileUrl("checkin-3.png")),
                photo.getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS));
        assertEquals(0, photo.getIntExtra(PreviewPicActivity.EXTRA_INDEX, -1));

        click(child, R.id.title_menu);
        BabyHistoryKqActivity history = start(BabyHistoryKqActivity.class, waitForStart(child));
        final ListView days = history.findViewById(R.id.lv_check_attendce);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return days.getVisibility() == View.VISIBLE && days.getAdapter().getCount() == 3;
            }
        });
    }
}
