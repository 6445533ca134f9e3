/*
 * Shows attendance entries as text labels and colors each label from one of four per-entry state
 * fields. setList supplies the entries and picks which field, 1 to 4, to display. For those four
 * values getView calls setStateBackground, which paints the label green when the chosen field
 * equals 1 and gray otherwise. For any other value the label keeps whatever background its
 * inflated or recycled view already had.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.CheckKq;

import java.util.List;

/**
 * @Description 考勤:复选框
 */
public class CheckKqAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts at 0, which colors nothing until setList selects a field.
     */
    private int state = 0;
    List<CheckKq> list;

    public CheckKqAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and the selected field together, then redraws every row.
     */
    public void setList(List<CheckKq> list, int state) {
        this.list = list;
        this.state = state;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public CheckKq getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckKqViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CheckKqViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_single);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckKqViewHolder) convertView.getTag();

        }
        // The name is bound on every call, because recycled views still show the previous row's
        // text.
        viewHolder.label.setText(list.get(position).getName());

        if(1 == state){
            setStateBackground(position, viewHolder);
        }
        if(2 == state){
            setStateBackground(position, viewHolder);
        }
        if(3 == state){
            setStateBackground(position, viewHolder);
        }
        if(4 == state){
            setStateBackground(position, viewHolder);
        }
        return convertView;
    }

    /**
     * Each case compares its own field with 1. For example, with state 3, an entry whose state3 is
     * 1 gets green.
     */
    private void setStateBackground(int position, CheckKqViewHolder viewHolder ){
        switch (this.state) {
            case 1:
                if (getItem(position).getState1() == 1)
                    viewHolder.label.setBackgroundResource(R.color.text_green);
                else
                    viewHolder.label.setBackgroundResource(R.color.gray);
                break;
            case 2:
                if (getItem(position).getState2() == 1)
                    viewHolder.label.setBackgroundResource(R.color.text_green);
                else
                    viewHolder.label.setBackgroundResource(R.color.gray);
                break;
            case 3:
                if (getItem(position).getState3() == 1)
                    viewHolder.label.setBackgroundResource(R.color.text_green);
                else
                    viewHolder.label.setBackgroundResource(R.color.gray);
                break;
            case 4:
                if (getItem(position).getState4() == 1)
                    viewHolder.label.setBackgroundResource(R.color.text_green);
                else
                    viewHolder.label.setBackgroundResource(R.color.gray);
                break;
            // getView never calls this method with a value outside 1 to 4.
            default:
                viewHolder.label.setBackgroundResource(R.color.gray);
                break;
        }
    }


    class CheckKqViewHolder {
        TextView label;
    }
}
