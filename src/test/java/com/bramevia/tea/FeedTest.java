/*
 * Drives the parents' class feed, a parent's own posts, the growth-record posting screen and the
 * growth history under Robolectric, and checks both the rendered rows and the rows left in the
 * shared server.store tables (babyShows, babyShowLikes, babyShowComments, footPrints). Each test
 * signs in first, then opens a screen and waits for its list to fill before touching it. Every
 * click that leads to something asynchronous is followed by idling the main looper or polling with
 * Wait.until, and only then is the dialog, popup or started Intent read. Counts asserted here
 * depend on the rows the store starts with, such as the three posts the feed shows at first.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.bramevia.tea.activity.BabyGrowActivity;
import com.bramevia.tea.activity.BabyGrowMonthActivity;
import com.bramevia.tea.activity.BabyInfoActivity;
import com.bramevia.tea.activity.BabyReleaseActivity;
import com.bramevia.tea.activity.BabyStateActivity;
import com.bramevia.tea.activity.HistoryGrowActivity;
import com.bramevia.tea.activity.MyBabyStateActivity;
import com.bramevia.tea.activity.PlayVideoActivity;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.view.NineGridPicLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class feed, posting, and the growth record in the parents' app, against the stand-in server. */
public class FeedTest extends ServerTest {

    @Test
    public void theClassFeedPagesItsPostsWithPhotosVideoLikesAndComments() throws Exception {
        signIn("13800000001", "123456");
        // Adds ten older posts, ids 101 to 110, at the front of the table, so the feed's order has
        // to come from the dates rather than from the table's order; together with the three
        // existing posts that makes 13, which the feed shows as ten rows first and three more
        // after the footer is tapped.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> older = new LinkedHashMap<String, Object>();
            older.put("id", 100 + i);
            older.put("classId", 1);
            older.put("userTable", "teachers");
            older.put("userId", 1002);
            // 30 - i gives 29 April for i = 1 down to 20 April for i = 10, so post 10 is the
            // oldest and must end up in the last row, index 12.
            older.put("date", "2024-04-" + (30 - i) + " 09:00:00");
            older.put("description", "四月的动态" + i);
            older.put("urls", "");
            older.put("type", 1);
            server.store.table("babyShows").add(0, older);
        }
        BabyStateActivity feed = start(BabyStateActivity.class);
        ListView list = feed.findViewById(R.id.state_xlv);
        waitForRows(list, 10);

        // Row 0 is the video post, whose video frame must be visible; row 2 is the photo post,
        // with two pictures in its grid, one like and one comment.
        View video = row(list, 0);
        assertEquals("小朋友们的合唱", text(video, R.id.tv_state_spreak));
        assertEquals(View.VISIBLE, video.findViewById(R.id.fl_video).getVisibility());
        View photos = row(list, 2);
        assertEquals(2, ((NineGridPicLayout) photos.findViewById(R.id.ngp_baby_state_pic)).getChildCount());
        assertEquals("赵强等1人觉得很赞", text(photos, R.id.tv_all_praise));
        ListView comments = photos.findViewById(R.id.lv_comment);
        // The comment adapter's view is built directly with a null parent row, because the nested
        // list is not laid out under Robolectric.
        assertEquals("赵强:孩子们玩得真开心", text(comments.getAdapter().getView(0, null, comments), R.id.tv_comment_show));

        // The footer loads the next page; once all 13 rows are in, nothing more can load, so the
        // footer must be hidden.
        feed.findViewById(R.id.xlistview_footer_content).performClick();
        waitForRows(list, 13);
        assertEquals("四月的动态10", text(row(list, 12), R.id.tv_state_spreak));
        assertEquals(View.GONE, feed.findViewById(R.id.xlistview_footer_content).getVisibility());

