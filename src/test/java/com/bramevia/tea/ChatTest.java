/*
 * Drives the parents' message screens under Robolectric against the server fixture that ServerTest
 * provides: the threads list, one chat thread, voice recording and playback, and the contacts
 * list. Each test signs in first, starts activities with start, and waits on list rows or on a
 * condition, because the screens load asynchronously. Tests both write rows into server.store
 * before a screen loads or refreshes and read them back afterwards to check what the app sent. The
 * static helpers that open a thread, drag a list and pick the last message are shared with other
 * test classes in the package.
 */
package com.bramevia.tea;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bramevia.tea.activity.ChatActivity;
import com.bramevia.tea.activity.LeaveaMsgActivity;
import com.bramevia.tea.activity.MailListActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.utils.AppInitializer;
import com.bramevia.tea.utils.VoiceRecorder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' app: message threads with teachers, the chat, voice messages and the contacts. */
public class ChatTest extends ServerTest {

    /** Opens thread i of the threads screen (the home tile's), as its row does. */
    static ChatActivity openThread(int i, int threads) throws Exception {
        // A fresh threads screen is started on each call, and its rows are awaited before
        // clicking, so the click lands on loaded data and not on an empty list.
        LeaveaMsgActivity list = start(LeaveaMsgActivity.class);
        ListView rows = list.findViewById(R.id.lv_leavea_msg);
        waitForRows(rows, threads);
        // The list puts one header row ahead of its data, so data row i sits at click position i +
        // 1; the id passed is the data index itself, e.g. thread 0 is clicked at position 1 with
        // id 0.
        rows.performItemClick(null, i + 1, i);
        // The chat is started from the intent that the row click queued on the threads activity,
        // so it gets the same extras the app would pass.
        return start(ChatActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Takes the final element, which the tests treat as the newest message; an empty list gives
     * get(-1), which List defines as an IndexOutOfBoundsException.
     */
    static Map<String, Object> lastMessage(List<Map<String, Object>> messages) {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void theThreadsShowTheLastMessageAndUnreadCountAndEachPullRefreshesThem() throws Exception {
        signIn("13800000001", "123456");
        LeaveaMsgActivity threads = start(LeaveaMsgActivity.class);
        final ListView list = threads.findViewById(R.id.lv_leavea_msg);
        // This parent starts with one thread, whose preview shows the voice marker and an unread
        // badge of 2.
        waitForRows(list, 1);
        assertEquals("陈老师", text(row(list, 0), R.id.tv_lsg_name));
        assertEquals("[语音]", text(row(list, 0), R.id.tv_lsg_content));
        assertEquals("2", text(row(list, 0), R.id.tv_lemsg_rain));

        // Type 2 marks this as a message in the other direction from a parent's own send, which
        // the next test shows is stored with type 1.
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("teacherId", 1001);
        message.put("parentId", 1);
        message.put("type", 2);
        message.put("contentType", 1);
        message.put("content", "家长会改到周五");
        message.put("date", "2024-03-06 10:00:00");
        // The row is inserted after the screen has loaded, so only a pull can bring it in.
        server.store.insert("chatMessages", message);
        pull(list);
        waitForRows(list, 2);
        // The thread with the new message now heads the list, pushing the earlier thread down to
        // row 1.
        assertEquals("李园长", text(row(list, 0), R.id.tv_lsg_name));
        // The same message is stored a second time and pulled again; the badge must then read 2,
        // which shows that each pull reloads the counts from the server.
        server.store.insert("chatMessages", message);
        pull(list);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(row(list, 0), R.id.tv_lemsg_rain));
            }
        });

