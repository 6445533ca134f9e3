package com.bramevia.tea.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.adapter.ChatAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.StartStopCallback;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Chat;
import com.bramevia.tea.models.ChatModel;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.HttpDownloader;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.SoundPlayer;
import com.bramevia.tea.utils.StringUtils;
import com.bramevia.tea.utils.VoiceRecorder;
import com.bramevia.tea.view.RecordingPopupWindow;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen with one other party, identified by otherId. Voice messages are uploaded first and
 * then posted as messages. Text messages are posted directly.
 */
public class ChatActivity extends BaseTitleActivity implements XListView.XListViewListener {

    ChatAdapter chatAdapter;
    @BindView(R.id.lv_chat_content)
    XListView xListView;
    @BindView(R.id.et_speak)
    EditText etSpeak;
    @BindView(R.id.btn_speak)
    Button btnSpeak;
    @BindView(R.id.ib_change_speak)
    ImageButton btnChange;
    @BindView(R.id.ll_et_speak)
    LinearLayout llSpeak;
    @BindView(R.id.btn_post)
    Button btnPost;

    private boolean speakMode = true;

    private RecordingPopupWindow recordingPopup;

    private String voiceDirPath;
    int classId;
    /**
     * Passed as the message type for voice messages. Text messages use type 1 directly.
     */
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_IMAGE = 3;

    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;

    /**
     * Stays 1 when the intent carries neither peopleModel nor parConcat.
     */
    int otherId = 1;

    private Chat selectedChat;
    boolean selectedIsSelf = false;
    private ImageView selectedVoiceView;

    private ParConcat parConcat;

    private static final int MSG_CHAT_LOADED = 1;

