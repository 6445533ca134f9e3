package com.bramevia.tea.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.ReadingListAdapter;
import com.bramevia.tea.base.TimelineFragment;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateNumberUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileConstants;
import com.bramevia.tea.utils.AudioPlayer;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadingFragment extends TimelineFragment implements
        XListView.XListViewListener {
    private View popupView;
    private PopupWindow popupWindow;
    ArrayList<Course> courses = new ArrayList<>();
    Course parsedCourse;
    SwipeRefreshLayout refreshLayout2;
    private RecyclerView recyclerView;
    public int page = 1;
    ReadingListAdapter adapter;

    AudioPlayer player;
    TextView titleView, timeView;
    ImageView playButton;
    SeekBar seekBar;
    private Course playingCourse;

    /**
     * Runs on the thread that creates the fragment. Codes: 11 replaces the list, 14 appends it, 12
     * plays the Course in obj, 17 shows a time, 16 pauses, 19 stops and resets the bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    adapter.setList(courses);
                    break;
                case 14:
                    adapter.addList(courses);
                    break;
                case 12:
                    Course previousCourse = playingCourse;
                    playingCourse = (Course) msg.obj;
                    if (playingCourse != null && (previousCourse == null || !TextUtils.equals(previousCourse.getId(), playingCourse.getId()))) {
                        startTime = currentTimeSeconds();
                        playUrl(playingCourse.getFileUrl());
                    } else if (playingCourse != null) {
                        playUrl(playingCourse.getFileUrl());
                    }
                    if (playingCourse != null) {
                        titleView.setText(playingCourse.getName());
                        timeView.setText(playingCourse.getPlayTimeLength());
                        playButton.setImageResource(R.drawable.read_play);
                    }
                    // playIndex indexes courses and is read by uploadPlayRecord, so it must stay
                    // within the current list.
                    playIndex = msg.arg1;
                    playing = (msg.arg2 == 1);
                    break;
                case 17:
                    // obj is the SeekBar progress sent from onProgressChanged, formatted without
                    // scaling to the track duration.
                    String json = msg.obj.toString();
                    timeView.setText(DateUtils.formatTime(Long.valueOf(json)));
                    break;
                case 16:
                    // The record is uploaded before playIndex is overwritten, so it is filed under
                    // the course that was playing.
                    uploadPlayRecord(currentTimeSeconds());
                    playIndex = msg.arg1;
                    playing = (msg.arg2 == 2);
                    playButton.setImageResource(R.drawable.play);
                    pausePlayer(player.mediaPlayer);
                    break;
                case 19:
                    pausePlayer(player.mediaPlayer);
                    player.cancelTimer();
                    playButton.setImageResource(R.drawable.play);
                    adapter.changePlay(null);
                    seekBar.setProgress(0);
                    timeView.setText("");
                    titleView.setText("请选择早读");
                    playingCourse = null;
                    // startTime stays 0 until a play session starts, so this skips uploading a
                    // record that has no start.
                    if (startTime != 0L) {
                        uploadPlayRecord(currentTimeSeconds());
                    }
                    playIndex = msg.arg1;
                    break;
            }
        }
    };
    private int playIndex;

    private void loadCourses() {
        final Account defAccount = AccountManager.getDefAccount();
        if (defAccount == null) return;
        // Asks 10 courses of the page field's page: onRefresh sets it to 1, onLoadMore advances it.
        ApiRequests.queryZaoWanCourse(10, page, defAccount.getClass_id(), FileConstants.sourceCodes[0], defAccount.getRoleType(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // The spinner is stopped on every response, success or failure.
                refreshLayout2.setRefreshing(false);
                // Only code 9999 is parsed; the body must also carry resultCode "succeed". Other
                // codes show data as a toast.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data
                                .toString());
                        String resultStatus = jsonObject.getString("resultCode");
                        if ("succeed".equals(resultStatus)) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // A missing key makes getString throw; the catch below then keeps the
                            // current list and shows a message.
                            ArrayList<Course> parsed = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                parsedCourse = new Course();
                                parsedCourse.setId(obj.getString("id"));
                                parsedCourse.setName(obj.getString("name"));
                                parsedCourse.setPlayTimeLength(obj.getString("playTimeLength"));
                                parsedCourse.setPlayTimes(obj.getString("playTimes"));
                                parsedCourse.setStartTime(obj.getString("startTime"));
                                parsedCourse.setEndTime(obj.getString("endTime"));
                                parsedCourse.setPublishTime(obj.getString("publishTime"));
                                parsedCourse.setFileUrl(obj.getString("fileUrl"));
                                parsedCourse.setFileType(obj.getString("fileType"));
                                parsedCourse.setStudents(obj.getString("students"));
                                parsedCourse.setDescription(obj.getString("discription"));
                                parsed.add(parsedCourse);
                            }
                            // The first page replaces the list and later pages append to it.
                            if (page <= 1) {
                                courses.clear();
                            }
                            courses.addAll(parsed);
                            if (courses.size() > 0) {
                                // An empty result also replaces the list, so the screen matches
                                // courses.
                                handler.sendEmptyMessage(11);
                            } else {
                                handler.sendEmptyMessage(11);

                            }

                        } else {
                            page = page - 1 < 0 ? 1 : page;
                            ToastUtil.show(getContext().getResources().getString(R.string.no_data));
                            handler.sendEmptyMessage(15);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getContext().getResources().getString(R.string.no_data));
                    }
                } else {
                    handler.sendEmptyMessage(15);
                    ToastUtil.show(result.data.toString());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View v, Bundle saveInstanceState) {
        initViews(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reading;
    }

    @Override
    public String getTitle() {
        return "早读";
    }

    @Override
    public void onDestroyView() {
        if (popupWindow != null)
            popupWindow.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the native MediaPlayer; the fragment must not play after this.
        if (player != null && player.mediaPlayer != null)
            player.mediaPlayer.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page pauses playback and resets the button and list highlight.
        if (!isVisibleToUser && player != null) {
            adapter.changePlay(null);
            playButton.setImageResource(R.drawable.play);
            playing = false;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
            }
        }
        // The popup lives in its own window outside the fragment's views, so it must be hidden by
        // hand when the page is not shown.
        if (popupView != null)
            popupView.setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadCourses();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("早读");
        try {
            if (player != null
                    && player.mediaPlayer != null
                    && player.mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.play);
                playing = false;
                player.mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration is in seconds, e.g. start 1000 and end 1090 send "90".
     */
    private void uploadPlayRecord(long endTime) {
        Account defAccount1 = AccountManager.getDefAccount();
        if (defAccount1 == null || playIndex >= courses.size()) return;
        ApiRequests.addPlayRecord(
                courses.get(playIndex).getId(), // 早读id
                defAccount1.getRoleType(), // 角色类型
                defAccount1.getBaby_id() + "", // 宝贝id
                String.valueOf(endTime - startTime), // 阅读时长
                String.valueOf(DateNumberUtils.getTime(startTime)), // 开始时间
                String.valueOf(DateNumberUtils.getTime(endTime)), // 结束时间
                1,
                new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e("----", result.data.toString());
                    }
                });
        startTime = endTime;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadCourses();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("早读");
        // Created lazily with the SeekBar made in initView, and kept across resumes.
        if (player == null)
            player = new AudioPlayer(seekBar);
    }

    private void pausePlayer(MediaPlayer player) {
        if (player != null && player.isPlaying())
            player.pause();
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.include_xlv);
        refreshLayout2 = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        showPopup();
        adapter = new ReadingListAdapter(getActivity(), courses, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout2.setColorSchemeResources(R.color.colorPrimary);
        // Posted so the spinner is set after layout, which lets it show on first load.
        refreshLayout2.post(new Runnable() {
            @Override
            public void run() {

                refreshLayout2.setRefreshing(true);
                onRefresh();
            }
        });

        bindRefreshLayout(refreshLayout2);
    }

    private void showPopup() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_reading, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = (TextView) popupView.findViewById(R.id.read_pop_text_tittle);
        playButton = (ImageView) popupView.findViewById(R.id.read_pop_image_play);
        timeView = (TextView) popupView.findViewById(R.id.read_pop_text_time);
        seekBar = (SeekBar) popupView.findViewById(R.id.read_pop_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int targetPosition;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to milliseconds, e.g. 120000 ms duration, progress 50 of max
                // 100 gives 60000.
                targetPosition = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
                Message message = new Message();
                message.obj = progress;
                message.what = 17;
                handler.sendMessage(message);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only on release, so dragging does not seek on every change.
                player.mediaPlayer.seekTo(targetPosition);
                if (startTime != 0L) {
                    uploadPlayRecord(currentTimeSeconds());
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // Posted because the popup height is 0 until laid out. The padding keeps the last rows
        // clear of the popup, and each call adds it again.
        popupView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom() + popupView.getHeight());

            }
        });
        // The popup is anchored to the list's window at the bottom edge.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    private boolean playing = false;// 正在播放

    private void togglePlay() {
        // Until a course has been picked from the list, the button does nothing.
        if (playingCourse == null) return;
        handler.sendEmptyMessage(11);
        if (playing) {
            playButton.setImageResource(R.drawable.play);
            adapter.changePlay(null);
            playing = false;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
            }
        } else if (adapter.getPlayId() != 0) {
            playButton.setImageResource(R.drawable.read_play);
            adapter.changePlay(playingCourse);
            playing = true;
            if (playingCourse != null && player.mediaPlayer != null) {
                player.mediaPlayer.start();
            }
        }
    }

    /**
     * Seconds since the epoch. 0 means no play session has started.
     */
    private long startTime = 0L;

    /**
     * Whole seconds, the same unit as startTime, so their difference is a duration in seconds.
     */
    private long currentTimeSeconds() {
        Date date = new Date();
        return date.getTime() / 1000;
    }

    private void playUrl(String url) {
        player.playUrl(url);
    }
}
