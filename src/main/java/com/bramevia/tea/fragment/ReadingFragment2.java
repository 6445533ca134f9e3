package com.bramevia.tea.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.recycler.ReadingAdapter;
import com.bramevia.tea.base.LazyFragment;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.AudioPlayer;
import com.bramevia.tea.utils.DateNumberUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileConstants;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists morning-reading courses page by page and plays the chosen one through AudioPlayer. The
 * adapter and the seek bar report back through the handler's message codes.
 */
public class ReadingFragment2 extends LazyFragment implements XListView.XListViewListener {


    private RecyclerView recyclerView;
    ReadingAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public int page = 1;

    ArrayList<Course> courses;
    Course course;
    private Course selectedCourse;
    TextView titleTxt;
    TextView timeTxt;
    SeekBar seekBar;
    ImageView playImg;

    AudioPlayer player;

    private int selectedIndex;

    /**
     * All list and player UI changes go through these codes. 11 and 14 show the loaded list. 12
     * selects and plays. 15 only stops the refresh spinner. 16 pauses and uploads. 17 shows the
     * seek time. 19 clears the selection.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    adapter.setData(courses);
                    refreshLayout.setRefreshing(false);
                    break;
                case 12:
                    Course previousCourse = selectedCourse;
                    selectedCourse = (Course) msg.obj;
                    if (selectedCourse != null && (previousCourse == null || !previousCourse.getId().equals(selectedCourse.getId()))) {
                        beicaiTimeStart = getCurrentTimeSeconds();
                        startPlayback(selectedCourse.getFileUrl());
                    } else if (selectedCourse != null)
                        startPlayback(selectedCourse.getFileUrl());

                    if (selectedCourse != null) {
                        titleTxt.setText(selectedCourse.getName());
                        timeTxt.setText(selectedCourse.getPlayTimeLength());
                        playImg.setImageResource(R.drawable.read_play);
                    }
                    selectedIndex = msg.arg1;
                    // arg2 of 1 marks the course as playing. Any other value marks it paused.
                    playing = msg.arg2 == 1 ? true : false;
                    break;

                case 14:
                    refreshLayout.setRefreshing(false);
                    adapter.setData(courses);
                    break;

                case 15:
                    refreshLayout.setRefreshing(false);
                    break;

                case 16:
                    uploadPlayRecord(getCurrentTimeSeconds());
                    selectedIndex = msg.arg1;
                    // For a pause message, only arg2 of 2 leaves the playing flag set.
                    playing = msg.arg2 == 2 ? true : false;
                    playImg.setImageResource(R.drawable.play);
                    pausePlayer(player.mediaPlayer);
                    break;
                case 17:
                    // obj is the raw seek bar value that onProgressChanged sends, passed through
                    // toString and parsed back as a long.
                    String progressCurrent = msg.obj.toString();
                    timeTxt.setText(DateUtils.formatTime(Long.valueOf(progressCurrent)));
                    break;
                case 19:
                    pausePlayer(player.mediaPlayer);
                    player.cancelTimer();
                    playImg.setImageResource(R.drawable.play);
                    adapter.setChoice(-1);
                    seekBar.setProgress(0);
                    timeTxt.setText("");
                    titleTxt.setText("请选择早读");

                    // A start time of 0 means no listening session was recorded, so nothing is
                    // uploaded.
                    if (beicaiTimeStart != 0)
                        uploadPlayRecord(getCurrentTimeSeconds());
                    selectedCourse = null;
                    selectedIndex = msg.arg1;
                    break;


            }
        }
    };
    private boolean playing = false;
    /**
     * Epoch seconds at which the current listening session started. 0 means none.
     */
    private long beicaiTimeStart = 0;


    /**
     * Requests up to 10 courses for the given page. Without a default account nothing is
     * requested.
     */
    private void loadCourses(int page) {
        Account account = AccountManager.getDefAccount();
        if (account == null)
            return;

        ApiRequests.queryZaoWanCourse(10, page, account.getClass_id(), FileConstants.sourceCodes[0], account.getRoleType(), new ResultCallback() {
            @Override
            public void onResult(ApiResult data) {
                // 9999 is the transport-level success code. The JSON body carries its own
                // "succeed" result code.
                if (data.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(data.data.toString());
                        if ("succeed".equals(object.getString("resultCode"))) {
                            JSONArray dataArray = object.getJSONArray("data");

                            // A loaded page is appended; the callers clear the list before a reload.
                            if (courses == null) {
                                courses = new ArrayList<Course>();
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                course = new Course();
                                course.setId(jsonObject.getString("id"));
                                course.setName(jsonObject.getString("name"));
                                course.setPlayTimeLength(jsonObject.getString("playTimeLength"));
                                course.setPlayTimes(jsonObject.getString("playTimes"));
                                course.setStartTime(jsonObject.getString("startTime"));
                                course.setEndTime(jsonObject.getString("endTime"));
                                course.setPublishTime(jsonObject.getString("publishTime"));

                                course.setFileUrl(jsonObject.getString("fileUrl"));
                                course.setFileType(jsonObject.getString("fileType"));
                                course.setStudents(jsonObject.getString("students"));
                                // The key is read as spelled, "discription". Changing the spelling
                                // would make getString throw and drop the whole page.
                                course.setDescription(jsonObject.getString("discription"));

                                courses.add(course);

                            }
                            // An empty page only stops the spinner. The adapter keeps showing its
                            // previous data.
                            if (courses.size() > 0) {
                                handler.sendEmptyMessage(11);
                            } else {
                                handler.sendEmptyMessage(15);
                            }
                        } else {
                            // The page steps back by one but stays at least 1. For example, 3
                            // becomes 2 and 1 stays 1.
                            ReadingFragment2.this.page = (ReadingFragment2.this.page - 1) < 1 ? 1 : ReadingFragment2.this.page - 1;
                            ToastUtil.showToast(getContext().getResources().getString(R.string.no_data));
                            handler.sendEmptyMessage(15);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(15);
                    }

                } else {
                    handler.sendEmptyMessage(15);
                    ToastUtil.showToast(data.data.toString());
                }

            }
        });
    }