    /**
     * Playback is stopped whenever the screen leaves the foreground, not only on destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SoundPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundPlayer.stop();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        // voiceDirPath is on the SD card when one is present and in app-private storage otherwise.
        if (FileUtils.hasSdcard()) {
            voiceDirPath = FileUtils.getSDPath() + "/ymj/voice";
        } else {
            voiceDirPath = getFilesDir().getAbsolutePath();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHAT_LOADED:

                ArrayList<Chat> chats = null;
                if(msg.obj != null){
                    ChatModel chatModel = (ChatModel)msg.obj;
                    chats = chatModel.getList();
                    // The server list is reversed in place before display.
                    Collections.reverse(chats);
                    chatAdapter.setList(chats);
                }
                // A null message object and an empty list are treated alike: a no-data toast and
                // no scroll.
                int size = chats == null ? 0 : chats.size();
                if (size == 0) {
                    ToastUtil.t(getString(R.string.no_data));
                }else{
                    xListView.setSelection(xListView.getBottom());
                }
                etSpeak.setTag("");
                // This call only stops the list's refresh indicators. Loading dialogs are
                // dismissed in the request callbacks.
                stopListLoading();
                break;
        }
    }

    private void stopListLoading() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // peopleModel wins when both extras are present. In that case classId comes from the
        // application, not from the extra.
        LmsgTeaModel people = (LmsgTeaModel) getIntent().getParcelableExtra("peopleModel");
        parConcat = getIntent().getParcelableExtra("parConcat");
        spinnerView.setVisibility(View.GONE);
        if (people != null) {
            classId = ClientApplication.getInstance().getClassId();
            otherId = people.getId();
        } else if(parConcat != null){
            classId = parConcat.getClassId();
            otherId = parConcat.getId();
        }
        account = AccountManager.getDefAccount();
        // Without a default account nothing is loaded. Later sends also read account, which this
        // assignment sets.
        if (account != null) {
            loadChatHistory(pageNum);
            markMessagesRead();
        }
    }

    private void loadChatHistory(int pageNum) {
        // The id order depends on the build flavor. The teacher build passes its own id first and
        // otherId second, and the parent build reverses this, so the slots stay
        // teacher-then-parent. Pages are requested with 40 items.
        ApiRequests.queryChatContext(AppFlavor.isTeacherApk() ? account.getId() : otherId, AppFlavor.isTeacherApk() ? otherId : account.getId(), pageNum, 40, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                int resultCode = result.resultCode;
                // Only transport code 9999 parses the body. Any other code shows result.data as a
                // toast. Inside, the JSON resultCode is checked again.
                if (resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        JSONArray data = null;
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                            data = jsonObject.getJSONArray("data");
                            ArrayList<Chat> list = new ArrayList<>();
                            ChatModel chatModel = new ChatModel();
                            // Every field is read with a throwing getter. One item missing a key
                            // such as "audio" makes the whole page be dropped in the catch below,
                            // and no MSG_CHAT_LOADED is sent.
                            for (int i = 0; i < data.length(); ++i) {
                                JSONObject jo = data.getJSONObject(i);
                                Chat chat = new Chat();
                                int id = jo.getInt("id");
                                chat.setId(id);
                                String dateString = jo.getString("date");
                                chat.setDate(dateString);
                                chat.setContent(jo.getString("content"));
                                chat.setParentUrl(jo.getString("parentUrl"));
                                chat.setTeacherId(jo.getInt("teacherId"));
                                chat.setType(jo.getInt("type"));
                                chat.setContentType(jo.getInt("contentType"));
                                chat.setParentName(jo.getString("parentName"));
                                chat.setTeacherName(jo.getString("teacherName"));
                                chat.setParentId(jo.getInt("parentId"));
                                chat.setUrl(jo.getString("audio"));
                                chat.setTeacherUrl(jo.getString("teacherUrl"));
                                list.add(chat);
                            }
                            chatModel.setList(list);
                            chatModel.setCurrentPage(jsonObject.getInt("currentPage"));
                            chatModel.setHasNextPage(jsonObject.getBoolean("hasNextPage"));
                            chatModel.setTotalCount(jsonObject.getInt("totalCount"));
                            chatModel.setPageCount(jsonObject.getInt("pageCount"));
                            // The built model goes through the handler so list changes happen in
                            // handleMessage.
                            handler.sendMessage(handler.obtainMessage(MSG_CHAT_LOADED, chatModel));
                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.t(result.data.toString());
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.baby_leave_message));
        xListView.setAdapter(chatAdapter = new ChatAdapter(this, new ResultCallback() {

            @Override
            public void onResult(ApiResult result) {

            }
        }));
        // Both pull gestures are disabled, so onRefresh and onLoadMore fire only if they are
        // enabled again.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // List positions are one ahead of adapter indices.
                selectedChat = chatAdapter.getItem(position - 1);
                selectedVoiceView = (ImageView) view.findViewById(R.id.tv_content_voice);
                // Type 1 is drawn as the own side and type 2 as the other side. Any other type
                // keeps the previous selectedIsSelf.
                if (selectedChat.getType() == 1) {
                    selectedIsSelf = true;
                } else if (selectedChat.getType() == 2) {
                    selectedIsSelf = false;
                }
                String filePath = null;
                if (selectedChat.getUrl() != null) {
                    // Voice files are cached by chat id as "<id>.amr". An existing file plays
                    // without downloading.
                    filePath = voiceDirPath + "/" + selectedChat.getId() + ".amr";
                    if (FileUtils.isExist(filePath)) {
                        playVoice(selectedVoiceView, selectedIsSelf, filePath);
                    } else{
                        if(selectedChat.getUrl() != null) {
                            showLoadingDialog();
                            HttpDownloader.downloadFile(selectedChat.getUrl(), filePath, new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    dismissLoadingDialog();
                                    if (result.resultCode == ApiResult.SUCCESS) {
                                        // Playback touches views, so it is posted to the UI
                                        // thread. It reads selectedVoiceView and selectedIsSelf
                                        // when it runs, so a click made before the download
                                        // finishes changes which row animates.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                playVoice(selectedVoiceView, selectedIsSelf, result.data.toString());
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * onStart swaps in the animated drawable and starts it. onStop resets to the static frame only
     * while the drawable is still an AnimationDrawable.
     */
    private void playVoice(final ImageView iv, final boolean isSelf, final String fileName) {
        SoundPlayer.play(fileName, new StartStopCallback() {
                    @Override
                    public void onStop() {
                        if (iv.getDrawable() instanceof AnimationDrawable) {
                            ((AnimationDrawable) iv.getDrawable()).stop();
                            if (isSelf) {
                                iv.setImageResource(R.drawable.ic_voice_right_3);
                            } else {
                                iv.setImageResource(R.drawable.ic_voice_left_3);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (isSelf) {
                            iv.setImageResource(R.drawable.animate_voice_right);
                        } else {
                            iv.setImageResource(R.drawable.animate_voice_left);
                        }
                        ((AnimationDrawable) iv.getDrawable()).start();
                    }
                });
    }

    @Override
    public void initValue() {
        // Hold-to-talk. DOWN stops playback, shows the popup and starts recording. UP or CANCEL
        // stops recording and sends. Returning false lets the button keep its normal touch
        // handling.
        btnSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SoundPlayer.stop();
                        showRecordingPopup();
                        VoiceRecorder.getInstance().startRecordAndFile();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        hideRecordingPopup();
                        String soundPath = VoiceRecorder.getInstance().stopRecordAndFile();
                        // A null path from the recorder is reported with the too_large text, and
                        // nothing is sent.
                        if (soundPath == null) {
                            ToastUtil.t(getString(R.string.too_large));
                            return false;
                        }
                        ArrayList<String> voicePathes = new ArrayList<>();
                        voicePathes.add(soundPath);
                        showLoadingDialog();
                        sendVoice(voicePathes);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Uploads the recorded file. handleUploadResult then posts a message that references the
     * upload.
     */
    private void sendVoice(ArrayList<String> list) {
        ApiRequests.postStatePics(account.getRoleType(), account.getId(),
                1, account.getSchoolId(), classId, account.getBaby_id(), "uploadAvatar", "", list, account.getPhone(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        int code = result.resultCode;
                        if (code == ApiResult.SUCCESS) {
                            try {
                                handleUploadResult(result, TYPE_VOICE);
                            } catch (Exception e) {
                                dismissLoadingDialog();
                                e.printStackTrace();
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.t(result.data.toString());
                        }
                    }
                });
    }

    /**
     * @param type 1表示发文字消息, 2表示发语音消息
     */
    private void handleUploadResult(ApiResult result, int type) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.data.toString());
        // The "data" string from the upload response becomes the message argument of the posted
        // voice message.
        jsonObject.getString("resultCode");
        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
            String message = jsonObject.getString("data");
            // 发消息
            sendVoiceMessage(message, type, "");
        } else {
            dismissLoadingDialog();
            ToastUtil.t(jsonObject.getString("resultDesc"));
        }
    }

