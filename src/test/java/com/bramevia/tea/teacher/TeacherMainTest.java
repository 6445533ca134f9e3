/*
 * Robolectric tests of the teacher's main screen and its routes into other screens. They cover the
 * bottom tabs and what each shows, each home tile's target screen, and how the message bell and
 * the message list mark messages read on the server. The reading and story tabs of the knowledge
 * screen are also checked for the teacher's class. The mainScreen helper signs in before
 * MainActivity starts, so the screen loads for that account.
 */
package com.bramevia.tea.teacher;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramevia.tea.KnowledgeTest;
import com.bramevia.tea.MainTest;
import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.AskForLeaveActivity;
import com.bramevia.tea.activity.BabyDietActivity;
import com.bramevia.tea.activity.BabyMessageActivity;
import com.bramevia.tea.activity.BabyOnLineActivity;
import com.bramevia.tea.activity.BabyPicsActivity;
import com.bramevia.tea.activity.BabyStateActivity;
import com.bramevia.tea.activity.ChildRearingActivity;
import com.bramevia.tea.activity.ClassExerciseActivity;
import com.bramevia.tea.activity.CourseActivity;
import com.bramevia.tea.activity.LeaveaMsgActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.SchoolBusLocationActivity;
import com.bramevia.tea.activity.SchoolNewsActivity;
import com.bramevia.tea.activity.WebActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.fragment.BabyKqFragment;
import com.bramevia.tea.fragment.ConcatFragment;
import com.bramevia.tea.fragment.MineFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' main screen: their tabs, the leave link, their tiles and their messages. */
public class TeacherMainTest extends ServerTest {

    /**
     * Signs in first, because the main screen builds its tabs and tiles from the signed-in
     * account.
     */
    private static MainActivity mainScreen(String phone) throws Exception {
        signIn(phone, "123456");
        return start(MainActivity.class);
    }

    @Test
    public void theTabsShowAttendanceAndContactsUnderTheGardensName() throws Exception {
        MainActivity main = mainScreen("13900000002");
        assertEquals("阳光幼儿园", MainTest.title(main));
        LinearLayout tabs = main.findViewById(R.id.bottom_container);
        String[] titles = {"首页", "考勤", "通讯录", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }

        MainTest.tab(main, 1);
        assertTrue(MainTest.shown(main) instanceof BabyKqFragment);
        TextView leave = main.findViewById(R.id.title_menu);
        // The attendance tab shows a leave button in the title bar, and it opens the leave request
        // screen.
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        MainTest.assertOpens(AskForLeaveActivity.class, shadowOf(main).getNextStartedActivity());

        MainTest.tab(main, 2);
        assertEquals("通讯录", MainTest.title(main));
        assertTrue(MainTest.shown(main) instanceof ConcatFragment);
        // The contacts fragment has no title bar of its own; the activity's title shows 通讯录.
        assertNull(MainTest.shown(main).getView().findViewById(R.id.title_bar));
        MainTest.tab(main, 3);
        assertTrue(MainTest.shown(main) instanceof MineFragment);
        // The baby, bills, card binding and invite entries of the mine tab are all hidden for this
        // teacher.
        for (int id : new int[]{R.id.fl_mine_mybaby, R.id.fl_mine_bills, R.id.fl_mine_bind_card, R.id.btn_invite}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        MainTest.settle();
    }

    @Test
    public void eachTeachersTileOpensItsScreen() throws Exception {
        MainActivity main = mainScreen("13900000002");
        // Tile targets in order; three tiles open the same news screen and differ only by their
        // extras.
        Class<?>[] screens = {BabyStateActivity.class, BabyOnLineActivity.class, BabyDietActivity.class,
                CourseActivity.class, SchoolNewsActivity.class, WebActivity.class, ClassExerciseActivity.class,
                SchoolNewsActivity.class, SchoolNewsActivity.class, ChildRearingActivity.class,
                BabyPicsActivity.class, LeaveaMsgActivity.class, SchoolBusLocationActivity.class};
        assertEquals(screens.length, ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Intent intent = MainTest.tapTile(main, i);
            MainTest.assertOpens(screens[i], intent);
            // Index 8, the third news tile, passes nhn 3; the homework list is opened with 2.
            if (i == 8) assertEquals(3, intent.getIntExtra("nhn", 0));
        }
    }

    @Test
    public void aTeachersMessagesAreListedAndMarkedRead() throws Exception {
        MainActivity main = mainScreen("13900000002");
        assertEquals(R.drawable.title_message_unread, MainTest.bell(main));
        click(main, R.id.iv_title_menu);
        final BabyMessageActivity messages = start(BabyMessageActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits for both effects of opening the list: the account is marked read, and all three
        // messages are loaded.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ClientApplication.getInstance().getAccount().isRead()
                        && ((android.widget.ListView) messages.findViewById(R.id.include_xlv)).getAdapter().getCount() == 3;
            }
        });
        // Only the teacher's own message is marked read; a parent's message in the same table is
        // left unread.
        assertEquals(true, server.store.first("sysMessages", "teacher_id", 1002).get("read_or_not"));
        assertEquals(false, server.store.first("sysMessages", "parents_id", 1).get("read_or_not"));
        assertFalse(ClientApplication.getInstance().getAccount().isIs_leader());
        shadowOf(Looper.getMainLooper()).idle();
        // The leader has no messages: her bell is read.
        assertTrue(signIn("13900000001", "123456").isRead());
    }

    @Test
    public void theReadingAndStoryTabsListTheTeachersClassCourses() throws Exception {
        signIn("13900000002", "123456");
        ViewPager pager = KnowledgeTest.openKnowledgeTile().get().findViewById(R.id.viewPager);
        // Each pager page, reading at 0 and stories at 1, lists two courses for this teacher's
        // class.
        KnowledgeTest.rows(pager, 0, R.id.include_xlv, 2);
        KnowledgeTest.rows(pager, 1, R.id.lv_parenting, 2);
    }
}
