/*
 * Robolectric test of a teacher editing her own profile from the mine tab. The profile screen is
 * started for a result; once it saves and finishes, that result is handed back to the main screen
 * by hand so it refreshes the nickname. The test checks the saved values in the server's store and
 * through a new sign-in.
 */
package com.bramevia.tea.teacher;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.Wait;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' app: the teacher's own profile. */
public class TeacherRegisterTest extends ServerTest {

    @Test
    public void aTeacherSavesNicknameAndSignatureAndTheMineTabShowsThem() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_container)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        click(main, R.id.civ_header);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        final PersonInfoActivity person = start(PersonInfoActivity.class, opened.intent);
        // The profile opens with the signature already stored on the server.
        assertEquals("小一班班主任", ((TextView) person.findViewById(R.id.et_single_content)).getText().toString());

        type(person, R.id.et_nickname, "陈晓");
        type(person, R.id.et_single_content, "做孩子的朋友");
        click(person, R.id.title_menu);
        // The screen finishes only after the save request succeeds, so finishing marks the point
        // to read the store.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return person.isFinishing();
            }
        });
        Map<String, Object> teacher = server.store.first("teachers", "id", 1002);
        assertEquals("陈晓", teacher.get("name"));
        assertEquals("做孩子的朋友", teacher.get("description"));

        // Robolectric does not deliver the result on its own, so the profile's result code is
        // passed back to the main screen, which then refreshes the nickname.
        shadowOf(main).receiveResult(opened.intent, shadowOf(person).getResultCode(), null);
        assertEquals("陈晓", ((TextView) main.findViewById(R.id.tv_m_user_nickname)).getText().toString());
        // A new sign-in returns the saved signature, which shows the change reached the account
        // data as well as the screen.
        assertEquals("做孩子的朋友", signIn("13900000002", "123456").getSignature());
    }
}
