/*
 * Robolectric tests of the camera tab and its player, the school-bus map and the school page.
 * cameraTab signs in, switches to tab 1 and waits for the first page of cameras. The tests change
 * the server's store before or during a run and then check list rows, started intents or the
 * values the video and map SDK objects were given. The player test fires the surface callbacks
 * itself, since nothing else creates the surface in these tests.
 */
package com.bramevia.tea;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PlayYSYActivity;
import com.bramevia.tea.activity.SchoolBusLocationActivity;
import com.bramevia.tea.activity.SchoolInfoActivity;
import com.bramevia.tea.models.CameraInfo;
import com.bramevia.tea.share.ShareDialog;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' camera tab and player, the school bus and the school's page, with the stand-in server. */
public class CameraTest extends ServerTest {

    /** Signs in the first parent and shows the camera tab once its first page is in. */
    private static MainActivity cameraTab(int rows) throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        MainTest.tab(main, 1);
        waitForRows((ListView) main.findViewById(R.id.xlv_baby_online), rows);
        return main;
    }

    @Test
    public void theClassCamerasComePagedWithTheirOpenHoursAndAPullRefreshesThem() throws Exception {
        // Nine copies of camera 1, with the id removed so the store assigns a new one, make more
        // cameras than fit on one page.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(server.store.first("cameras", "id", 1));
            copy.remove("id");
            copy.put("name", "走廊" + i);
            server.store.insert("cameras", copy);
        }
        // The first page stops at 10 rows.
        MainActivity main = cameraTab(10);
        final ListView list = main.findViewById(R.id.xlv_baby_online);
        assertEquals("小一班教室", text(row(list, 0), R.id.tv_camer_name));
        assertEquals("开放时间：0:00~23:59", text(row(list, 0), R.id.tv_camer_open));
        assertEquals("开放时间：12:00~14:30", text(row(list, 1), R.id.tv_camer_open));
        // Position 0 is the refresh header, so position 1 holds the first camera, and its
        // thumbnail URL points at the server's file.
        assertEquals(server.fileUrl("camera-1.png"), ((CameraInfo) list.getItemAtPosition(1)).getThumb_path());

        View more = main.findViewById(R.id.xlistview_footer_content);
        // Tapping the footer loads the second page, bringing the total to 12.
        more.performClick();
        waitForRows(list, 12);
        // The footer content goes GONE only through setPullLoadEnable(false), so this shows
        // loading was switched off after the last page.
        assertEquals(View.GONE, more.getVisibility());
        for (int i = 0; i < 12; i++) {
            // 中一班教室 belongs to another class and must not appear in this parent's list.
            assertFalse("中一班教室".equals(text(row(list, i), R.id.tv_camer_name)));
        }

        // Renaming in the store lets the test see when the refreshed first page has arrived.
        server.store.first("cameras", "id", 1).put("name", "小一班活动室");
        long t = SystemClock.uptimeMillis();
        // A 490 px downward drag grows the header by about 272 px at the 1.8 resistance, well past
        // its content, so the UP event starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小一班活动室".equals(text(row(list, 0), R.id.tv_camer_name));
            }
        });
        // A refresh goes back to the first page of 10 rows and turns loading more on again.
        waitForRows(list, 10);
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void aCameraOpensThePlayerOnlyWithinItsOpenHours() throws Exception {
        // The nap room is open for one minute, twelve hours from now.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 12);
        // H:mm with a zero-padded minute. Since the start and end are the same minute twelve hours
        // ahead, the current time is outside the open hours.
        String minute = String.format("%d:%02d", later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        Map<String, Object> hours = new LinkedHashMap<String, Object>();
        hours.put("startTime", minute);
        hours.put("endTime", minute);
        List<Object> times = new ArrayList<Object>();
        times.add(hours);
        server.store.first("cameras", "cameraId", "cam-2").put("setTimes", times);

        MainActivity main = cameraTab(3);
        ListView list = main.findViewById(R.id.xlv_baby_online);
        // Position 2 is the second camera, the one given the closed hours.
        list.performItemClick(null, 2, 0);
        waitForToast("当前不在摄像头开放时间内");
        assertNull(shadowOf(main).getNextStartedActivity());

        list.performItemClick(null, 1, 0);
        Intent play = waitForStart(main);
        // Position 1, the first camera, opens the player with that camera in the camerInfo extra.
        MainTest.assertOpens(PlayYSYActivity.class, play);
        assertEquals("cam-1", ((CameraInfo) play.getParcelableExtra("camerInfo")).getCameraId());
    }

    @Test
    public void thePlayerStartsTheCamerasLiveViewShowsItsErrorAndSwitchesQuality() throws Exception {
        MainActivity main = cameraTab(3);
        ((ListView) main.findViewById(R.id.xlv_baby_online)).performItemClick(null, 1, 0);
        PlayYSYActivity player = start(PlayYSYActivity.class, waitForStart(main));
        SurfaceView surface = player.findViewById(R.id.suface_view);
        // Each surface callback is fired by hand, because the player waits for surfaceCreated
        // before it starts playing.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        final EZOpenSDK sdk = EZOpenSDK.getInstance();
        EZPlayer live = sdk.player;
        // The access token and device values the player passed to the SDK objects are checked
        // against the first camera's data.
        assertEquals("at.cam-1", sdk.accessToken);
        assertEquals("D00000001", live.deviceSerial);
        assertEquals(1, live.cameraNo);
        assertTrue(live.surfaceHolder == surface.getHolder());
        assertTrue(live.playRequested);
        // Playback fails with the service error, and the toast is expected to replace the progress
        // spinner.
        waitForToast("播放失败: 摄像头服务不可用");
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());

        View quality = player.findViewById(R.id.rg_quality);
        assertEquals(View.GONE, quality.getVisibility());
        // Tapping the video shows the quality choices, which start hidden.
        surface.performClick();
        assertEquals(View.VISIBLE, quality.getVisibility());
        final View high = player.findViewById(R.id.rb_high);
        // The high-quality button is clicked only once it is enabled.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return high.isEnabled();
            }
        });
        high.performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success needs the level to be set and the button enabled again afterwards.
                return sdk.videoLevel == PlayYSYActivity.QUALITY_HIGH && high.isEnabled();
            }
        });
        assertEquals("D00000001", sdk.videoLevelSerial);
        assertEquals(1, sdk.videoLevelCamera);
        assertTrue(live.playRequested);
    }

    @Test
    public void theBusOfTheUsersSchoolIsMarkedAndCentredOnTheMap() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        ActivityController<SchoolBusLocationActivity> screen =
                Robolectric.buildActivity(SchoolBusLocationActivity.class, MainTest.tapTile(main, 12)).setup();
        final BaiduMap map = ((MapView) screen.get().findViewById(R.id.mapView)).getMap();
        final MarkerOptions[] marker = new MarkerOptions[1];
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Keeps the options of the last overlay, which must be a marker, and waits for the
                // map to be centred.
                for (Overlay overlay : map.overlays) marker[0] = (MarkerOptions) overlay.options;
                return marker[0] != null && map.center != null;
            }
        });
        screen.pause().stop().destroy();
        assertEquals("校车位置", marker[0].title);
        assertEquals(R.drawable.schoolbus0, marker[0].icon.resourceId);
        // Both the marker and the map centre must sit on the bus's coordinates, checked to within
        // 1e-9.
        assertEquals(30.2793, marker[0].position.latitude, 1e-9);
        assertEquals(120.1301, marker[0].position.longitude, 1e-9);
        assertEquals(30.2793, map.center.latitude, 1e-9);
        assertEquals(120.1301, map.center.longitude, 1e-9);
    }

    @Test
    public void theSchoolPageShowsTheUsersSchoolAndIsShared() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_tax_appointment);
        SchoolInfoActivity info = start(SchoolInfoActivity.class, shadowOf(main).getNextStartedActivity());
        String page = "http://www.school-portal.example/intro/introduction.html?"
                + Base64.getEncoder().encodeToString("id=1".getBytes());
        assertEquals(page, shadowOf((WebView) info.findViewById(R.id.wb_ad)).getLastLoadedUrl());

        click(info, R.id.iv_title_menu);
        // Runs the posted work so the share dialog fragment is added before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = null;
        for (Fragment fragment : info.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialog) share = (ShareDialog) fragment;
        }
        // The shared URL must be the same page the web view loaded.
        assertEquals(page, share.getArguments().getString(ShareDialog.KEY_URL));
    }
}
