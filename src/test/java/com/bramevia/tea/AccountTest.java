/*
 * Robolectric tests that drive the account screens through ServerTest's start, type, click and
 * wait helpers. After each step they check AccountManager, shared preferences and the server's
 * store tables. Most tests first sign in the first parent with signIn. Navigation is followed by
 * handing the intent an activity started to the next start call.
 */
package com.bramevia.tea;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.account.SharedPrefs;
import com.bramevia.tea.activity.AboutActivity;
import com.bramevia.tea.activity.AccManagerActivity;
import com.bramevia.tea.activity.FeedBackActivity;
import com.bramevia.tea.activity.ForgetActivity;
import com.bramevia.tea.activity.LoginActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.ModifeActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.update.DownloadService;
import com.bramevia.tea.utils.Md5Utils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in and out, and the account screens, against the stand-in server. */
public class AccountTest extends ServerTest {

    @Test
    public void signInStoresTheAccountAndOpensTheMainScreen() throws Exception {
        // Uses the seeded first parent's phone and password.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);

        // The login screen must have started the main activity, not merely finished.
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Account account = AccountManager.getDefAccount();
        assertEquals("王芳", account.getName());
        // The parent account is expected to carry role type 3.
        assertEquals(3, account.getRoleType());
        assertFalse(account.getTkn().isEmpty());
        assertEquals("13800000001", AccountManager.getPhone());
        // The push alias must be set to the account id as a string.
        assertEquals(String.valueOf(account.getId()), JPushInterface.alias);
    }

    @Test
    public void aWrongPasswordShowsTheServersWordsAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);

        // The toast shows the server's error text. The next two checks prove nothing was started
        // or saved.
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AccountManager.getDefAccount());
    }

    @Test
    public void changingThePasswordSignsOutAndOnlyTheNewOneWorks() throws Exception {
        signIn("13800000001", "123456");
        AccManagerActivity manager = start(AccManagerActivity.class);
        click(manager, R.id.fl_am_cm);
        // Starting from the manager's own intent follows the app's real navigation rather than
        // opening the screen directly.
        ModifeActivity modify = start(ModifeActivity.class, shadowOf(manager).getNextStartedActivity());
        type(modify, R.id.et_old_password, "123456");
        type(modify, R.id.et_new_password, "abcdef");
        type(modify, R.id.et_sure_password, "abcdef");
        click(modify, R.id.btn_sure_change_password);

        assertEquals(LoginActivity.class.getName(), waitForStart(modify).getComponent().getClassName());
        // A password change must clear the stored account as well as return to login.
        assertNull(AccountManager.getDefAccount());
        Map<String, Object> parent = server.store.first("parents", "phone", "13800000001");
        // The server keeps the MD5 hex of the UTF-8 password, so the expected value is hashed with
        // the app's own Md5Utils.
        assertEquals(Md5Utils.encryptToHexString("abcdef", "UTF-8"), parent.get("password"));
        assertEquals("王芳", signIn("13800000001", "abcdef").getName());
    }

    @Test
    public void theSpeechSwitchIsStoredAndSignOutClearsTheAccount() throws Exception {
        signIn("13800000001", "123456");
        AccManagerActivity manager = start(AccManagerActivity.class);
        CompoundButton speech = manager.findViewById(R.id.sw_speech);
        // The switch starts checked.
        assertTrue(speech.isChecked());
        speech.setChecked(false);
        // The preference is read with a default of true, so false here proves the switch wrote it.
        assertFalse(SharedPrefs.load("speech", true));

        click(manager, R.id.tv_loginout);
        assertNull(AccountManager.getDefAccount());
        // Sign-out must clear both the AccountManager copy and the application's copy of the
        // account.
        assertNull(ClientApplication.getInstance().getAccount());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimedOutSessionSendsTheUserBackToLogin() throws Exception {
        Account account = signIn("13800000001", "123456");
        signIn("13800000001", "123456"); // a later sign-in replaces the first session's token
        // Storing the first account again makes the next request carry a token the server no
        // longer accepts.
        AccountManager.saveAccount(account);

        FeedBackActivity feedback = start(FeedBackActivity.class);
        type(feedback, R.id.etFeedback, "希望增加作业提醒");
        // Sending feedback is the request that meets the expired token.
        click(feedback, R.id.title_menu);

        final ClientApplication app = ClientApplication.getInstance();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The return to login is expected on the application's shadow, not the feedback
                // activity's.
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
            }
        });
        assertNull(AccountManager.getDefAccount());
    }

    @Test
    public void aResetCodeFromTheSmsSetsANewPasswordAndAWrongOneIsRefused() throws Exception {
        ForgetActivity forget = start(ForgetActivity.class);
        type(forget, R.id.et_reset_phone, "13800000002");
        click(forget, R.id.tv_reset_identify);
        // The code request is asynchronous, so the test waits until the server has stored a code
        // for this phone.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.first("smsCodes", "phone", "13800000002") != null;
            }
        });
        String code = (String) server.store.first("smsCodes", "phone", "13800000002").get("code");

        // Types a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(forget, R.id.et_reset_identify, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_reset_new_password, "newpass");
        type(forget, R.id.et_reset_sure_password, "newpass");
        click(forget, R.id.btn_sure_change_password);
        waitForToast("验证码错误");

        // Only the real code is retyped; the new password fields keep their earlier text.
        type(forget, R.id.et_reset_identify, code);
        click(forget, R.id.btn_sure_change_password);
        assertEquals(LoginActivity.class.getName(), waitForStart(forget).getComponent().getClassName());
        // The second parent can now sign in with the new password.
        assertEquals("赵强", signIn("13800000002", "newpass").getName());
    }

    @Test
    public void aboutShowsTheVersionAndDownloadsTheUpdate() throws Exception {
        final AboutActivity about = start(AboutActivity.class);
        final TextView version = about.findViewById(R.id.tv_ver_name);
        // The version check is asynchronous; the label reads find_new_version once the server
        // reports a newer build.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return version.getText().toString().equals(about.getString(R.string.find_new_version));
            }
        });

        click(about, R.id.tv_ver_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dia_right).performClick();
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // Runs the download service's intent in the test thread, so the file exists when the next
        // lines look for it.
        Robolectric.buildIntentService(DownloadService.class, download).handleIntent();
        File apk = new File(about.getExternalCacheDir(), "tea-2.6.0.apk");
        // Falls back to the internal cache directory when the file is not in the external one; the
        // server's file is 2048 bytes.
        if (!apk.exists()) apk = new File(about.getCacheDir(), "tea-2.6.0.apk");
        assertEquals(2048, apk.length());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        signIn("13800000001", "123456");
        FeedBackActivity feedback = start(FeedBackActivity.class);
        click(feedback, R.id.title_menu);
        // The empty-text toast is checked before anything is typed, so no request should reach the
        // server.
        assertEquals(feedback.getString(R.string.feed_back_no), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.etFeedback, "希望增加作业提醒");
        click(feedback, R.id.title_menu);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Feedback is posted asynchronously, so the test waits for the first row in the
                // feedback table.
                return !server.store.table("feedback").isEmpty();
            }
        });
        assertEquals("希望增加作业提醒", server.store.table("feedback").get(0).get("content"));
    }
}