        // Position 2 with the header offset is data row 1, the older thread, whose model carries
        // teacher id 1002.
        list.performItemClick(null, 2, 1);
        Intent chat = shadowOf(threads).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1002, ((LmsgTeaModel) chat.getParcelableExtra("peopleModel")).getId());
        // The title menu leads to the contacts screen.
        click(threads, R.id.title_menu);
        assertEquals(MailListActivity.class.getName(),
                shadowOf(threads).getNextStartedActivity().getComponent().getClassName());
    }

    /** Pulls the list down past its header, as a finger would. */
    static void pull(ListView list) {
        // One gesture, with the three events in this order: down at y 10, a move to y 400 and up
        // there, a 390-pixel downward drag at x 0.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    @Test
    public void aThreadOpensReadAndSendsTextButNoEmptyText() throws Exception {
        signIn("13800000001", "123456");
        final ChatActivity chat = openThread(0, 1);
        ListView list = chat.findViewById(R.id.lv_chat_content);
        waitForRows(list, 3);
        assertEquals("陈老师您好，明明今天有点咳嗽，麻烦多留意", text(row(list, 0), R.id.tv_content));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_content_voice).getVisibility());
        // Opening the thread marks the seeded message with id 3 as read on the server, so the test
        // waits for that row to change.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Boolean.TRUE.equals(server.store.first("chatMessages", "id", 3).get("read"));
            }
        });

        // Text of spaces only is refused with the R.string.speak toast and never posted.
        type(chat, R.id.et_speak, "   ");
        click(chat, R.id.btn_post);
        assertEquals(chat.getString(R.string.speak), ShadowToast.getTextOfLatestToast());
        // Pending main-looper work runs before the real message is typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(chat, R.id.et_speak, "谢谢老师，明天带药过去");
        click(chat, R.id.btn_post);
        waitForRows(list, 4);
        assertEquals("谢谢老师，明天带药过去", text(row(list, 3), R.id.tv_content));
        // A successful send also clears the input box.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_speak));
        Map<String, Object> sent = lastMessage(server.store.table("chatMessages"));
        // The stored message carries type 1 and teacher 1002, the teacher of thread 0, so it went
        // to the thread that was opened.
        assertEquals(6L, ((Number) sent.get("id")).longValue());
        assertEquals(1, ((Number) sent.get("type")).intValue());
        assertEquals(1002, ((Number) sent.get("teacherId")).intValue());
    }

    @Test
    public void holdingToTalkUploadsTheRecordingAndSendsItAsAVoiceMessage() throws Exception {
        // External storage is reported as mounted before the recorder is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001", "123456");
        ChatActivity chat = openThread(0, 1);
        ListView list = chat.findViewById(R.id.lv_chat_content);
        waitForRows(list, 3);
        // Switching to voice mode shows the hold-to-talk button in place of the text box.
        click(chat, R.id.ib_change_speak);
        View speak = chat.findViewById(R.id.btn_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // Pressing the button starts recording and shows the recording popup.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        PopupWindow recording = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(recording.isShowing());
        // What the microphone gives, in the file the recorder writes.
        String path = ReflectionHelpers.getField(VoiceRecorder.getInstance(), "filePath");
        assertTrue(path.endsWith(".amr"));
        // The test writes an AMR header and some bytes itself, so the upload has content to send.
        FileOutputStream out = new FileOutputStream(path);
        out.write("#!AMR\nvoice".getBytes("UTF-8"));
        out.close();
        // Releasing the button hides the popup, uploads the file and posts it as a voice message.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        assertFalse(recording.isShowing());
        waitForRows(list, 4);
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tv_content_voice).getVisibility());
        Map<String, Object> sent = lastMessage(server.store.table("chatMessages"));
        // Content type 2 marks a voice message, and its audio field holds the upload's URL under
        // the server's /files/ path.
        assertEquals(2, ((Number) sent.get("contentType")).intValue());
        assertTrue(((String) sent.get("audio")).startsWith(server.baseUrl() + "/files/"));
        assertTrue(((String) sent.get("audio")).endsWith(".amr"));
    }

    @Test
    public void tappingAVoiceMessageDownloadsAndPlaysIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // What the app's start does when the storage is there.
        AppInitializer.init(ClientApplication.getInstance());
        signIn("13800000001", "123456");
        ChatActivity chat = openThread(0, 1);
        ListView list = chat.findViewById(R.id.lv_chat_content);
        waitForRows(list, 3);
        // The player is expected to cache the download under ymj/voice, named by message id 3, the
        // voice message shown in row 2.
        File voice = new File(Environment.getExternalStorageDirectory(), "ymj/voice/3.amr");
        // Registers a 2000 ms duration with no preparation delay for that path, so the shadow
        // player can prepare and play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        View row = row(list, 2);
        // Position 3 is data row 2 once the header is counted.
        list.performItemClick(row, 3, 2);
        final ImageView icon = row.findViewById(R.id.tv_content_voice);
        // The icon's drawable turns into an AnimationDrawable once playback starts.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getDrawable() instanceof AnimationDrawable;
            }
        });
        // The cached file must match, byte for byte, the fixture file the server holds, read from
        // a path relative to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/voice-1.amr").toPath()),
                Files.readAllBytes(voice.toPath()));
    }

    @Test
    public void theContactsAreTheClassTeachersAndOpenAChat() throws Exception {
        // A second parent account, whose contacts are that class's teachers.
        signIn("13800000002", "123456");
        MailListActivity contacts = start(MailListActivity.class);
        ListView list = contacts.findViewById(R.id.lv_mail);
        waitForRows(list, 2);
        // getView is called straight on the adapter with a null convert view, so each row is built
        // new and is not read from the screen.
        assertEquals("李园长", text(list.getAdapter().getView(0, null, list), R.id.tv_lsg_name));
        assertEquals("陈老师", text(list.getAdapter().getView(1, null, list), R.id.tv_lsg_name));

        // This list has no header, so click position 1 is the second contact, the teacher with id
        // 1002.
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1002, ((LmsgTeaModel) chat.getParcelableExtra("peopleModel")).getId());
    }
}
