/*
 * Robolectric tests of the teacher screens for class activities and the class album, run against
 * the test server. Each test signs in, opens a list, acts through the views and then checks the
 * result twice: once in the server's store and once in the list after it reloads. Publishing and
 * posting share pickPhoto, which walks the add cell, the photo popup and the picker's reply. The
 * switching tests rely on the class picker reloading the list for the chosen class.
 */
package com.bramevia.tea.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.BabyPicsActivity;
import com.bramevia.tea.activity.ClassExerciseActivity;
import com.bramevia.tea.activity.ExerciseDetialActivity;
import com.bramevia.tea.activity.PostAlumActivity;
import com.bramevia.tea.activity.ReleasExerActivity;
import com.bramevia.tea.models.ExerciseList;
import com.bramevia.tea.models.ImagePic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' app: class activities and the class album, publishing and switching class. */
public class TeacherExerciseTest extends ServerTest {

    /** Picks one photo through the grid's add cell, the photo popup and the picker's reply. */
    private static void pickPhoto(Activity activity, int grid) throws Exception {
        ((AdapterView<?>) activity.findViewById(grid)).performItemClick(null, 0, 0);
        // The add cell opens a popup on the application, not on the activity, so it is found
        // through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_little_tv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is asked for at most 9 photos.
        assertEquals(9, pick.getIntExtra("extra_nums", 0));
        // A real 8 by 8 PNG is written to the cache folder, so the upload reads an actual image
        // file.
        File photo = new File(activity.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        // The reply must use the same intent the activity started, so that Robolectric routes the
        // result back to it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", paths));
    }

    @Test
    public void aTeacherPublishesAnActivityThatTheListShows() throws Exception {
        signIn("13900000002", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        waitForRows((ListView) list.findViewById(R.id.include_xlv), 3);
        click(list, R.id.title_menu);
        ReleasExerActivity release = start(ReleasExerActivity.class, shadowOf(list).getNextStartedActivity());
        // The screen fills in the teacher's own class once it has loaded it.
        waitForText((TextView) release.findViewById(R.id.tv_check_class), "小一班");

        type(release, R.id.et_exer_name, "六一游园会");
        type(release, R.id.et_content, "游园猜谜。");
        type(release, R.id.et_exer_total, "15");
        type(release, R.id.et_concat, "陈老师");
        type(release, R.id.et_concat_tel, "13900000002");
        // Both the start and the end rows open a date dialog, and each is confirmed with its
        // current value.
        for (int row : new int[]{R.id.rl_exer_start, R.id.rl_exer_end}) {
            click(release, row);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_bir_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        }
        pickPhoto(release, R.id.gv_releas);
        click(release, R.id.title_menu);
        ClassExerciseActivity shown = start(ClassExerciseActivity.class, waitForStart(release));
        Map<String, Object> row = server.store.first("classActivities", "title", "六一游园会");
        // The activity is saved for class 1, and the typed count 15 is stored as a number.
        assertEquals(1L, row.get("classId"));
        assertEquals(15L, row.get("participate_num"));
        // The stored image URL points under the test server's files path, which shows the photo
        // was uploaded before saving.
        assertTrue(String.valueOf(row.get("imageUrls")).startsWith(server.baseUrl() + "/files/"));
        ListView rows = shown.findViewById(R.id.include_xlv);
        waitForRows(rows, 4);
        // Rows are read from position 1, as in the other list checks here, so the new activity is
        // the first entry.
        assertEquals("六一游园会", ((ExerciseList) rows.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void aLeaderSwitchesClassAndOpensItsActivity() throws Exception {
        signIn("13900000001", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        ListView rows = list.findViewById(R.id.include_xlv);
        waitForRows(rows, 3);
        pickClass(list, R.id.tv_spinner, 1);
        // After the switch to the class at index 1, the list shows that class's one activity in
        // place of the three it had.
        waitForRows(rows, 1);
        assertEquals("中一班郊游", ((ExerciseList) rows.getItemAtPosition(1)).getTitle());

        rows.performItemClick(null, 1, 0);
        ExerciseDetialActivity detail = start(ExerciseDetialActivity.class, shadowOf(list).getNextStartedActivity());
        // Opened by this leader, the detail screen keeps its action button hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_exer_right).getVisibility());
    }

    @Test
    public void aLeaderSwitchesTheAlbumAndDeletesAnEntry() throws Exception {
        signIn("13900000001", "123456");
        BabyPicsActivity album = start(BabyPicsActivity.class);
        ListView rows = album.findViewById(R.id.xlv_pics);
        waitForRows(rows, 2);
        pickClass(album, R.id.tv_spinner, 1);
        waitForRows(rows, 1);

        ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_delete).performClick();
        // The looper is run so the confirm dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_right).performClick();
        waitForToast("删除成功");
        // The entry is removed from the server's store as well as from the list.
        assertNull(server.store.first("classAlbums", "id", 3));
        // Header and footer views are subtracted, so the count covers only album entries.
        assertEquals(0, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aTeacherPostsPhotosThatTheAlbumShows() throws Exception {
        signIn("13900000002", "123456");
        BabyPicsActivity album = start(BabyPicsActivity.class);
        waitForRows((ListView) album.findViewById(R.id.xlv_pics), 2);
        click(album, R.id.title_menu);
        final PostAlumActivity post = start(PostAlumActivity.class, shadowOf(album).getNextStartedActivity());
        // The send button shows only after the screen is ready, so the test waits for it before
        // filling the form.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return post.findViewById(R.id.title_menu).getVisibility() == View.VISIBLE;
            }
        });

        pickClass(post, R.id.rl_check_class, 0);
        type(post, R.id.et_title, "毕业照");
        pickPhoto(post, R.id.gv_alum);
        click(post, R.id.title_menu);

        BabyPicsActivity shown = start(BabyPicsActivity.class, waitForStart(post));
        // The post is stored for the class at index 0 of the picker, class 1.
        assertEquals(1L, server.store.first("classAlbums", "title", "毕业照").get("classId"));
        ListView rows = shown.findViewById(R.id.xlv_pics);
        waitForRows(rows, 3);
        assertEquals("毕业照", ((ImagePic) rows.getItemAtPosition(1)).getTitle());
    }
}
