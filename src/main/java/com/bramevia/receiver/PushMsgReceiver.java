/*
 * Handles JPush broadcasts by switching on the intent action. A received notification raises a
 * static unread counter, shows it as the launcher badge and may read an attendance text aloud. An
 * opened notification restarts MainActivity as a fresh task. Registration and custom-message
 * actions, and unknown actions, are only logged. Speech is gated by the "speech" preference that
 * AccManagerActivity toggles.
 */
package com.bramevia.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bramevia.tea.account.SharedPrefs;
import com.bramevia.tea.activity.MainActivity;

import java.util.HashMap;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {

    /**
     * Static, so the count is shared by every receiver instance in the process; nothing in this
     * file ever lowers it.
     */
    public static int unreadCount = 0;
    private static final String TAG = "MyReceiver";

    /**
     * Filled lazily on the first broadcast and then reused by this instance.
     */
    private NotificationManager notificationManager;
    private TextToSpeech textToSpeech;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // Requires the intent to carry extras: with none, bundle is null and this line throws
        // before any action is checked.
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");

            // Only arriving notifications touch the badge and speech; opening one does not change
            // unreadCount.
            handleNotification(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");

            openMainActivity(context,bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理通知
     * @param context
     * @param bundle
     */
    private void handleNotification(Context context,Bundle bundle) {

        // The counter is raised before the badge is applied, so the first notification shows 1 and
        // the third shows 3.
        unreadCount++;

        ShortcutBadger.applyCount(context, unreadCount);

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);

        // Extras must be a JSON object; only a "broadcastAttendance" key triggers speech, e.g.
        // {"broadcastAttendance":"text"} speaks "text", while malformed JSON is printed and
        // skipped.
        if(!TextUtils.isEmpty(extras)){
            try {
                JSONObject jsonObject = new JSONObject(extras);
                if(jsonObject.has("broadcastAttendance")) {
                    speakAttendance(context, jsonObject.getString("broadcastAttendance"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播报考勤信息
     * @param content
     */
    private void speakAttendance(Context context, final String content){
        // Defaults to true, so speech is on until the user switches it off in account settings.
        if( SharedPrefs.load("speech",true) ){
            // A new engine is built for each message, and the field keeps only the latest one.
            // Speaking happens later, in onInit. The application context keeps the engine off the
            // receiver's context.
            // Each engine is shut down once its utterance ends or fails, or when it fails to start.
            final TextToSpeech[] engine = new TextToSpeech[1];
            engine[0] = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    Log.d(TAG, "语音状态 :" + i);
                    if (i == TextToSpeech.SUCCESS) {
                        //设置朗读语言
                        engine[0].setLanguage(Locale.CHINA);
                        engine[0].setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {
                            }

                            @Override
                            public void onDone(String utteranceId) {
                                engine[0].shutdown();
                            }

                            @Override
                            public void onError(String utteranceId) {
                                engine[0].shutdown();
                            }
                        });
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Android reports utterance progress only for utterances that carry an ID,
                        // so without it onDone and onError would never run and the engine would
                        // stay open.
                        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "broadcastAttendance");
                        // QUEUE_ADD appends to anything already queued on this engine; a queuing
                        // error produces no progress callback, so the engine is shut down right
                        // here instead.
                        if (engine[0].speak(content, TextToSpeech.QUEUE_ADD, params) == TextToSpeech.ERROR) {
                            engine[0].shutdown();
                        }
                    } else if (engine[0] != null) {
                        // engine[0] is still null when no engine could be bound, as onInit then
                        // runs inside the constructor.
                        engine[0].shutdown();
                    }
                }
            });
            textToSpeech = engine[0];
        }
    }

    private void openMainActivity(Context context,Bundle bundle){
        bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent mainIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TASK also
        // removes whatever the task held, leaving MainActivity alone.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
    }
}
