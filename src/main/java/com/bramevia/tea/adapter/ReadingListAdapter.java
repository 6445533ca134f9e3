/*
 * RecyclerView adapter for morning-reading courses. Each row shows the publish date or a read
 * marker, the title, how many students have read it, a play or pause control and a download
 * button. Playback itself is handled elsewhere: play taps send Handler message 12 to start and 16
 * to pause, while playingCourse tracks which row is highlighted as playing. A tap on the date text
 * marks the baby as having read the course and sends message 19. markStudentRead posts the baby as
 * a reader only when the baby's id is not already in the course's student list.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.recycler.holder.BaseViewHolder;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;

import java.util.ArrayList;

/**
 * Description:晨读列表Adapter
 */
public class ReadingListAdapter extends RecyclerView.Adapter<ReadingListAdapter.ReadingViewHolder> {
    private Context context;
    private ArrayList<Course> courses;
    private Handler handler;
    private int playState = 0;//点击播放状态，１是状态播放，２是暂停
    /**
     * Sent as arg2 and then updated. It starts at 1, is set to 2 after a start and is reset to 1
     * on pause. For example, starting A sends 1, then starting B while A plays sends 2, and
     * pausing B sends 1.
     */
    public int playId = 1;
    /**
     * The course whose row shows the playing label and icon. It is matched by id, not by position.
     */
    private Course playingCourse;

    public ReadingListAdapter(Context context, ArrayList<Course> data, Handler handler) {
        this.context = context;
        this.courses = data;
        this.handler = handler;
    }


    /**
     * 添加数据
     *
     * @param data
     */
    public void addList(ArrayList<Course> data) {
        // Null or empty input is ignored. Otherwise the items are appended to the backing list,
        // which is created if needed.
        if (data != null && data.size() != 0) {
            if (courses == null) {
                courses = new ArrayList<Course>();
            }
            for (Course course : data) {
                courses.add(course);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 更改播放音频
     * @param course
     */
    public void changePlay(Course course){
        // Lets outside code move the playing highlight; null clears it from every row.
        this.playingCourse = course;
        notifyDataSetChanged();
    }



    @Override
    public ReadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_reading_item, null));
    }

