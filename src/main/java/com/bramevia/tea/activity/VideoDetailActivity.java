package com.bramevia.tea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.utils.DateUtils;

/**
 * Details of one video course ("contentDetail" extra): its name, length, play count, publish day,
 * daily play window and description. Play works as in the course list: only inside the window.
 */
public class VideoDetailActivity extends BaseTitleActivity {

    private ImageView ivPlay;
    private TextView tvName;
    private TextView tvLength;
    private TextView tvPlayTimes;
    private TextView tvPublishTime;
    private TextView tvPlayWindow;
    private TextView tvDescription;

    private Course course;

    @Override
    public int getContentView() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initViewById() {
        ivPlay = (ImageView) findViewById(R.id.iv_video_detail_play);
        tvName = (TextView) findViewById(R.id.tv_video_detail_name);
        tvLength = (TextView) findViewById(R.id.tv_video_detail_length);
        tvPlayTimes = (TextView) findViewById(R.id.tv_video_detail_play_times);
        tvPublishTime = (TextView) findViewById(R.id.tv_video_detail_publish_time);
        tvPlayWindow = (TextView) findViewById(R.id.tv_video_detail_window);
        tvDescription = (TextView) findViewById(R.id.tv_video_detail_description);
    }

    @Override
    public void initValue() {
        course = getIntent().getParcelableExtra("contentDetail");
        tvName.setText(course.getName());
        tvLength.setText(course.getPlayTimeLength());
        tvPlayTimes.setText(course.getPlayTimes() + "人讲过");
        tvPublishTime.setText(course.getPublishTime().split(" ")[0]);
        tvPlayWindow.setText("播放时间：" + course.getStartTime() + " ~ " + course.getEndTime());
        tvDescription.setText(course.getDescription());
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtils.isCorrectTime(course.getStartTime(), course.getEndTime())) {
                    Intent intent = new Intent(VideoDetailActivity.this, PlayVideoActivityTwo.class);
                    intent.putExtra("filePath", course.getFileUrl());
                    startActivity(intent);
                } else {
                    ToastUtil.show("当前不在播放时间段");
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.detail));
        spinnerView.setVisibility(View.GONE);
    }
}
