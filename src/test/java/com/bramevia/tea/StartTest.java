/*
 * Drives the app under Robolectric from its manifest, with no sign-in. One test launches the
 * launcher activity through StartApp.launch, checks the application's setup, turns the three
 * welcome pages by tapping the last indicator and advancing the main looper frame by frame, and
 * follows the enter button to login. The other builds the login activity directly and checks that
 * a blank phone number gives a toast and nothing more.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bramevia.tea.activity.LoginActivity;
import com.bramevia.tea.app.ClientApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its manifest to the welcome pages and on to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheManifestThroughTheWelcomePagesToLogin() throws Exception {
        // launch looks the activity up from the manifest's launcher intent instead of naming a
        // class, so a change to that manifest entry changes what this test starts.
        Activity welcome = StartApp.launch();

        // ClientApplication's setup ran in the main process.
        assertSame(ClientApplication.getInstance(), welcome.getApplication());
        // An initialised image loader and a set pictures path are side effects of the
        // application's own setup, so together they show that it ran.
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(ClientApplication.picsPath);

        ViewPager pager = welcome.findViewById(R.id.vp_wel);
        LinearLayout indicators = welcome.findViewById(R.id.ll);
        View enter = welcome.findViewById(R.id.button);
        assertEquals(3, pager.getAdapter().getCount());
        // An indicator is disabled while its page is current: page 0 starts disabled and the last
        // one enabled.
        assertFalse(indicators.getChildAt(0).isEnabled());
        assertTrue(indicators.getChildAt(2).isEnabled());
        assertEquals(View.GONE, enter.getVisibility());

        // A tapped indicator turns its page; the last page shows the enter button.
        indicators.getChildAt(2).performClick();
        // Sixty frames of 16 ms advance about 960 ms of simulated time; computeScroll is called by
        // hand in place of drawing, so the page settles on item 2.
        for (int frame = 0; frame < 60; frame++) {
            // The pager scrolls as it is drawn, frame by frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(2, pager.getCurrentItem());
        assertFalse(indicators.getChildAt(2).isEnabled());
        assertTrue(indicators.getChildAt(0).isEnabled());
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // getNextStartedActivity takes the intent the welcome activity recorded, so the class it
        // names is the screen that comes next.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Entering also finishes the welcome activity.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginWithAnEmptyPhonePromptsAndSendsNothing() {
        // Built directly rather than launched, so the welcome pages are skipped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("  ");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();

        // A phone field of only spaces must count as empty, so the app is expected to trim the
        // input before checking it.
        assertEquals(login.getString(R.string.please_input_phone_num), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No account is set on the application after the refused attempt.
        assertNull(ClientApplication.getInstance().getAccount());
    }
}
