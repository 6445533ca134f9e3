package com.bramevia.tea.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.CourseVideoAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.TimelineFragment;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.utils.DateNumberUtils;
import com.bramevia.tea.utils.FileConstants;
import com.bramevia.tea.utils.VideoPlayer;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists story courses for the default account's class. Swipe-to-refresh reloads the list, and
 * watch time is reported against the course opened from the list.
 */
public class VideoFragment extends TimelineFragment implements View.OnClickListener,
        VideoPlayer.MediaCompleteListener, XListView.XListViewListener {

    @BindView(R.id.lv_parenting)
    RecyclerView rv;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;
    ArrayList<Course> courses = new ArrayList<>();
    Unbinder unbinder;
    int index = 0;
    public int page = 1;
    CourseVideoAdapter courseAdapter;
    Course parsedCourse, firstCourse;
    FailReason.FailType loadFailType;
    //播放开始时间
    private long playStartTime = 0;

    /**
     * Runs on the thread that creates the fragment. Codes 11 and 15 are handled: they hand the
     * current courses list to the adapter. Code 18, which loadCourses also sends, matches no case
     * here.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                case 15:
                    courseAdapter.setList(courses);
                    break;
            }
        }
    };


    /**
     * Without a default account, no request is sent and the refreshing state is left as it was.
     */
    private void loadCourses() {

        Account account = AccountManager.getDefAccount();
        if (null != account) {
            // The page field selects the requested page. onLoadMore advances it.
            ApiRequests.queryZaoWanCourse(10, page, account.getClass_id(), FileConstants.sourceCodes[1], 3,
                    new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            // Refreshing stops first, so every branch below, including a parse
                            // exception, ends the spinner.
                            srLayout.setRefreshing(false);
                            // 9999 marks a transport-level success. The payload's own resultCode
                            // must still equal "succeed".
                            if (apiResult.resultCode == ApiResult.SUCCESS) {
                                try {
                                    JSONObject jo = new JSONObject(apiResult.data.toString());
                                    if ("succeed".equals(jo.getString("resultCode"))) {
                                        JSONArray data = jo.getJSONArray("data");
                                        // The list is replaced when the first page loads and
                                        // appended to for later pages.
                                        if (page <= 1) {
                                            courses.clear();
                                        }
                                        JSONObject item;
                                        for (int i = 0; i < data.length(); i++) {
                                            item = data.getJSONObject(i);
                                            parsedCourse = new Course();
                                            // getString throws if any key is missing. The
                                            // exception aborts the loop, and courses keeps only
                                            // the items added before the bad one.
                                            parsedCourse.setId(item.getString("id"));
                                            parsedCourse.setName(item.getString("name"));
                                            parsedCourse.setPlayTimeLength(item.getString("playTimeLength"));
                                            parsedCourse.setPlayTimes(item.getString("playTimes"));
                                            parsedCourse.setStartTime(item.getString("startTime"));
                                            parsedCourse.setEndTime(item.getString("endTime"));
                                            parsedCourse.setPublishTime(item.getString("publishTime"));
                                            parsedCourse.setFileUrl(item.getString("fileUrl"));
                                            parsedCourse.setFileType(item.getString("fileType"));
                                            parsedCourse.setStudents(item.getString("students"));
                                            // The payload key is read as "discription".
                                            parsedCourse.setDescription(item.getString("discription"));
                                            // Item 0 of the first page becomes firstCourse and
                                            // stays out of the list: 3 items give the adapter 2.
                                            if (i == 0 && page <= 1) {
                                                firstCourse = parsedCourse;
                                                uiHandler.sendEmptyMessage(18);
                                            } else {
                                                courses.add(parsedCourse);
                                            }
                                        }
                                        // A response with a single item leaves courses empty, so
                                        // 15 is sent instead of 11.
                                        if (courses.size() > 0) {
                                            uiHandler.sendEmptyMessage(11);
                                        } else {
                                            uiHandler.sendEmptyMessage(15);
                                        }

                                    } else {
                                        // page is set to 1 only when it is below 1. Otherwise it
                                        // keeps its value.
                                        page = page - 1 < 0 ? 1 : page;
                                        ToastUtil.t("无数据");
                                        uiHandler.sendEmptyMessage(15);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uiHandler.sendEmptyMessage(15);
                                    ToastUtil.t("无数据");
                                }
                            } else {
                                uiHandler.sendEmptyMessage(15);
                                // For any code other than 9999, the raw data is shown as the toast
                                // text.
                                ToastUtil.t(apiResult.data.toString());
                            }
                        }
                    });
        }
    }

    /**
     * 上报观看信息 到服务器
     *
     * @param endTime
     */
    private void reportPlayRecord(long endTime) {
        Account account = AccountManager.getDefAccount();
        // Nothing is reported until a course has been opened from the list.
        if (null != account && null != courseAdapter.playedCourse && playStartTime != 0) {
            // playStartTime is set when a video is opened from the list and cleared once reported.
            long during = endTime - playStartTime;
            // The callback ignores the result, so a failed report is neither retried nor shown.
            ApiRequests.addPlayRecord(courseAdapter.playedCourse.getId(), account.getRoleType(), account.getBaby_id() + "", String.valueOf(during), String.valueOf(DateNumberUtils.getTime(playStartTime)), String.valueOf(DateNumberUtils.getTime(endTime)), 2, new ResultCallback() {
                @Override
                public void onResult(ApiResult apiResult) {
                }
            });
            playStartTime = 0;

        }
    }

    /**
     * fragment初始化工作
     */

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        setupViews(view);

        reportPlayRecord(currentTimeSeconds());
    }

    private void setupViews(View view) {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(courseAdapter = new CourseVideoAdapter(getActivity()));
        courseAdapter.setOnPlay(new Runnable() {
            @Override
            public void run() {
                playStartTime = currentTimeSeconds();
            }
        });

        srLayout.setColorSchemeResources(R.color.colorPrimary);

        // Posting defers the refresh until the layout is attached, so the spinner can draw.
        // loadCourses then runs on the UI thread.
        srLayout.post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(true);
                loadCourses();
            }
        });
        bindRefreshLayout(srLayout);

    }

    /**
     * 返回布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadMore() {
        page++;
        reportPlayRecord(currentTimeSeconds());
        loadCourses();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadCourses();
    }

    /**
     * 播放完成时上报观看记录
     *
     * @param player
     */
    @Override
    public void mediaComp(MediaPlayer player) {
        reportPlayRecord(currentTimeSeconds());
    }


    @Override
    public String getTitle() {
        return "讲故事";
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("讲故事");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("讲故事");
        // The report is skipped until the base class marks the fragment initialized.
        if (isInitialized) {
            reportPlayRecord(currentTimeSeconds());
        }
    }

    /**
     * Whole seconds since the epoch, truncated. For example, 1999 ms gives 1.
     */
    private long currentTimeSeconds() {
        return new Date().getTime() / 1000;
    }

}
