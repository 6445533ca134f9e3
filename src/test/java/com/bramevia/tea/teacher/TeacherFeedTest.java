/*
 * Robolectric tests of the teacher's class feed against the test server. They cover the class
 * picker that filters the feed, liking a post, and publishing. One test also checks that a post is
 * refused until a class the teacher belongs to is picked. The video test goes from the feed's
 * popup, through the video screen and the system picker, to the publish screen. It then checks
 * both the stored post and the bytes served back for the uploaded file.
 */
package com.bramevia.tea.teacher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.activity.BabyMovieActivity;
import com.bramevia.tea.activity.BabyReleaseActivity;
import com.bramevia.tea.activity.BabyStateActivity;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.bramevia.tea.FeedTest.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' class feed: switching classes and publishing. */
public class TeacherFeedTest extends ServerTest {

    @Test
    public void aTeacherSwitchesBetweenAllHerClassesAndOne() throws Exception {
        signIn("13900000001", "123456");
        BabyStateActivity feed = start(BabyStateActivity.class);
        ListView list = feed.findViewById(R.id.state_xlv);
        // With all classes selected, this leader's feed holds four posts.
        waitForRows(list, 4);
        assertEquals("全部动态", ((TextView) feed.findViewById(R.id.tv_spinner)).getText().toString());
        // With the title hidden, the class picker stays clear of the back arrow.
        int[] spinner = new int[2];
        feed.findViewById(R.id.tv_spinner).getLocationInWindow(spinner);
        View back = feed.findViewById(R.id.iv_btn_back);
        // The picker's left edge is measured in window coordinates, so it can be compared with the
        // back arrow's right edge.
        assertTrue(spinner[0] > back.getRight());

        // Index 2 is the 中一班 class, which has one post; index 0 returns to all classes.
        pickClass(feed, R.id.tv_spinner, 2);
        waitForRows(list, 1);
        assertEquals("中一班的手工课：做纸风车", text(row(list, 0), R.id.tv_state_spreak));
        assertEquals("中一班", ((TextView) feed.findViewById(R.id.tv_spinner)).getText().toString());
        pickClass(feed, R.id.tv_spinner, 0);
        waitForRows(list, 4);
    }

    @Test
    public void aTeacherLikesAPostThatAParentLiked() throws Exception {
        signIn("13900000002", "123456");
        ListView list = start(BabyStateActivity.class).findViewById(R.id.state_xlv);
        waitForRows(list, 3);
        row(list, 2).findViewById(R.id.iv_state_praise).performClick();
        // The praise line lists the parent who had already liked the post, then this teacher, with
        // a count of 2.
        waitForText(list, 2, R.id.tv_all_praise, "赵强,陈老师等2人觉得很赞");
    }

    @Test
    public void aPostNeedsAClassAndAVideoIsPublishedToThePickedOne() throws Exception {
        signIn("13900000002", "123456");
        BabyStateActivity feed = start(BabyStateActivity.class);
        waitForRows((ListView) feed.findViewById(R.id.state_xlv), 3);
        click(feed, R.id.iv_title_menu);
        latestPopup().getContentView().findViewById(R.id.tv_take_photo).performClick();
        BabyReleaseActivity text = start(BabyReleaseActivity.class, waitForStart(feed));
        type(text, R.id.et_baby_release, "明天穿运动鞋");
        click(text, R.id.title_menu);
        // Before a class is picked, the feed's current selection is not one of this teacher's
        // classes, and the server refuses the post with that message.
        waitForToast("您不在该班级");

        pickClass(feed, R.id.tv_spinner, 1);
        click(feed, R.id.iv_title_menu);
        latestPopup().getContentView().findViewById(R.id.tv_little_tv).performClick();
        BabyMovieActivity movie = start(BabyMovieActivity.class, waitForStart(feed));
        click(movie, R.id.tv_movie_pick);
        // Starting the picker for a result also records it as a plain started activity, so that
        // entry is taken off first; the later getNextStartedActivity call then returns the publish
        // screen.
        shadowOf(movie).getNextStartedActivity();
        Intent pick = shadowOf(movie).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File clip = new File(movie.getCacheDir(), "clip.mp4");
        // The clip is plain text bytes, so the same content can be compared once it comes back
        // from the server.
        Files.write(clip.toPath(), "a short video".getBytes());
        shadowOf(movie).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        BabyReleaseActivity release = start(BabyReleaseActivity.class, shadowOf(movie).getNextStartedActivity());
        type(release, R.id.et_baby_release, "小一班的晨练");
        click(release, R.id.title_menu);
        assertEquals(BabyStateActivity.class.getName(), waitForStart(release).getComponent().getClassName());
        List<Map<String, Object>> shows = server.store.table("babyShows");
        Map<String, Object> post = shows.get(shows.size() - 1);
        assertEquals("小一班的晨练", post.get("description"));
        assertEquals(1L, post.get("classId"));
        // Type 2 marks a video post, and class 1 is the class picked on the feed.
        assertEquals(2L, post.get("type"));
        String url = (String) post.get("urls");
        // The URL is cut at its last slash, so only the server's files folder is compared and the
        // generated file name is ignored.
        assertEquals(server.baseUrl() + "/files/", url.substring(0, url.lastIndexOf('/') + 1));
        assertEquals("a short video", new String(new URL(url).openStream().readAllBytes()));
    }
}
