/*
 * Lists exercises in a ListView, with title, content, start and end dates, a taken/total count,
 * the first image and a "new" marker. The exercise list is either replaced through setExerList or
 * extended through addList, and every change triggers a redraw. getView inflates a fresh row for
 * each call, so no view or holder is carried between positions.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.ExerciseList;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class ExerciseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExerciseList> exercises;

    public ExerciseAdapter(Context context) {
        this.context = context;
    }

    public ExerciseAdapter(Context context, ArrayList<ExerciseList> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    /**
     * Replaces the list with the caller's reference; addList later appends to that same object.
     */
    public void setExerList(ArrayList<ExerciseList> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }

    /**
     * Returns without a redraw when given null or an empty list; otherwise appends in the given
     * order, creating the backing list first if none exists yet.
     */
    public void addList(ArrayList<ExerciseList> exerciseList) {
        if (exerciseList == null || exerciseList.size() == 0)
            return;
        if (exercises == null) {
            exercises = new ArrayList<>();
        }
        for (ExerciseList exercise : exerciseList) {
            exercises.add(exercise);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 both for no list and for an empty list.
        if (exercises != null && exercises.size() != 0) {
            return exercises.size();
        } else {
            return 0;
        }
    }

    @Override
    public ExerciseList getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseViewHolder holder;
        // The holder is rebuilt with each row and never stored as a tag, because convertView is
        // always replaced by a new inflation.
        holder = new ExerciseViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise, null);
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_exer_title);
        holder.contentText = (TextView) convertView.findViewById(R.id.tv_exer_content);
        holder.startText = (TextView) convertView.findViewById(R.id.tv_exer_start);
        holder.endText = (TextView) convertView.findViewById(R.id.tv_exer_end);
        holder.readyText = (TextView) convertView.findViewById(R.id.tv_exer_ready);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_exer);
        holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_exer_new);
        holder.titleText.setText(exercises.get(position).getTitle());
        holder.contentText.setText(exercises.get(position).getContent());
        holder.startText.setText(context.getString(R.string.exer_start) + exercises.get(position).getStartDate());
        holder.endText.setText(context.getString(R.string.exer_end) + exercises.get(position).getEndDate());
        // Shows the size of the exercise's own list over its participate_num, for example 3
        // entries and 10 gives "3/10".
        holder.readyText.setText(exercises.get(position).getList().size() + "/" + exercises.get(position).getParticipate_num());
        ExerciseList exerciseList = getItem(position);
        ArrayList<String> imageUrls = new ArrayList<>();
        // Image URLs are one ";"-separated string. An empty string gives no URLs, and
        // "a.jpg;b.jpg" gives two, of which only the first is displayed.
        if (!"".equals(exerciseList.getImageUrls())) {
            String[] temp = exerciseList.getImageUrls().split(";");
            for (int m = 0; m < temp.length; m++) {
                imageUrls.add(temp[m]);
            }
        }
        if (imageUrls.size() > 0) {
            ImageLoader.getInstance().displayImage(imageUrls.get(0), holder.imageView, ImageLoaderUtils.getPhotoImageOption());
        } else {
            // Cancels any pending load for this ImageView before clearing it, so that a late image
            // from an earlier request cannot appear on a row without images.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // The "new" icon appears only when the end date's day (DateUtils.YYMMDD) equals
        // DateUtils.getCurrentTime() as strings, so both must produce the same format.
        String str = DateUtils.YYMMDD(exerciseList.getEndDate());
        if (!DateUtils.getCurrentTime().equals(str)) {
            holder.newIcon.setVisibility(View.GONE);
        } else {
            holder.newIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ExerciseViewHolder {
        TextView titleText;
        TextView contentText;
        TextView startText;
        TextView endText;
        TextView readyText;
        ImageView imageView;
        ImageView newIcon;
    }

}
