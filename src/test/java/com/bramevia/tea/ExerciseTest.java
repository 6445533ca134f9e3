/*
 * Tests the parents' class activities and class album: paged lists, the activity detail with
 * calling and sharing, signing up, and photo previews. Rows are seeded or copied in server.store
 * before sign-in, so each list loads them on its first request. openDetail clicks a list row,
 * starts the detail from the queued intent, and waits until the loading dialog is dismissed, so
 * every later check sees loaded data. Lists carry one header row, so click positions and
 * getItemAtPosition count it, while the wrapped adapter does not.
 */
package com.bramevia.tea;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.activity.BabyPicsActivity;
import com.bramevia.tea.activity.ClassExerciseActivity;
import com.bramevia.tea.activity.ExerciseDetialActivity;
import com.bramevia.tea.activity.JoinListActivity;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.adapter.JoinAdapter;
import com.bramevia.tea.models.ExerciseList;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.DateUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Class activities and the class album in the parents' app, against the stand-in server. */
public class ExerciseTest extends ServerTest {

    /** Adds copies of a row of the server's table, titled 往期0, 往期1, ... */
    private void copyRows(String table, long id, int count) {
        // Each copy keeps every field of the source row except its id, which the store assigns on
        // insert, and gets a title with the copy's number.
        for (int i = 0; i < count; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(server.store.first(table, "id", id));
            row.remove("id");
            row.put("title", "往期" + i);
            server.store.insert(table, row);
        }
    }

    /** Taps the list's row (0 is the newest) and opens the detail, once its first reply is in. */
    private static ExerciseDetialActivity openDetail(ClassExerciseActivity list, int row) throws Exception {
        ((ListView) list.findViewById(R.id.include_xlv)).performItemClick(null, row + 1, 0);
        // The wait takes the latest dialog to be the detail's loading dialog, so the detail must
        // have shown one before this point.
        ExerciseDetialActivity detail = start(ExerciseDetialActivity.class, shadowOf(list).getNextStartedActivity());
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return detail;
    }

    @Test
    public void theActivitiesComePagedWithTheBadgeOnOneEndingToday() throws Exception {
        // Activity 1 is given an end time of 23:59 today before the app loads, so it ends today
        // and should carry the badge.
        server.store.first("classActivities", "id", 1).put("endDate", DateUtils.getCurrentTime() + " 23:59");
        // Nine copies plus the three seeded activities make 12, which is two pages at 10 per page.
        copyRows("classActivities", 2, 9);
        signIn("13800000001", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        ListView rows = list.findViewById(R.id.include_xlv);
        waitForRows(rows, 10);

        View more = list.findViewById(R.id.xlistview_footer_content);
        // The footer shows while more pages remain; after the second page brings the count to 12
        // it is hidden.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitForRows(rows, 12);
        assertEquals(View.GONE, more.getVisibility());

        // Item position 12 counts the header, so it is the twelfth and last activity, the oldest,
        // seeded activity 1, whose image name has been expanded to a full file URL.
        ExerciseList last = (ExerciseList) rows.getItemAtPosition(12);
        assertEquals("春季亲子运动会", last.getTitle());
        assertEquals(server.fileUrl("exer1.png"), last.getImageUrls());
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Wrapped-adapter positions skip the header: 11 is activity 1 with the badge, and 10, a
        // copy, has none.
        assertEquals(View.VISIBLE, adapter.getView(11, null, rows).findViewById(R.id.iv_exer_new).getVisibility());
        assertEquals(View.GONE, adapter.getView(10, null, rows).findViewById(R.id.iv_exer_new).getVisibility());
    }

    @Test
    public void theDetailShowsTheActivityCallsTheContactAndShares() throws Exception {
        signIn("13800000001", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        waitForRows((ListView) list.findViewById(R.id.include_xlv), 3);
        // Data row 2 is activity 1, the one the share URL below names.
        ExerciseDetialActivity detail = openDetail(list, 2);

        assertEquals("春季亲子运动会", text(detail, R.id.tv_exer_detail));
        assertEquals("2099-05-01 09:00", text(detail, R.id.tv_exer_start_time));
        assertEquals("2025-04-20", text(detail, R.id.tv_exer_detail_time));
        assertEquals("0/20", text(detail, R.id.tv_exer_total));
        assertEquals("1/1", text(detail, R.id.tv_exer_detail_indicator));
        assertEquals("我要报名", text(detail, R.id.btn_exer_right));

        // The contact row dials with ACTION_DIAL, putting the number into the dialer without
        // placing the call.
        click(detail, R.id.rl_concat_tel);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        click(detail, R.id.share);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialog) share = (ShareDialog) fragment;
        }
        RecyclerView media = share.getDialog().findViewById(R.id.rv_share);
        // The dialog's RecyclerView is measured and laid out by hand at 600 by 300, so it has
        // child views to click.
        media.measure(0, 0);
        media.layout(0, 0, 600, 300);
        media.getChildAt(0).performClick();
        // The first share target builds a share whose web media points at the activity's share
        // page on the server.
        assertEquals(server.baseUrl() + "/share/classActivity/1", ((UMWeb) ShareAction.last.media).url);
    }