        click(feed, R.id.iv_title_menu);
        assertEquals("此功能正升级中...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rows map to posts as row 0 = id 4, row 1 = id 3 and row 2 = id 2, which the other tests rely
     * on too.
     */
    @Test
    public void aPostIsLikedAndUnlikedAndARowWithoutLikesStaysUnliked() throws Exception {
        signIn("13800000001", "123456");
        ListView list = feed().findViewById(R.id.state_xlv);
        // Row 2 already has one like, so liking it adds the signed-in parent after the existing
        // liker and the count goes from 1 to 2.
        row(list, 2).findViewById(R.id.iv_state_praise).performClick();
        waitForText(list, 2, R.id.tv_all_praise, "赵强,王芳等2人觉得很赞");

        row(list, 2);
        // Row 0 starts with no likes, so one like gives a one-person summary.
        row(list, 0).findViewById(R.id.iv_state_praise).performClick();
        waitForText(list, 0, R.id.tv_all_praise, "王芳等1人觉得很赞");

        // A second tap on row 2 takes the parent's like back off, which must remove it from the
        // store and leave exactly one like for post 2.
        row(list, 2).findViewById(R.id.iv_state_praise).performClick();
        waitForText(list, 2, R.id.tv_all_praise, "赵强等1人觉得很赞");
        assertEquals(1, server.store.where("babyShowLikes", "showId", 2).size());
    }

    @Test
    public void aCommentIsPostedAndDeletedByALongPress() throws Exception {
        signIn("13800000001", "123456");
        final ListView list = feed().findViewById(R.id.state_xlv);
        // The comment button of row 1 (post 3) opens an input dialog; its send button posts the
        // text.
        Dialog dialog = dialogAfter(row(list, 1).findViewById(R.id.iv_state_comment));
        ((EditText) dialog.findViewById(R.id.et_post_comment)).setText("鞋带系得真好");
        dialog.findViewById(R.id.btn_post_spreak).performClick();
        // Row 1 starts without comments, so its comment list becomes visible only once the new
        // comment has come back.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, 1).findViewById(R.id.lv_comment).getVisibility() == View.VISIBLE;
            }
        });

        ListView comments = row(list, 1).findViewById(R.id.lv_comment);
        assertEquals("王芳:鞋带系得真好", text(comments.getAdapter().getView(0, null, comments), R.id.tv_comment_show));
        // The long-press listener is called directly, because a real touch cannot be sent here;
        // dialogAfter(null) then picks up the confirm dialog it shows.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        dialogAfter(null).findViewById(R.id.dia_right).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.where("babyShowComments", "showId", 3).isEmpty();
            }
        });
    }

    @Test
    public void aPostIsSharedAndItsVideoPlays() throws Exception {
        signIn("13800000001", "123456");
        BabyStateActivity feed = feed();
        ListView list = feed.findViewById(R.id.state_xlv);
        // The shared link's query is the Base64 of "type=1&id=4": type 1 for a feed post and id 4
        // for the post in row 0.
        row(list, 0).findViewById(R.id.iv_state_share).performClick();
        assertEquals("http://www.kidshare.example/app/share.html?" + base64("type=1&id=4"), sharedLink(feed));

        // Row 0's play button must hand the video's file URL to the player and start it.
        row(list, 0).findViewById(R.id.ib_play_show).performClick();
        assertPlays(waitForStart(feed), server.fileUrl("feed-video.mp4"));
    }

    @Test
    public void myPostsShowOnlyMineWithThePhotoButtonAndOneIsDeleted() throws Exception {
        signIn("13800000001", "123456");
        BabyStateActivity feed = feed();
        // The avatar opens the parent's own posts; only post 3 is theirs, and this screen shows
        // the title-menu photo button.
        click(feed, R.id.iv_default_avatar);
        MyBabyStateActivity mine = start(MyBabyStateActivity.class, waitForStart(feed));
        ListView list = mine.findViewById(R.id.state_xlv);
        waitForRows(list, 1);
        assertEquals("宝贝今天学会了自己穿鞋", text(row(list, 0), R.id.tv_state_spreak));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_title_menu).getVisibility());

        // Confirming the delete must remove post 3 from the store and leave the list empty.
        dialogAfter(row(list, 0).findViewById(R.id.iv_state_delete)).findViewById(R.id.dia_right).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.first("babyShows", "id", 3) == null;
            }
        });
        assertEquals(0, rows(list));
    }

    @Test
    public void aGrowthEntryIsPostedWithPhotosPickedPreviewedAndRemoved() throws Exception {
        signIn("13800000001", "123456");
        // Built through an ActivityController rather than start, so that the test can pause, stop
        // and restart the screen to deliver the album's result and make it reload.
        ActivityController<BabyReleaseActivity> controller =
                Robolectric.buildActivity(BabyReleaseActivity.class, releaseFromGrowth()).setup();
        BabyReleaseActivity release = controller.get();
        GridView grid = release.findViewById(R.id.gv_show_pic);

        // Position 0 of the empty grid is the add tile; the album it opens may pick up to 9
        // pictures.
        grid.performItemClick(null, 0, 0);
        Intent album = albumFrom(release);
        assertEquals(9, album.getIntExtra("extra_nums", 0));
        // The picked paths must be real files, so picture() copies an image into the cache
        // directory.
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(picture("a.png"), picture("b.png")));
        // Stopping before receiveResult and restarting after it is the order in which a screen
        // comes back from another activity; the grid then shows 3 tiles, two pictures plus the add
        // tile.
        controller.pause().stop();
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        controller.restart().resume();
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the second picture, so the preview gets the whole list and starts at index
        // 1.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(release).getNextStartedActivity();
        assertEquals(picked, preview.getStringArrayListExtra(PreviewPicActivity.EXTRA_URLS));
        assertEquals(1, preview.getIntExtra(PreviewPicActivity.EXTRA_INDEX, 0));

        // The delete mark is on the first tile's view, which is built directly with getView
        // because the grid has not been laid out.
        dialogAfter(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_delete_pic))
                .findViewById(R.id.dia_right).performClick();
        // Another stop and restart makes the screen reload its pictures.
        controller.pause().stop().restart().resume();
        assertEquals(2, release.loadedCount);
        assertEquals(2, grid.getAdapter().getCount());
        // With one picture left, position 1 is now the add tile, and the album may pick 9 - 1 = 8
        // more.
        grid.performItemClick(null, 1, 1);
        assertEquals(8, albumFrom(release).getIntExtra("extra_nums", 0));

        // 301 characters are typed, and the field keeps 300, so the text is capped at 300.
        char[] tooLong = new char[301];
        Arrays.fill(tooLong, '好');
        type(release, R.id.et_baby_release, new String(tooLong));
        assertEquals(300, ((EditText) release.findViewById(R.id.et_baby_release)).length());
        type(release, R.id.et_baby_release, "今天画了一幅画");
        click(release, R.id.title_menu);
        BabyGrowActivity grown = start(BabyGrowActivity.class, waitForStart(release));
        Map<String, Object> entry = last("footPrints");
        // \\Q...\\E quotes the base URL literally; [^;]+ allows no ';', so exactly one URL must be
        // stored, the picture that survived the delete, and it must be a .jpg under /files even
        // though a .png was picked.
        assertTrue(((String) entry.get("image_urls")).matches("\\Q" + server.baseUrl() + "\\E/files/[^;]+\\.jpg"));
        ListView list = grown.findViewById(R.id.grow_xlv);
        // The three earlier entries plus the new one, which comes first.
        waitForRows(list, 4);
        assertEquals("今天画了一幅画", text(row(list, 0), R.id.tv_grow_content));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        signIn("13800000001", "123456");
        BabyReleaseActivity release = start(BabyReleaseActivity.class, releaseFromGrowth());
        // Posting with no text must show the R.string.speak toast, add nothing to footPrints
        // (still 4 rows) and keep the screen open.
        click(release, R.id.title_menu);
        waitForToast(release.getString(R.string.speak));
        assertEquals(4, server.store.table("footPrints").size());
        assertFalse(release.isFinishing());
    }

    @Test
    public void theGrowthRecordSharesPlaysDeletesAndOpensTheBabysPage() throws Exception {
        signIn("13800000001", "123456");
        BabyGrowActivity grow = start(BabyGrowActivity.class);
        ListView list = grow.findViewById(R.id.grow_xlv);
        waitForRows(list, 3);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_grow_day).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_grow_day).getVisibility());

        row(list, 0).findViewById(R.id.iv_grow_share).performClick();
        // Growth entries share with type 2 instead of the feed's type 1; id 4 is the entry in row
        // 0.
        assertEquals("http://www.growth-share.example/share/share.html?" + base64("type=2&id=4"), sharedLink(grow));
        row(list, 2).findViewById(R.id.ib_play_show).performClick();
        assertPlays(waitForStart(grow), server.fileUrl("feed-video.mp4"));

        // Row 1 is footPrints id 3; after the delete is confirmed it leaves the store and the list
        // drops from 3 rows to 2.
        dialogAfter(row(list, 1).findViewById(R.id.iv_grow_delete)).findViewById(R.id.dia_right).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.first("footPrints", "id", 3) == null;
            }
        });
        assertEquals(2, rows(list));

        click(grow, R.id.cv_baby_grow);
        assertEquals(BabyInfoActivity.class.getName(), waitForStart(grow).getComponent().getClassName());
    }

    @Test
    public void theHistoryListsTheMonthsAndAMonthLoadsItsNextPage() throws Exception {
        signIn("13800000001", "123456");
        // Ten May entries dated 16 down to 7 (17 - i), with %02d padding the day to two digits,
        // are put at the front of the table; with the existing entries the history shows two
        // months, of 12 and 1 records.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("id", 100 + i);
            entry.put("babyId", 1);
            entry.put("userTable", "parents");
            entry.put("userId", 1);
            entry.put("date", String.format("2024-05-%02d 12:00:00", 17 - i));
            entry.put("description", "五月" + i);
            entry.put("image_urls", "");
            entry.put("show_type", 1);
            server.store.table("footPrints").add(0, entry);
        }
        BabyGrowActivity grow = start(BabyGrowActivity.class);
        click(grow, R.id.ib_histroy_grow);
        HistoryGrowActivity history = start(HistoryGrowActivity.class, waitForStart(grow));
        final ListView months = history.findViewById(R.id.lv_histroy_grow);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return months.getAdapter().getCount() == 2;
            }
        });
        assertEquals("共12条记录", text(months.getAdapter().getView(0, null, months), R.id.tv_ht_count));
        assertEquals("共1条记录", text(months.getAdapter().getView(1, null, months), R.id.tv_ht_count));

        // Month 0 holds 12 entries, so its screen shows ten first and the footer brings the last
        // two; row 11 is entry 10, dated 7 May, the oldest of that month.
        months.performItemClick(null, 0, 0);
        BabyGrowMonthActivity month = start(BabyGrowMonthActivity.class, waitForStart(history));
        ListView list = month.findViewById(R.id.grow_month);
        waitForRows(list, 10);
        month.findViewById(R.id.xlistview_footer_content).performClick();
        waitForRows(list, 12);
        assertEquals("五月10", text(row(list, 11), R.id.tv_grow_content));
    }

    /** The parents' feed, once its first page has come. */
    private static BabyStateActivity feed() throws Exception {
        BabyStateActivity feed = start(BabyStateActivity.class);
        // The feed's first page holds the three posts the store starts with.
        waitForRows((ListView) feed.findViewById(R.id.state_xlv), 3);
        return feed;
    }

    /** BabyReleaseActivity as the growth record's photo button starts it. */
    private static Intent releaseFromGrowth() throws Exception {
        BabyGrowActivity grow = start(BabyGrowActivity.class);
        // The title menu opens a popup whose take-photo entry starts the release screen; its
        // Intent is returned so that tests can start that screen themselves.
        click(grow, R.id.iv_title_menu);
        latestPopup().getContentView().findViewById(R.id.tv_take_photo).performClick();
        return waitForStart(grow);
    }

    /** The album that the picture grid's add tile opens (taken off both lists of started activities). */
    private static Intent albumFrom(Activity release) {
        // Also draining the plain list of started activities keeps a later getNextStartedActivity,
        // such as the preview check, from returning this album Intent.
        latestPopup().getContentView().findViewById(R.id.tv_little_tv).performClick();
        shadowOf(release).getNextStartedActivity();
        return shadowOf(release).getNextStartedActivityForResult().intent;
    }

    private static String picture(String name) throws Exception {
        File file = new File(com.bramevia.tea.app.ClientApplication.getInstance().getCacheDir(), name);
        // REPLACE_EXISTING lets a test call this again for the same name without failing.
        Files.copy(new File("stubs/server/files/feed-show-1.png").toPath(), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file.getPath();
    }

    private Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.store.table(table);
        // The newest row is the one appended last; an empty table would throw here.
        return rows.get(rows.size() - 1);
    }

    private static String base64(String text) {
        // NO_WRAP keeps Base64 from adding a line break, so the result can be compared with the
        // link text as it is.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /** Picks the first service of the share dialog the screen shows, and returns the link it shared. */
    private static String sharedLink(FragmentActivity screen) {
        // Idling lets the dialog fragment attach before the fragment list is searched; if more
        // than one ShareDialog is present, the last one is used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareDialog share = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialog) share = (ShareDialog) fragment;
        }
        RecyclerView media = share.getDialog().findViewById(R.id.rv_share);
        // A RecyclerView creates its children only during layout, so it is measured and laid out
        // by hand before its first child is clicked.
        media.measure(0, 0);
        media.layout(0, 0, 600, 300);
        media.getChildAt(0).performClick();
        return ((UMWeb) ShareAction.last.media).url;
    }

    private static void assertPlays(Intent play, String url) {
        // Checks both the Intent's filePath extra and that the player's VideoView was given the
        // same URL and told to start.
        assertEquals(url, play.getStringExtra("filePath"));
        PlayVideoActivity player = start(PlayVideoActivity.class, play);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView1));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** Clicks the button (if any), lets the screen handle it, and returns the dialog it shows. */
    private static Dialog dialogAfter(View button) {
        // A null button is for dialogs that some other call has already triggered, such as a long
        // press.
        if (button != null) button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
