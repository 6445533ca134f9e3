/*
 * Lists courses for morning reading, each row showing a date or read marker, title, reader count,
 * a play toggle and a download button. Clicks do not play audio here: they post Messages to the
 * Handler passed in (what 19 for a date click, 12 to start, 16 to stop), with the row position in
 * arg1. Before a date or play action it reports the current baby as a reader through ApiRequests,
 * unless the baby's id is already in the course's comma-separated student list. selectedPosition
 * marks the one row drawn as playing, and setChoice lets the host change it.
 */
package com.bramevia.tea.adapter.recycler;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.recycler.holder.BaseViewHolder;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.fragment.ReadingFragment2;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Course;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadingAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Course> courses;
    /**
     * -1 means no row is drawn as playing; otherwise the row at this position gets the "now
     * playing" text and icon.
     */
    private int selectedPosition;
    /**
     * One value for the whole adapter: 1 means the next allowed play click sends a start (what 12)
     * and sets 2; 2 means it sends a stop (what 16) and resets to 1.
     */
    public int playId;
    /**
     * 0 until the first allowed play click, then 1 after a start and 2 after a stop; this class
     * only writes it.
     */
    public int playMode;
    private Handler handler;
    private ReadingFragment2 fragment;

    public ReadingAdapter(Handler handler, ReadingFragment2 fragment) {
        playId = 1;
        playMode = 0;
        courses = new ArrayList<>();
        selectedPosition = -1;
        this.handler = handler;
        this.fragment = fragment;
    }

    public void setData(List<Course> list) {
        courses.clear();
        courses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sends the read report only when the baby id is not found. Example: students "3,7" and baby
     * id 7 send nothing, while baby id 5 sends a request.
     */
    private void markRead(int roleType, Account account, Course course) {
        boolean canRead = true;
        String[] studentsId = course.getStudents().split(",");
        for (String student : studentsId) {
            if (student.equals(account.getBaby_id() + "")) {
                canRead = false;
                break;
            }
        }
        if (canRead) {
            ApiRequests.addReadStudent("" + roleType, account.getBaby_id() + "", course.getId(), new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // On a non-success result, the text of result.data is shown to the user.
                    if (result.resultCode != ApiResult.SUCCESS) {
                        ToastUtil.t(result.data.toString());
                    }
                }
            });
        }
    }

    public int getPlayId() {
        return playId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_reading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        final TextView readtime = (TextView) holder.itemView.findViewById(R.id.reading_item_text_readedtime);
        final TextView tv_title = (TextView) holder.itemView.findViewById(R.id.reading_item_text_title);
        final TextView tv_play = (TextView) holder.itemView.findViewById(R.id.reading_item_text_isplay);
        TextView tv_letnum = (TextView) holder.itemView.findViewById(R.id.reading_item_text_readnum);
        final ImageView iv_play = (ImageView) holder.itemView.findViewById(R.id.reading_item_image_play);
        final ImageView image_num = (ImageView) holder.itemView.findViewById(R.id.reading_item_image_xiazainum);
        final Account account = AccountManager.getDefAccount();

        // A null student list becomes an empty array, so isRead stays false and the publish date
        // is kept.
        String[] students = courses.get(position).getStudents() == null ? new String[0] : courses.get(position).getStudents().split(",");
        boolean isRead = false;
        // The part of publish time before the first space, unless the baby has read the course.
        readtime.setBackgroundDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.morn_list));
        readtime.setText(courses.get(position).getPublishTime().split(" ")[0]);
        if (account != null) {
            for (String id : students) {
                if (id.equals(account.getBaby_id() + "")) {
                    isRead = true;
                    break;
                }
            }
            if (isRead) {
                readtime.setBackgroundDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.morn_list));
                // Replaces the date with DateUtils' month-day text, '-' turned into '.', plus a
                // second line marking the course as read.
                readtime.setText(DateUtils.getmonthday(courses.get(position).getPublishTime()).replace("-", ".") + "\n已读");
            }
        }
        // position is captured at bind time; rows are rebound on every notifyDataSetChanged, which
        // keeps it matching the row.
        readtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_title != null) {
                    if (account != null) {
                        // The read report is skipped with no account, but the message to the
                        // handler still goes out.
                        markRead(account.getRoleType(), account, courses.get(position));
                    }
                    iv_play.setImageResource(R.drawable.play);
                    Message load = new Message();
                    load.arg1 = position;
                    // arg1 carries the row position so the handler can find the course.
                    load.what = 19;
                    handler.sendMessage(load);
                }
            }
        });


        tv_title.setText(courses.get(position).getName());
        String[] students1 = courses.get(position).getStudents() == null ? new String[0] : courses.get(position).getStudents().split(",");
        // Checked separately because splitting an empty string yields one empty piece and would
        // show 1. Example: "3,7" shows "2人已早读".
        if (courses.get(position).getStudents() == null || courses.get(position).getStudents().equals("")) {
            tv_letnum.setText("0" + "人已早读");
        } else {
            tv_letnum.setText(students1.length + "人已早读");
        }

        // Both branches set text and icon, because recycled row views keep whatever an earlier row
        // left on them.
        if (position == selectedPosition) {
            tv_play.setText(R.string.nowpaly);
            iv_play.setImageResource(R.drawable.read_play);
        } else {
            tv_play.setText("");
            iv_play.setImageResource(R.drawable.play);
        }
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                Course course = courses.get(position);
                Log.e("---startTiem", course.getStartTime());
                Log.e("---EndTiem", course.getEndTime());
                // Outside the course's start–end window, nothing changes except a toast.
                if (DateUtils.isCorrectTime(course.getStartTime(), course.getEndTime())) {

                    if (account != null) {
                        markRead(account.getRoleType(), account, course);
                    }

                    //改变图片
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = position;
                    }
                    notifyDataSetChanged();
                    // playId does not depend on the row, so after any start the next allowed click
                    // on any row sends a stop.
                    if (playId == 1) {
                        Message message = new Message();
                        message.what = 12;
                        message.obj = course;
                        message.arg1 = position;
                        // arg2 is 1 in this branch, and the stop branch also sends 1 because it
                        // resets playId first.
                        message.arg2 = playId;
                        handler.sendMessage(message);
                        playId = 2;
                        playMode = 1;
                    } else {
                        playMode = 2;
                        playId = 1;
                        Message message = new Message();
                        message.what = 16;
                        message.obj = course;
                        message.arg1 = position;
                        message.arg2 = playId;
                        handler.sendMessage(message);
                        // Resets the clicked row at once; the earlier notifyDataSetChanged will
                        // also redraw it from selectedPosition.
                        tv_play.setText("");
                        iv_play.setImageResource(R.drawable.play);
                    }
                } else {
                    ToastUtil.t("当前不在播放时间段");
                }
            }
        });
        // The download runs on its own thread and saves under the SD path, named by the current
        // time plus ".mp3". Errors are printed and shown as a failure toast after the start
        // toast.
        image_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ToastUtil.t("开始下载");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // saveToFile's boolean result decides which toast is shown; an
                                // exception from the fetch or save goes to the inner catch.
                                if (FileUtils.saveToFile(FileUtils.getSDPath().concat("/").concat(DateUtils.getCurrentTime().concat(".mp3")),
                                        FileUtils.getNetFile(courses.get(position).getFileUrl()))) {
                                    ToastUtil.t(tv_title.getResources().getString(R.string.download));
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
                    // Covers only creating and starting the thread; errors in the download itself
                    // are handled inside run.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Lets the host set which row is drawn as playing (-1 for none) and redraws all rows; playId
     * is left unchanged.
     */
    public void setChoice(int positon) {
        selectedPosition = positon;
        notifyDataSetChanged();
    }
}
