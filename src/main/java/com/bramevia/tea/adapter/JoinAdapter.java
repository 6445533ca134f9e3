/*
 * Lists JoinModel records as rows showing the student name, the parent name and a date formatted
 * by YYMMDD. The list is fixed at construction and has no setter, so a caller that changes that
 * same list must call notifyDataSetChanged itself before the list view shows the change.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.JoinModel;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;

public class JoinAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<JoinModel> joinModels;

    public JoinAdapter(Context context, ArrayList<JoinModel> joinModels) {
        this.context = context;
        this.joinModels = joinModels;
    }

    @Override
    public int getCount() {
        // A null list and an empty list are both reported as zero rows.
        return joinModels != null && joinModels.size() != 0 ? joinModels.size() : 0;
    }

    @Override
    public JoinModel getItem(int position) {
        return joinModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinHolder holder;
        // Inflating the row and looking up its three text views happen only for a new row.
        // Recycled rows reuse the JoinHolder stored in their tag.
        if (convertView == null) {
            holder = new JoinHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join, null);
            holder.babyNameText = (TextView) convertView.findViewById(R.id.tv_baby_name);
            holder.parentNameText = (TextView) convertView.findViewById(R.id.tv_par_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (JoinHolder) convertView.getTag();
        }
        holder.babyNameText.setText(joinModels.get(position).getStuName());
        holder.parentNameText.setText(joinModels.get(position).getParentName());
        holder.timeText.setText(DateUtils.YYMMDD(joinModels.get(position).getDate()));
        return convertView;
    }

    class JoinHolder {

        TextView parentNameText;
        TextView babyNameText;
        TextView timeText;
    }
}
