/*
 * Signs in to the teacher build through the ServerTest helpers. It checks that the leader and the
 * teacher get role types 2 and 1, that a wrong password ends in a toast alone, and that a changed
 * password reaches the server's store as an MD5 hex digest before the app returns to login.
 */
package com.bramevia.tea.teacher;

import android.content.Intent;
import android.view.View;

import com.bramevia.tea.R;
import com.bramevia.tea.ServerTest;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.AccManagerActivity;
import com.bramevia.tea.activity.LoginActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.ModifeActivity;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.utils.Md5Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' app: signing in as a teacher or a leader, and the teacher's password. */
public class TeacherAccountTest extends ServerTest {

    @Test
    public void aLeaderSignsInThroughTheTeacherLogin() throws Exception {
        // The checks below assume the teacher build, so this fails at once in any other.
        assertTrue(AppFlavor.isTeacherApk());
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.tv_register_user).getVisibility());
        type(login, R.id.et_login_username, "13900000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);

        // The sign-in answer comes back on another thread, so the next activity is waited for
        // instead of read at once.
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Account account = AccountManager.getDefAccount();
        // The leader's account has role type 2; the plain teacher, signed in below, has role type
        // 1.
        assertEquals(2, account.getRoleType());
        assertEquals(1, account.getSchoolId());
        assertEquals("用心陪伴每一个孩子", account.getSignature());
        assertEquals(1, signIn("13900000002", "123456").getRoleType());
    }

    @Test
    public void aWrongTeacherPasswordIsRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, "13900000002");
        type(login, R.id.et_login_password, "000000");
        click(login, R.id.btn_login);

        waitForToast("密码错误");
        // No activity was started, so the refused sign-in stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTeacherChangesThePassword() throws Exception {
        signIn("13900000002", "123456");
        AccManagerActivity manager = start(AccManagerActivity.class);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_switch_speech).getVisibility());
        click(manager, R.id.fl_am_cm);
        // The modify screen is started by hand from the intent the account manager recorded.
        ModifeActivity modify = start(ModifeActivity.class, shadowOf(manager).getNextStartedActivity());
        type(modify, R.id.et_old_password, "123456");
        type(modify, R.id.et_new_password, "teach1");
        type(modify, R.id.et_sure_password, "teach1");
        click(modify, R.id.btn_sure_change_password);

        assertEquals(LoginActivity.class.getName(), waitForStart(modify).getComponent().getClassName());
        // The new password is compared as the MD5 hex digest of its UTF-8 text, the form the store
        // holds.
        assertEquals(Md5Utils.encryptToHexString("teach1", "UTF-8"),
                server.store.first("teachers", "phone", "13900000002").get("password"));
    }
}