    @Override
    public void onBindViewHolder(final ReadingViewHolder holder, final int position) {

        // Read again on every bind. When it is null, the read marker and the marking request are
        // skipped.
        final Account account = AccountManager.getDefAccount();
        if (courses != null) {
            String userStudentsTamp = courses.get(position).getStudents();
            // students is a comma-separated list of baby ids. For example, "12,15" matches a baby
            // whose id is 15.
            final String[] tempStu = userStudentsTamp.split(","); //按逗号分割出来有哪些人太预约了
            // The publish time up to its first space, unless the baby has read the course.
            holder.readedTimeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.morn_list));
            holder.readedTimeText.setText(courses.get(position).getPublishTime().split(" ")[0]);
            if (account != null) {
                for (String s : tempStu) {
                    //判断用户是否在这个列表中
                    if (s.equals(account.getBaby_id() + "")) {
                        holder.readedTimeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.morn_list));
                        // A matching row shows the month and day with dashes turned into dots,
                        // followed by a second line reading 已读.
                        String nowTime = DateUtils.getmonthday(courses.get(position).getPublishTime()).replace("-", ".") ;
                        holder.readedTimeText.setText(nowTime + "\n" + "已读");
                    }
                }
            }

            //点击存值
            holder.readedTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null)
                        return;
                    if(account != null){
                        markStudentRead(account.getRoleType(), account, courses.get(position));
                    }
                    holder.playImage.setImageResource(R.drawable.play);
                    Message msg = new Message();
                    msg.arg1 = position;
                    // Message 19 carries only the position in arg1, with no course object.
                    msg.what = 19;
                    handler.sendMessage(msg);
                }
            });
            holder.titleText.setText(courses.get(position).getName());
            //已经人读
            String[] temp = courses.get(position).getStudents().split(",");
            if (!courses.get(position).getStudents().equals("")&&courses.get(position).getStudents() != null) {
                holder.readNumText.setText(temp.length + "人已早读");
            }else {
                holder.readNumText.setText( "0" + "人已早读");
            }

        }

        //播放跟暂停
        holder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course is looked up when tapped, so it is whichever course is at this
                // position at that moment.
                final Course course = courses.get(position);
                Log.e("---startTiem",course.getStartTime());
                Log.e("---EndTiem",course.getEndTime());
                // Outside the window from the course's start time to its end time, the tap only
                // shows a toast.
                boolean playTime =  DateUtils.isCorrectTime(course.getStartTime(),course.getEndTime());
                if(playTime){
                    if (account != null) {
                        // Starting or pausing within the window also marks the baby as having read
                        // the course.
                        markStudentRead(account.getRoleType(), account, course);
                    }
                    // Tapping the row that is already playing pauses it; tapping any other row
                    // starts that course.
                    if(playingCourse != null && TextUtils.equals(playingCourse.getId(), course.getId())){
                        playingCourse = null;
                        playState = 2;
                        playId = 1;
                        Message pause = new Message();
                        pause.what = 16;
                        pause.obj = course;
                        pause.arg1 = position;
                        pause.arg2 = playId;
                        handler.sendMessage(pause);
                    }else {
                        playingCourse = course;
                        Message msg = new Message();
                        msg.what = 12;
                        msg.obj = course;
                        msg.arg1 = position;
                        msg.arg2 = playId;
                        handler.sendMessage(msg);
                        playId = 2;
                        playState = 1;
                    }

                    // Redraws every row so the playing highlight moves to the correct one.
                    notifyDataSetChanged();
                }else {
                    ToastUtil.t("当前不在播放时间段");
                }
            }
        });
        //下载
        holder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ToastUtil.t("开始下载");
                    // The network fetch and the file write run on a new thread. The file is named
                    // from the current time with an .mp3 suffix and saved under the SD path.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean flag = FileUtils.saveToFile(FileUtils.getSDPath().concat("/").concat(DateUtils.getCurrentTime().concat(".mp3")),
                                        FileUtils.getNetFile(courses.get(position).getFileUrl()));
                                // The download result is reported by toast: success or failure,
                                // and failure also when an exception is thrown.
                                if (flag) {
                                    ToastUtil.t(context.getResources().getString(R.string.download));
                                } else {
                                    ToastUtil.t("下载失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.t("下载失败");
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //目前有可能在播放中
        if(playingCourse != null && TextUtils.equals(playingCourse.getId(), courses.get(position).getId())){
            holder.playText.setText(R.string.nowpaly);
            holder.playImage.setImageResource(R.drawable.read_play);
        }else {
            holder.playText.setText("");
            holder.playImage.setImageResource(R.drawable.play);
        }


    }

    /**
     * index is used as a flag and set to null once the baby's id is found. For example, with
     * students "4,8" and baby 8, no request is sent.
     */
    private void markStudentRead(int roleType, Account account, Course course){
        Integer index = 1;
        String[] temp = course.getStudents().split(",");
        for(String str : temp){
            if(str.equals(account.getBaby_id()+"")){
                index = null;
            }
        }
        if(index != null){
            ApiRequests.addReadStudent(roleType+"",account.getBaby_id()+"",course.getId(),new ResultCallback(){
                @Override
                public void onResult(ApiResult result) {
                    // Only failures are reported, by toasting the result data.
                    if(result.resultCode!=ApiResult.SUCCESS){
                        ToastUtil.t(result.data.toString());
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return courses == null ? 0 : courses.size();
    }

    public int getPlayId() {
        return playId;
    }

    public void setList(ArrayList<Course> courses) {
        // Replaces the backing list without copying it, and redraws every row.
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once, when the holder is created.
     */
    public static final class ReadingViewHolder extends BaseViewHolder {
        TextView readedTimeText;
        TextView titleText;
        TextView playText;
        ImageView playImage;
        ImageView downloadImage;
        TextView readNumText;

        public ReadingViewHolder(View v) {
            super(v);
            readedTimeText = (TextView) v.findViewById(R.id.reading_item_text_readedtime);
            titleText = (TextView) v.findViewById(R.id.reading_item_text_title);
            playText = (TextView) v.findViewById(R.id.reading_item_text_isplay);
            readNumText = (TextView) v.findViewById(R.id.reading_item_text_readnum);
            playImage = (ImageView) v.findViewById(R.id.reading_item_image_play);
            downloadImage = (ImageView) v.findViewById(R.id.reading_item_image_xiazainum);
        }
    }
}
