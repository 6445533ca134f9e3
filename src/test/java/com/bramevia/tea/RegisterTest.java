/*
 * Drives the app's registration, card-binding, profile and image-picking screens with Robolectric
 * against the server that ServerTest starts, checking both what each screen shows and what lands
 * in the server's store. Each test starts an activity, acts on its views, then follows the intent
 * it starts by way of next, choose or clickInPopup, rebuilding the target activity from that
 * intent so the screens chain as on a device. Camera, album and crop screens are answered by
 * handing results back through receiveResult. Before each test the static ParentProfile is cleared
 * and external storage is mounted; the album test must fill DeviceImages.paths before it registers
 * that provider.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.BabyInfoActivity;
import com.bramevia.tea.activity.BindCardActivity;
import com.bramevia.tea.activity.CheckCardActivity;
import com.bramevia.tea.activity.CheckStudentInfoActivity;
import com.bramevia.tea.activity.ChooseClassActivity;
import com.bramevia.tea.activity.ChooseKindergartenActivity;
import com.bramevia.tea.activity.ChooseRegionActivity;
import com.bramevia.tea.activity.EditParentsInfoActivity;
import com.bramevia.tea.activity.EditStudentInfoActivity;
import com.bramevia.tea.activity.LoginActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PersonInfoActivity;
import com.bramevia.tea.activity.RegisterParentActivity;
import com.bramevia.tea.album.PickOrTakeImageActivity;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.share.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a parent, binding a card, the child's and the user's profile, and picking images. */
public class RegisterTest extends ServerTest {

    /**
     * Runs before every test so a parent profile left in the static field by an earlier
     * registration can't leak into the next one.
     */
    @Before
    public void forgetTheLastRegistrationAndMountTheCard() {
        ParentProfile.instance = null;
        // Pictures are saved to and read back from external storage (the ymj/icon folder under
        // it), which needs the mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Follows one new parent from the login screen's register link through card check, phone code,
     * child's data, confirmation and parent's data, then checks the server rows and uploaded
     * avatar.
     */
    @Test
    public void aParentWithACardRegistersStepByStepAndSignsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register_user);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // next waits for LoginActivity to start the card check, asserts its class and builds it
        // from that intent.
        CheckCardActivity check = next(login, CheckCardActivity.class);
        // The binding test shows 0001234562 refused as already bound, while this card number is
        // accepted.
        type(check, R.id.et_card_number, "0001234563");
        click(check, R.id.btn_commit);

