/*
 * Covers the teacher's messaging screens: the threads list with unread counts, a reply and the
 * message it stores, the class contact list and its class picker, and the contacts tab with pinyin
 * order, letter jumps, filtering and the teacher and child cards. Each next screen is started by
 * hand from the intent the previous screen recorded. Lists are awaited because their data arrives
 * on other threads, and server state is read through server.store lookups by table and field.
 */
package com.bramevia.tea.teacher;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.ChatActivity;
import com.bramevia.tea.activity.HomeConcatActivity;
import com.bramevia.tea.activity.LeaveaMsgActivity;
import com.bramevia.tea.activity.MailListActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PerConcatActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.concat.SideBar;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.models.ParConcat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' app: threads with parents, replies, the class contacts and the contacts tab. */
public class TeacherChatTest extends ServerTest {

    /** The name shown in row i of a list without header. */
    private static String name(ListView list, int i, int id) {
        // The row is built through the adapter, so it can be read before layout; i is an adapter
        // position with no header offset.
        return text(list.getAdapter().getView(i, null, list), id);
    }

    @Test
    public void aTeacherSeesTheParentsThreadsAndRepliesAsTheTeacher() throws Exception {
        signIn("13900000002", "123456");
        LeaveaMsgActivity threads = start(LeaveaMsgActivity.class);
        ListView list = threads.findViewById(R.id.lv_leavea_msg);
        waitForRows(list, 2);
        assertEquals("赵强", text(row(list, 0), R.id.tv_lsg_name));
        // The first thread shows one unread message; the second has none, so its badge is hidden.
        assertEquals("1", text(row(list, 0), R.id.tv_lemsg_rain));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_lemsg_rain).getVisibility());

        list.performItemClick(null, 1, 0);
        ChatActivity chat = start(ChatActivity.class, shadowOf(threads).getNextStartedActivity());
        ListView messages = chat.findViewById(R.id.lv_chat_content);
        waitForRows(messages, 1);
        type(chat, R.id.et_speak, "好的，明天早上交给您");
        click(chat, R.id.btn_post);
        waitForRows(messages, 2);
        assertEquals("好的，明天早上交给您", text(row(messages, 1), R.id.tv_content));
        // The last stored message for parent 2 is the reply; type 2 and teacherId 1002 mark it as
        // sent by this teacher.
        List<Map<String, Object>> all = server.store.where("chatMessages", "parentId", 2);
        Map<String, Object> sent = all.get(all.size() - 1);
        assertEquals(2, ((Number) sent.get("type")).intValue());
        assertEquals(1002, ((Number) sent.get("teacherId")).intValue());
        // Opening the thread marked message 5 read, while message 4 stays unread.
        assertEquals(true, server.store.first("chatMessages", "id", 5).get("read"));
        assertEquals(false, server.store.first("chatMessages", "id", 4).get("read"));
    }

    @Test
    public void theContactsAreTheChosenClassParentsAndOpenAChat() throws Exception {
        signIn("13900000001", "123456");
        MailListActivity contacts = start(MailListActivity.class);
        ListView list = contacts.findViewById(R.id.lv_mail);
        waitForRows(list, 2);
        assertEquals("小一班", ((TextView) contacts.findViewById(R.id.tv_spinner)).getText().toString());
        assertEquals("王芳", name(list, 0, R.id.tv_lsg_name));
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the clicked parent's model, whose id is 2.
        assertEquals(2, ((LmsgTeaModel) chat.getParcelableExtra("peopleModel")).getId());

        click(contacts, R.id.tv_spinner);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_class_info)).performItemClick(null, 1, 1);
        // The second class has no parents, so the list empties and the application's class id
        // becomes 2.
        waitForRows(list, 0);
        assertEquals(2, ClientApplication.getInstance().getClassId());
    }

    /** The contacts tab of the main screen, once its lists are in. */
    private static MainActivity openContactsTab() throws Exception {
        final MainActivity main = start(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.bottom_container)).getChildAt(2).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = main.findViewById(R.id.lv_concat);
                // Both checks are needed: the list exists only once the tab is inflated, and its
                // adapter only once the data is in.
                return list != null && list.getAdapter() != null;
            }
        });
        return main;
    }

    @Test
    public void theContactsTabSortsTheTeachersByPinyinAndATeacherOpensTheCard() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = openContactsTab();
        ListView list = main.findViewById(R.id.lv_concat);
        // Teachers sort by the pinyin of their names, so 陈 (chen) comes before 李 (li).
        assertEquals("陈老师", name(list, 0, R.id.title));
        assertEquals("李园长", name(list, 1, R.id.title));

        list.performItemClick(null, 1, 1);
        PerConcatActivity card = start(PerConcatActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("13900000001", ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
        click(card, R.id.ibCallphone);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void theChildrenJumpByLetterFilterAndAChildOpensItsParents() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = openContactsTab();
        ListView list = main.findViewById(R.id.lv_concat);
        click(main, R.id.tv_par_concat);
        assertEquals("王小明", name(list, 0, R.id.title));
        assertEquals("赵小红", name(list, 1, R.id.title));
        // The second child begins the Z section, so its row shows the Z catalog header.
        assertEquals("Z", text(list.getAdapter().getView(1, null, list), R.id.catalog));

        SideBar letters = main.findViewById(R.id.sidrbar);
        // The side bar is treated as 27 equal letter slots; 25.5/27 of its height is the middle of
        // slot 25, which the test expects to be Z.
        float z = letters.getHeight() * 25.5f / 27;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, z, 0));
        // The touch on Z moves the list's selection to the first Z entry, position 1.
        assertEquals(1, list.getSelectedItemPosition());

        // Typing the pinyin zhao leaves one child, whose name reads zhao.
        type(main, R.id.cet_filter_edit, "zhao");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        HomeConcatActivity child = start(HomeConcatActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("赵小红", ((TextView) child.findViewById(R.id.tv_baby_name)).getText().toString());
        assertEquals("小一班", ((TextView) child.findViewById(R.id.tv_class_name)).getText().toString());
        ListView parents = child.findViewById(R.id.lv_home_concat);
        View parent = parents.getAdapter().getView(0, null, parents);
        assertEquals("赵强", text(parent, R.id.tv_lsg_name));
        parent.findViewById(R.id.ibmessage).performClick();
        // The message button starts an SMS intent to the parent's phone number.
        assertEquals("smsto:13800000002", shadowOf(child).getNextStartedActivity().getDataString());
        parent.findViewById(R.id.ib_lea_msg).performClick();
        Intent chat = shadowOf(child).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the parent as a parcelable extra, with id 2 and class 1.
        ParConcat other = chat.getParcelableExtra("parConcat");
        assertEquals(2, other.getId());
        assertEquals(1, other.getClassId());
    }
}