    @Test
    public void aParentSignsUpAndTheBabyIsOnTheParticipantList() throws Exception {
        signIn("13800000001", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        waitForRows((ListView) list.findViewById(R.id.include_xlv), 3);
        final ExerciseDetialActivity detail = openDetail(list, 2);

        // Signing up changes the button text once the server answers, and stores a signup row for
        // baby 1.
        click(detail, R.id.btn_exer_right);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.btn_exer_right).equals("已报名");
            }
        });
        assertNotNull(server.store.first("activitySignups", "babyId", 1));

        click(detail, R.id.title_menu);
        JoinListActivity joined = start(JoinListActivity.class, shadowOf(detail).getNextStartedActivity());
        final ListView names = joined.findViewById(R.id.lv_join_list);
        // The participant list sets its adapter only after its load, so the test waits for it
        // before counting.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names.getAdapter() != null;
            }
        });
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("王小明", ((JoinAdapter) names.getAdapter()).getItem(0).getStuName());
    }

    @Test
    public void aFullOrEndedActivityIsShownSoAndRefusesTheSignUp() throws Exception {
        signIn("13800000001", "123456");
        ClassExerciseActivity list = start(ClassExerciseActivity.class);
        waitForRows((ListView) list.findViewById(R.id.include_xlv), 3);

        // Data row 0 is full and row 1 has ended; each button shows its state and answers a tap
        // with a toast.
        ExerciseDetialActivity full = openDetail(list, 0);
        assertEquals("名额已满", text(full, R.id.btn_exer_right));
        click(full, R.id.btn_exer_right);
        waitForToast("报名人数已满");

        ExerciseDetialActivity ended = openDetail(list, 1);
        assertEquals("活动已结束", text(ended, R.id.btn_exer_right));
        click(ended, R.id.btn_exer_right);
        waitForToast("活动已结束");
        // Neither refused tap stored a signup.
        assertNull(server.store.first("activitySignups", "babyId", 1));
    }

    @Test
    public void theAlbumIsPagedAndAPhotoOpensThePreview() throws Exception {
        // Nine copies plus the seeded albums make 11, so the second page brings in one more row.
        copyRows("classAlbums", 2, 9);
        signIn("13800000001", "123456");
        BabyPicsActivity album = start(BabyPicsActivity.class);
        ListView rows = album.findViewById(R.id.xlv_pics);
        waitForRows(rows, 10);

        album.findViewById(R.id.xlistview_footer_content).performClick();
        waitForRows(rows, 11);
        assertEquals(View.GONE, album.findViewById(R.id.xlistview_footer_progress).getVisibility());

        // Wrapped position 10 is the last album, a seeded one keeping its own title, not a copy.
        View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(10, null, rows);
        assertEquals("秋游", ((TextView) row.findViewById(R.id.tv_pics_time)).getText().toString());
        ((ViewGroup) row.findViewById(R.id.ngp_grow_alum)).getChildAt(1).performClick();
        // Tapping the second photo in the album's grid opens the preview at 2 of 2, with the URL
        // list in grid order.
        PreviewPicActivity preview = start(PreviewPicActivity.class, shadowOf(album).getNextStartedActivity());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.indicator)).getText().toString());
        assertEquals(server.fileUrl("alum2.png"),
                preview.getIntent().getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS).get(1));
    }
}