        RegisterParentActivity register = next(check, RegisterParentActivity.class);
        type(register, R.id.et_register_phone, "13800000009");
        click(register, R.id.btn_get_verification);
        final TextView getCode = register.findViewById(R.id.btn_get_verification);
        // The code request runs in the background; the button shows the countdown text only once
        // it has answered.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText().toString().endsWith("秒后重新获取");
            }
        });
        assertFalse(getCode.isEnabled());
        // Reads the code the server stored for this phone, so the test types exactly what an SMS
        // would carry.
        type(register, R.id.et_register_identify, (String) server.store.first("smsCodes", "phone", "13800000009").get("code"));
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_rregister_sure_password, "abc123");
        click(register, R.id.btn_register_sure);

        EditStudentInfoActivity student = next(register, EditStudentInfoActivity.class);
        // One row per level, the first each time; the three picks give the region text asserted
        // below.
        choose(student, R.id.tv_edit_student_region, ChooseRegionActivity.class, 0, 0, 0);
        choose(student, R.id.tv_edit_student_school, ChooseKindergartenActivity.class, 0);
        // Row 1 of the class list, shown as 中一班 on the confirmation and stored as class id 2 on
        // the account.
        choose(student, R.id.tv_edit_student_class, ChooseClassActivity.class, 1);
        assertEquals("浙江省 杭州市 西湖区", text(student, R.id.tv_edit_student_region));
        type(student, R.id.et_edit_student_name, "刘小宝");
        click(student, R.id.et_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 8 gives the 2021-09-09 shown on the
        // confirmation and stored for the child.
        birthday.updateDate(2021, 8, 9);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted to the main looper before the next fields are
        // filled.
        ShadowLooper.idleMainLooper();
        type(student, R.id.et_height, "100");
        click(student, R.id.rb_gender_female);
        click(student, R.id.btn_edit_sure);

        CheckStudentInfoActivity confirm = next(student, CheckStudentInfoActivity.class);
        assertEquals("中一班", text(confirm, R.id.tv_check_student_class));
        assertEquals("2021-09-09", text(confirm, R.id.tv_birthday));
        assertEquals("100厘米", text(confirm, R.id.tv_height));
        // Weight was left empty, and the confirmation shows a dash for it.
        assertEquals("-", text(confirm, R.id.tv_weight));
        click(confirm, R.id.title_menu);

        EditParentsInfoActivity parent = next(confirm, EditParentsInfoActivity.class);
        click(parent, R.id.btn_edit_choose_picture);
        // The take-photo row starts the camera for a result with an output file URI in the intent.
        clickInPopup(R.id.tv_take_photo);
        Intent camera = shadowOf(parent).getNextStartedActivityForResult().intent;
        // The camera is expected to write the photo to the EXTRA_OUTPUT path; writing bytes there
        // and returning RESULT_OK with no data stands for a real shot.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), "a photo from the camera".getBytes());
        shadowOf(parent).receiveResult(camera, Activity.RESULT_OK, null);
        // Item 1 of the identity dialog is the relation later read back as 妈妈.
        click(parent, R.id.tv_edit_parents_identity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        type(parent, R.id.et_edit_parents_nickname, "刘妈妈");
        click(parent, R.id.title_menu);
        // The completed panel appears only after the submission's background work returns.
        final View completed = parent.findViewById(R.id.container_completed);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return completed.getVisibility() == View.VISIBLE;
            }
        });
        click(parent, R.id.btn_share);
        ShadowLooper.idleMainLooper();
        // The dialog is the activity's first fragment; its URL must carry the id the server gave
        // the new parent.
        ShareDialog share = (ShareDialog) parent.getSupportFragmentManager().getFragments().get(0);
        assertEquals(server.baseUrl() + "/invite?parentId=" + server.store.first("parents", "phone", "13800000009").get("id"),
                share.getArguments().getString(ShareDialog.KEY_URL));
        click(parent, R.id.btn_login);
        // The login button starts LoginActivity and leaves the new phone in AccountManager.
        assertEquals(LoginActivity.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000009", AccountManager.getPhone());

        // Signing in with the new credentials proves the server saved the parent, and returns the
        // account the later checks read.
        Account account = signIn("13800000009", "abc123");
        assertEquals("刘妈妈", account.getName());
        assertEquals("妈妈", account.getRelation());
        assertEquals(2, account.getClass_id());
        Map<String, Object> child = server.store.first("students", "id", account.getBaby_id());
        assertEquals("刘小宝", child.get("name"));
        assertEquals("女", child.get("gender"));
        assertEquals("2021-09-09", child.get("birthday"));
        // The card's row now points at the new child; the store's number is read with intValue
        // because its boxed type may not be Integer.
        assertEquals(account.getBaby_id(), ((Number) server.store.first("cards", "cardNo", "0001234563").get("studentId")).intValue());
        // The compressed copy is uploaded, not the camera's original.
        File[] copies = new File(ClientApplication.picsPath).listFiles();
        assertEquals(1, copies.length);
        // Exactly one compressed file sits in picsPath, and the avatar the server serves matches
        // its bytes.
        assertArrayEquals(Files.readAllBytes(copies[0].toPath()), download(account.getAvatar()));
    }

    /**
     * A wrong SMS code is refused without creating a parent, and the child's screen refuses both
     * the school chooser and submission until a region is chosen.
     */
    @Test
    public void registrationRefusesAWrongCodeAndAsksForTheRegionFirst() throws Exception {
        RegisterParentActivity register = start(RegisterParentActivity.class);
        type(register, R.id.et_register_phone, "13800000009");
        click(register, R.id.btn_get_verification);
        // The code row appears only once the background request reaches the server.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.first("smsCodes", "phone", "13800000009") != null;
            }
        });
        String code = (String) server.store.first("smsCodes", "phone", "13800000009").get("code");
        // Types whichever of 000000 and 111111 differs from the real code, so the code is always
        // wrong.
        type(register, R.id.et_register_identify, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_rregister_sure_password, "abc123");
        click(register, R.id.btn_register_sure);
        waitForToast("验证码错误");
        // No next screen is started and no parent row exists, so registration stopped at the code
        // check.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(server.store.first("parents", "phone", "13800000009"));

        // Started on its own, the screen has no region yet.
        EditStudentInfoActivity student = start(EditStudentInfoActivity.class);
        click(student, R.id.tv_edit_student_school);
        waitForToast("\u8bf7\u5148\u9009\u62e9\u5730\u533a");
        assertNull(shadowOf(student).getNextStartedActivity());
        // Clears recorded toasts; without it the second wait would pass on the first toast instead
        // of a new one.
        ShadowToast.reset();
        type(student, R.id.et_edit_student_name, "刘小宝");
        click(student, R.id.btn_edit_sure);
        waitForToast("\u8bf7\u5148\u9009\u62e9\u5730\u533a");
        assertNull(shadowOf(student).getNextStartedActivity());
    }

    /**
     * Binding from the mine tab: a card bound to another child is refused with the screen kept
     * open, a free one is bound to the signed-in parent's child.
     */
    @Test
    public void aCardIsBoundFromTheMineTabAndATakenOneIsRefused() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.fl_mine_bind_card);
        BindCardActivity bind = next(main, BindCardActivity.class);
        type(bind, R.id.et_card_number, "0001234562");
        click(bind, R.id.btn_family_register_sure);
        // The card already bound in the seed data is refused and the screen stays for another try.
        waitForToast("该卡已被绑定");
        assertFalse(bind.isFinishing());

        type(bind, R.id.et_card_number, "0001234563");
        click(bind, R.id.btn_family_register_sure);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // 1L is the id of this parent's child, the student row the profile test reads; the store
        // holds it as a Long.
        assertEquals(1L, server.store.first("cards", "cardNo", "0001234563").get("studentId"));
    }

    /**
     * Shows the seeded child's data, saves a new avatar from the album and crop, refuses an empty
     * height, then saves height and relation.
     */
    @Test
    public void theChildsProfileShowsItsNameAndSavesItWithANewAvatarAndRelation() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.fl_mine_mybaby);
        final BabyInfoActivity baby = next(main, BabyInfoActivity.class);
        // The profile loads in the background; the class text is the last sign it arrived.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(baby, R.id.et_baby_class).equals("小一班");
            }
        });
        assertEquals("王小明", text(baby, R.id.et_baby_name));
        assertEquals("2021-03-05", text(baby, R.id.tv_baby_birth));
        assertEquals("妈妈", text(baby, R.id.et_baby_relation));

        // The album and the crop answer with files (PhotoPicker's uri branch).
        click(baby, R.id.iv_baby_default_avatar);
        // This popup row opens the album with ACTION_PICK, as asserted next.
        clickInPopup(R.id.tv_little_tv);
        ShadowActivity.IntentForResult album = shadowOf(baby).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(baby.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), "a picture".getBytes());
        // The album answers with a file URI; the app then starts the crop with it.
        shadowOf(baby).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(baby).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop also answers with the file's URI, which the app saves and uploads.
        shadowOf(baby).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("操作成功");
        // Exactly one icon is saved under ymj/icon, its name ending in 1.JPEG.JPEG.
        String[] saved = new File(Environment.getExternalStorageDirectory(), "ymj/icon").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith("1.JPEG.JPEG"));

        // An empty height is refused with a message; the loading dialog closes and the screen stays.
        type(baby, R.id.et_baby_height, "");
        // The empty height from the previous line is sent with the rest of the form.
        click(baby, R.id.title_menu);
        waitForToast("身高和体重请输入整数");
        ShadowLooper.idleMainLooper();
        // After the toast the loading dialog is dismissed on the main looper, hence the idle
        // first.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(baby.isFinishing());

        type(baby, R.id.et_baby_height, "101");
        type(baby, R.id.et_baby_relation, "外婆");
        click(baby, R.id.title_menu);
        // The screen closes only after the save has reached the server.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return baby.isFinishing();
            }
        });
        Map<String, Object> child = server.store.first("students", "id", 1);
        assertEquals("王小明", child.get("name"));
        // The store keeps the height as a Long.
        assertEquals(101L, child.get("height"));
        assertTrue(((String) child.get("avatar_path")).endsWith(".JPEG"));
        assertEquals("外婆", server.store.first("parents", "id", 1).get("relation"));
        // The relation changes both on the server and in the locally kept account.
        assertEquals("外婆", AccountManager.getDefAccount().getRelation());
    }

    /**
     * Opens the profile from the mine tab's header, saves avatar, nickname and signature, and
     * checks that the mine tab shows the new name once the result comes back.
     */
    @Test
    public void theUsersProfileIsSavedAndComesBackToTheMineTab() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.civ_header);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Request code 10 is the one the profile screen also uses as its result code below.
        assertEquals(10, opened.requestCode);
        // The profile screen is built from the intent MainActivity started, as it would be on a
        // device.
        final PersonInfoActivity person = start(PersonInfoActivity.class, opened.intent);
        assertEquals("王芳", text(person, R.id.et_nickname));

        // The crop answers with the bitmap itself (PhotoPicker's other branch).
        click(person, R.id.iv_setting_default_avatar);
        clickInPopup(R.id.tv_little_tv);
        Intent album = shadowOf(person).getNextStartedActivityForResult().intent;
        // A content URI from the album; the app passes it to the crop.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
        // This crop returns a 300x300 bitmap in the data extra rather than a URI.
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // Runs posted work so the loading dialog is shown; waiting for it to close waits for the
        // upload.
        ShadowLooper.idleMainLooper();
        final Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        String[] saved = new File(Environment.getExternalStorageDirectory(), "ymj/icon").list();
        assertTrue(saved[0].endsWith("1.JPEG.JPEG"));

        type(person, R.id.et_nickname, "王芳芳");
        type(person, R.id.et_single_content, "天天开心");
        click(person, R.id.title_menu);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return person.isFinishing();
            }
        });
        // The screen finishes with result code 10 rather than RESULT_OK.
        assertEquals(10, shadowOf(person).getResultCode());
        Map<String, Object> row = server.store.first("parents", "id", 1);
        assertEquals("王芳芳", row.get("name"));
        assertEquals("天天开心", row.get("signature"));
        assertTrue(((String) row.get("avatar")).endsWith(".JPEG"));

        // Hands code 10 back to MainActivity, which reloads the nickname into the header.
        shadowOf(main).receiveResult(opened.intent, 10, null);
        assertEquals("王芳芳", text(main, R.id.tv_m_user_nickname));
    }

    /**
     * The image picker lists what the media store returns and refuses to select more images than
     * it was started for.
     */
    @Test
    public void theAlbumListsTheDevicesImagesAndReturnsNoMoreThanAsked() throws Exception {
        File first = new File(ClientApplication.getInstance().getCacheDir(), "first.jpg");
        File second = new File(ClientApplication.getInstance().getCacheDir(), "second.jpg");
        Files.write(first.toPath(), "first".getBytes());
        Files.write(second.toPath(), "second".getBytes());
        // Set before the provider is registered, since its query reads this static field.
        DeviceImages.paths = new String[]{first.getPath(), second.getPath()};
        // Registers DeviceImages under the media store's authority so the picker's image query
        // lands there.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        // The picker reads images only with this permission.
        shadowOf(ClientApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);

        EditParentsInfoActivity parent = start(EditParentsInfoActivity.class);
        click(parent, R.id.btn_edit_choose_picture);
        clickInPopup(R.id.tv_little_tv);
        Intent album = shadowOf(parent).getNextStartedActivityForResult().intent;
        // The picker is started with the album intent the parent screen sent.
        PickOrTakeImageActivity pick = start(PickOrTakeImageActivity.class, album);
        GridView grid = pick.findViewById(R.id.gv_pick_image);
        assertEquals(2, grid.getAdapter().getCount());
        // Selects the second image, then tries the first; the limit of one refuses it with a toast
        // and the selection stays on the second.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        waitForToast("最多选择1张图片");
        click(pick, R.id.title_menu);

        Intent result = shadowOf(pick).getResultIntent();
        // The result carries the chosen paths as an ArrayList under data, here the second file's
        // path alone.
        assertEquals(new ArrayList<String>(Arrays.asList(second.getPath())), result.getSerializableExtra("data"));
        shadowOf(parent).receiveResult(album, Activity.RESULT_OK, result);
        // Receiving the result makes the parent's photo view visible.
        assertEquals(View.VISIBLE, parent.findViewById(R.id.iv_parents_photo).getVisibility());
    }

    /** MainActivity of the signed-in user, on its "mine" tab. */
    private static MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        ((android.view.ViewGroup) main.findViewById(R.id.bottom_container)).getChildAt(3).performClick();
        // Runs the work the tab click posted so the mine tab is shown before the caller uses it.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Waits until the activity starts the screen, and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // waitForStart takes the started intent off the shadow's queue, so a later wait sees only
        // newer starts.
        Intent intent = waitForStart(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Clicks the view, picks the rows (one per level) in the chooser it opens and hands the
     * chooser's result back.
     */
    private static void choose(Activity from, int view, Class<? extends Activity> type, int... rows) throws Exception {
        // The chooser runs its levels inside one activity: each click loads the next level, and
        // the click on the last level finishes it.
        click(from, view);
        Intent opened = waitForStart(from);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        Activity chooser = start(type, opened);
        final RecyclerView list = chooser.findViewById(R.id.rv);
        for (final int row : rows) {
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A RecyclerView creates rows only when measured and laid out; it is done on
                    // each poll because the level's rows arrive in the background.
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 480, 800);
                    // The wait ends once the row to click exists, e.g. row 1 needs at least two
                    // children.
                    return list.getChildCount() > row;
                }
            });
            list.getChildAt(row).performClick();
        }
        // The last level's click must have finished the chooser, or there is no result to hand
        // back.
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result to the activity that opened it with the intent it started,
        // as on a device.
        shadowOf(from).receiveResult(opened, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /** Clicks a row of the popup that the app showed last (PhotoPopup). */
    private static void clickInPopup(int id) {
        // Finds the row in the content of the application's latest popup window and clicks it.
        shadowOf(ClientApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /**
     * Reads the whole body served at the URL, used to compare an uploaded avatar with the local
     * file.
     */
    private static byte[] download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return in.readAllBytes();
        } finally {
            // Closed in finally so a failed read still releases the connection.
            in.close();
        }
    }

    /** The device's image store as PickOrTakeImageActivity queries it. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads it on each call.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column with a row per path; projection, selection, arguments and order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * The remaining operations go unused by the picker and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
