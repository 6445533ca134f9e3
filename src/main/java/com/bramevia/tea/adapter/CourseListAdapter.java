/*
 * Lists courses in a ListView, with one row per course showing its subject and a begin~end time
 * range. The list is either passed to the constructor or replaced later through setCourse, and a
 * view holder stored as each row's tag lets recycled rows skip findViewById.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.CourseContent;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CourseContent> courses;

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    public CourseListAdapter(Context context, ArrayList<CourseContent> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list as well as an empty one, which keeps getView from reading
        // courses before any list has been set.
        if (courses != null && courses.size() != 0) {
            return courses.size();
        } else {
            return 0;
        }
    }

    /**
     * Stores the caller's list reference and redraws the rows from it.
     */
    public void setCourse(ArrayList<CourseContent> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public CourseContent getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseListViewHolder holder;
        if (convertView == null) {
            holder = new CourseListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_courser, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_couse_day_time);
            convertView.setTag(holder);
        } else {
            holder = (CourseListViewHolder) convertView.getTag();
        }
        // The two times are joined with a full-width tilde, so "08:00" and "09:00" are shown as
        // "08:00～09:00".
        holder.timeText.setText(courses.get(position).getSubject_time_begin() + "～" + courses.get
                (position).getSubject_time_end());
        holder.nameText.setText(courses.get(position).getSubject());
        return convertView;
    }


    class CourseListViewHolder {
        TextView nameText;
        TextView timeText;
    }
}
