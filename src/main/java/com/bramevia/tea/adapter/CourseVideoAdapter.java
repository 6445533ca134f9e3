package com.bramevia.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.activity.PlayVideoActivityTwo;
import com.bramevia.tea.activity.VideoDetailActivity;
import com.bramevia.tea.adapter.recycler.holder.BaseViewHolder;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;

import java.util.ArrayList;

/**
 * RecyclerView adapter for course videos. Each row offers download, play and a detail screen for
 * its course.
 */
public class CourseVideoAdapter extends RecyclerView.Adapter<CourseVideoAdapter.CourseVideoViewHolder> {

    Context context;
    /**
     * Stays null until setList is called; getItemCount reports 0 until then.
     */
    ArrayList<Course> courses = null;
    /**
     * Run when a row's video is opened; VideoFragment times its watch record from it and files it
     * under playedCourse, the course that was opened.
     */
    Runnable onPlay;
    public Course playedCourse;

    int[] imageResIds = {
            R.drawable.read_no,
            R.drawable.read_no,
            R.drawable.read_no
    };

    public CourseVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CourseVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder, not per bind. They look up the row with
        // getAdapterPosition at click time, so a recycled holder acts on the course it currently
        // shows.
        CourseVideoViewHolder holder = new CourseVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_video_item, null));
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("正在下载");
                // Fetching and writing the file runs off the main thread. The target is the SD
                // path plus the current time plus ".mp4".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The second toast appears only when saveToFile returns true. A false
                            // result or an exception shows a failure toast instead.
                            if (FileUtils.saveToFile(FileUtils.getSDPath().concat("/").concat(DateUtils.getCurrentTime().concat(".mp4")), FileUtils.getNetFile(courses.get(holder.getAdapterPosition()).getFileUrl())))
                                ToastUtil.show(context.getResources().getString(R.string.download));
                            else
                                ToastUtil.show("下载失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("下载失败");
                        }
                    }
                }).start();
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Course course = courses.get(holder.getAdapterPosition());
                // A null course, or a time that DateUtils.isCorrectTime rejects for the course's
                // start and end, ends in the toast instead of playback.
                if (course != null && DateUtils.isCorrectTime(course.getStartTime(),course.getEndTime())) {
                    Intent intent = new Intent(context, PlayVideoActivityTwo.class);
                    // The remote file URL travels under the key "filePath".
                    intent.putExtra("filePath", course.getFileUrl());
                    context.startActivity(intent);
                    playedCourse = course;
                    onPlay.run();
                } else {
                    ToastUtil.show("当前不在播放时间段");
                }

            }
        });
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // putExtra with an object requires Course to be Serializable or Parcelable.
                intent.putExtra("contentDetail", courses.get(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CourseVideoViewHolder holder, int position) {
        holder.titleText.setText(courses.get(position).getName());
        holder.durationText.setText(courses.get(position).getPlayTimeLength());
        holder.readCountText.setText(courses.get(position).getPlayTimes().concat("人讲过"));
        // Shows only the text before the first space of the publish time, e.g. "day time" shows as
        // "day".
        holder.timeText.setText(courses.get(position).getPublishTime().split(" ")[0]);
        // Every cover gets the same placeholder; no image is loaded here.
        holder.coverLayout.setBackgroundResource(R.drawable.empty_pic);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public void setList(ArrayList<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void setOnPlay(Runnable onPlay) {
        this.onPlay = onPlay;
    }

    public static final class CourseVideoViewHolder extends BaseViewHolder {
        TextView titleText;
        TextView timeText;
        TextView readCountText;
        TextView durationText;
        ImageView playButton;
        ImageView downloadButton;
        LinearLayout coverLayout;

        public CourseVideoViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.video_item_text_title);
            durationText = (TextView) itemView.findViewById(R.id.video_item_text_alltime);
            readCountText = (TextView) itemView.findViewById(R.id.video_item_text_readed);
            timeText = (TextView) itemView.findViewById(R.id.video_item_text_time);
            playButton = (ImageView) itemView.findViewById(R.id.video_item_image_play);
            downloadButton = (ImageView) itemView.findViewById(R.id.video_item_image_xiazai);
            coverLayout = (LinearLayout) itemView.findViewById(R.id.video_item_morenimage);
        }
    }

}
