/*
 * Signs in as a teacher, opens the camera list from the second main tile through the MainTest
 * helpers and waits for its rows. It then checks the item at position 4, taps it, and checks that
 * the player receives that camera's parcelable with id cam-4.
 */
package com.bramevia.tea.teacher;

import android.content.Intent;
import android.widget.ListView;

import com.bramevia.tea.MainTest;
import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.activity.BabyOnLineActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PlayYSYActivity;
import com.bramevia.tea.models.CameraInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' camera list, with the stand-in server. */
public class TeacherCameraTest extends ServerTest {

    @Test
    public void theTileListsAllTheSchoolsCamerasAndOneOpensThePlayer() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = start(MainActivity.class);
        BabyOnLineActivity cameras = start(BabyOnLineActivity.class, MainTest.tapTile(main, 1));
        ListView list = cameras.findViewById(R.id.xlv_baby_online);
        waitForRows(list, 4);
        assertEquals("宝宝在线", MainTest.title(cameras));
        assertEquals("中一班教室", ((CameraInfo) list.getItemAtPosition(4)).getName());

        // A click with a null view still passes position 4 to the list's item click listener, as a
        // tap on that row would.
        list.performItemClick(null, 4, 0);
        Intent play = shadowOf(cameras).getNextStartedActivity();
        MainTest.assertOpens(PlayYSYActivity.class, play);
        assertEquals("cam-4", ((CameraInfo) play.getParcelableExtra("camerInfo")).getCameraId());
    }
}