    /**
     * Records the listened time for the selected course since the last record. For example, start
     * 1000 and end 1090 sends "90" seconds.
     */
    private void uploadPlayRecord(final long beicaiTimeEnd) {
        Account account = AccountManager.getDefAccount();
        if (account == null || selectedCourse == null)
            return;
        ApiRequests.addPlayRecord(selectedCourse.getId(), account.getRoleType(), account.getBaby_id()
                + "", (beicaiTimeEnd - beicaiTimeStart) + "",
                String.valueOf(DateNumberUtils.getTime(Long.valueOf(beicaiTimeStart))),
                String.valueOf(DateNumberUtils.getTime(Long.valueOf(beicaiTimeEnd))),
                1, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult data) {
                        Log.e("----", data.data.toString());
                    }
                });
        beicaiTimeStart = beicaiTimeEnd;
    }

    /**
     * Tolerates a null player and pauses only when it is actually playing.
     */
    private void pausePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }


    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        titleTxt = (TextView) view.findViewById(R.id.read_pop_text_tittle);
        playImg = (ImageView) view.findViewById(R.id.read_pop_image_play);
        timeTxt = (TextView) view.findViewById(R.id.read_pop_text_time);
        seekBar = (SeekBar) view.findViewById(R.id.read_pop_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the bar position to milliseconds. For example, a 200000 ms track at 50
                // of max 100 gives 100000.
                this.progress = player.mediaPlayer.getDuration() * progress
                        / seekBar.getMax();

                //将播放时长以文本的形式设置在TextView中
                Message message = new Message();
                // This sends the parameter progress in bar units, not the scaled field
                // this.progress.
                message.obj = progress;  //已经播放的位置
                message.what = 17;
                handler.sendMessage(message);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the millisecond position computed by the last onProgressChanged.
                player.mediaPlayer.seekTo(progress);
                uploadPlayRecord(getCurrentTimeSeconds());
            }
        });

        adapter = new ReadingAdapter(handler, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCourse == null)
                    return;

                handler.sendEmptyMessage(11);
                if (playing) {
                    playImg.setImageResource(R.drawable.play);
                    adapter.setChoice(selectedIndex);
                    playing = false;
                    if (player.mediaPlayer != null)
                        player.mediaPlayer.pause();
                } else {
                    // When the adapter's play id is 0, tapping does not resume playback.
                    if (adapter.getPlayId() == 0)
                        return;
                    playImg.setImageResource(R.drawable.read_play);
                    adapter.setChoice(selectedIndex);
                    playing = true;
                    if (selectedCourse != null && player.mediaPlayer != null)
                        player.mediaPlayer.start();
                }
            }
        });


    }

    private long getCurrentTimeSeconds() {
        // Whole seconds since the epoch. The millisecond remainder is truncated.
        return (new java.util.Date().getTime()) / 1000;
    }

    private void startPlayback(String m) {

        player.playUrl(m);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bindViews(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reading_2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native player. After this the MediaPlayer cannot be reused.
        if (player != null && player.mediaPlayer != null) {
            player.mediaPlayer.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the current page. Becoming hidden pauses playback and uploads
        // the session.
        if (!hidden) {
            if (courses != null)
                courses.clear();
            loadCourses(page);
        } else {
            if (player != null && player.mediaPlayer.isPlaying()) {
                player.pause();
                playImg.setImageResource(R.drawable.play);
                uploadPlayRecord(getCurrentTimeSeconds());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        loadCourses(page);
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null && player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                playImg.setImageResource(R.drawable.play);
                player.mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page number, not page 1.
        courses.clear();
        loadCourses(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (courses != null)
            courses.clear();
        // Each resume releases the previous AudioPlayer and creates a new one bound to the seek
        // bar before reloading the list.
        if (player != null) {
            player.cancelTimer();
            if (player.mediaPlayer != null)
                player.mediaPlayer.release();
        }
        player = new AudioPlayer(seekBar);
        loadCourses(page);

    }


}