    /**
     * 提交消息
     */
    private void sendVoiceMessage(String message, int type, String content) {
        // account.getId() is passed in two argument slots. History is reloaded on every result,
        // successful or not.
        ApiRequests.upLoadVoice(content, account.getRoleType(), type, account.getId(), message, account.getId(), otherId, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                loadChatHistory(pageNum);
            }
        });
    }

    @OnClick({ R.id.btn_post, R.id.ib_change_speak, R.id.layout_content})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_post:
                // Text is trimmed before the emptiness check and before sending. The field is
                // cleared as soon as the request starts, not after success.
                String content = etSpeak.getText().toString().trim();
                if (!StringUtils.isEmpty(content)) {
                    sendVoiceMessage("", 1, content);
                    etSpeak.setText("");
                } else {
                    ToastUtil.t(getString(R.string.speak));
                }
                break;
            case R.id.ib_change_speak:
                // speakMode true means the text input is showing. The click switches to the
                // hold-to-talk button, and the else branch switches back.
                if (speakMode) {
                    btnChange.setBackgroundResource(R.drawable.voice);
                    btnSpeak.setVisibility(View.VISIBLE);
                    llSpeak.setVisibility(View.GONE);
                } else {
                    btnChange.setBackgroundResource(R.drawable.keyboard);
                    btnSpeak.setVisibility(View.GONE);
                    llSpeak.setVisibility(View.VISIBLE);
                }
                speakMode = !speakMode;
                break;
            case R.id.layout_content:
                Chat chat = (Chat) v.getTag();
                // The voice icon of the clicked row's own content area.
                ImageView iv = (ImageView) v.findViewById(R.id.tv_content_voice);
                iv.setImageResource(R.drawable.animate_voice_left);
                ((AnimationDrawable) iv.getDrawable()).start();
                break;
        }
    }

    private void showRecordingPopup() {
        // The popup is built once and reused on later presses.
        if (recordingPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.dia_mic, null);
            final ImageView micView = (ImageView) contentView.findViewById(R.id.iv_mic);
            recordingPopup = new RecordingPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            recordingPopup.setBackgroundDrawable(dw);
            recordingPopup.getBackground().setAlpha(40);
            recordingPopup.setCanceledOnTouchOutside(true);
            // Posted so the mic animation starts after the view is attached and laid out.
            micView.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) (micView.getDrawable())).start();
                }
            });
        }
        if (!recordingPopup.isShowing()) {
            recordingPopup.show(findViewById(R.id.lv_chat_content), Gravity.CENTER);
        }
    }

    private void hideRecordingPopup() {
        // This relies on showRecordingPopup having created the popup. ACTION_DOWN always runs
        // first.
        if (recordingPopup.isShowing()) {
            recordingPopup.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh requests the next page number, and its items replace the current list.
        pageNum++;
        loadChatHistory(pageNum);
    }

    @Override
    public void onLoadMore() {

    }

    private ArrayList<Chat> removeFirstChat(ArrayList<Chat> list) {
        int size = list == null ? 0 : list.size();
        if (size > 1) {
            ArrayList<Chat> list1 = new ArrayList<>();
            for (int j = 1; j < size; ++j) {
                list1.add(list.get(j));
            }
            return list;
        }
        return list;
    }

    /**
     * 标记消息全部已读
     */
    private void markMessagesRead() {
        ApiRequests.postChangeMsgRW(account.getId(), otherId, account.getRoleType(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                int resultCode = result.resultCode;
                if (resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        // Success needs no action here. Only failures are shown as a toast.
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {

                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.t(result.data.toString());
                }
            }
        });
    }

}
