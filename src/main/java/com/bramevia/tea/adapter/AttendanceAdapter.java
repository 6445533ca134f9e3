/*
 * Feeds a ListView with one row per BabyDayKq record. getView inflates item_lv_kq only for a new
 * row and caches its three child views in an AttendanceHolder stored as the view tag. On each bind
 * it fills the label, the formatted time and the image from the record at that position. The list
 * comes from the constructor or later from setList, which also makes the list view redraw; until a
 * list is set the adapter reports zero rows.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.BabyDayKq;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class AttendanceAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<BabyDayKq> attendances;

    public AttendanceAdapter(Context context, ArrayList<BabyDayKq> attendances) {
        this.context = context;
        this.attendances = attendances;
    }

    public AttendanceAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<BabyDayKq> attendances) {
        this.attendances = attendances;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the list view asks getItem and
        // getView for no position before data arrives.
        return attendances != null && attendances.size() != 0 ? attendances.size() : 0;
    }

    @Override
    public BabyDayKq getItem(int position) {
        return attendances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceHolder holder;
        if (convertView == null) {
            holder = new AttendanceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_kq, null);
            holder.whenText = (TextView) convertView.findViewById(R.id.tv_kq_when);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_kq_time);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_kq);
            convertView.setTag(holder);
        } else {
            holder = (AttendanceHolder) convertView.getTag();
        }
        BabyDayKq attendance = getItem(position);
        convertView.setVisibility(View.VISIBLE);

        // Records whose sort is 1 or 3 get the first colour (text_green) as the label background.
        // Every other value, for example 0 or 2, gets the fourth (tax_red). Both branches set a
        // colour, so a recycled row never keeps the previous row's background.
        if (attendance.getSort() != 1 && attendance.getSort() != 3) {
           holder.whenText.setBackgroundColor(getColor(3));
        } else {
           holder.whenText.setBackgroundColor(getColor(0));
        }
        holder.whenText.setText(attendance.getAm());
        holder.timeText.setText(DateUtils.MMDDHHMMss1(getItem(position).getDate()));



        ImageLoaderUtils.getImageLoader(context).displayImage(getItem(position).getImages(), holder.statusIcon, ImageLoaderUtils.getPhotoImageOption());

        return convertView;
    }

    /**
     * Builds the four resource colours in a fixed order and returns the one at the given index, so
     * only 0 to 3 are valid arguments. Despite the parameter name, the argument is a position in
     * that array, not a resource id.
     */
    public int getColor(int resId) {
        final int[] colorful = {context.getResources().getColor(R.color.text_green), context.getResources().getColor(R.color.text_orage), context.getResources().getColor(R.color.tax_guide_bg_03), context.getResources().getColor(R.color.tax_red)};
        return colorful[resId];
    }


    class AttendanceHolder {

        TextView timeText;

        TextView whenText;

        ImageView statusIcon;
    }
}
