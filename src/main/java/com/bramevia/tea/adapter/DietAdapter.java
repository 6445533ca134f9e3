/*
 * Lists diet entries in a ListView, each stored as a single "what:when" string that getView splits
 * into two text views. The first four rows colour the "when" label, and later rows restore the
 * background that the layout had when the row was first inflated. A view holder kept as the row
 * tag carries the views and that saved background.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;

import java.util.ArrayList;

public class DietAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public DietAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public DietAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both yield a count of 0.
        if (items != null && items.size() != 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DietViewHolder holder;
        if (convertView == null) {
            holder = new DietViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_diet, null);
            holder.whenText = (TextView) convertView.findViewById(R.id.tv_diet_when);
            holder.whatText = (TextView) convertView.findViewById(R.id.tv_diet_what);
            // Saves the layout's own background as a ConstantState at inflate time, before any
            // colour is set on it, so that later rows can get it back.
            Drawable bg = holder.whenText.getBackground();
            holder.defaultBg = bg == null ? null : bg.getConstantState();
            convertView.setTag(holder);
        } else {
            holder = (DietViewHolder) convertView.getTag();
        }
        // Only positions 0 to 3 get a background colour. From position 4 on, the layout's own
        // background is put back, so a recycled row does not keep the colour it last showed.
        if (position == 0) {
            holder.whenText.setBackgroundColor(context.getResources().getColor(R.color.text_green));
        }
        if (position == 1) {
            holder.whenText.setBackgroundColor(context.getResources().getColor(R.color.text_orage));
        }
        if (position == 2) {
            holder.whenText.setBackgroundColor(context.getResources().getColor(R.color.tax_guide_bg_03));
        }
        if (position == 3) {
            holder.whenText.setBackgroundColor(context.getResources().getColor(R.color.tax_register_text_color));
        }
        if (position > 3) {
            // newDrawable builds a fresh drawable from the saved state, so rows never share one
            // mutable Drawable instance.
            holder.whenText.setBackgroundDrawable(holder.defaultBg == null ? null : holder.defaultBg.newDrawable());
        }
        // Only the first two colon-separated parts are used: "Rice:Lunch" shows "Lunch" as when
        // and "Rice" as what, and "Soup:12:30" shows "12" as when.
        holder.whenText.setText(items.get(position).toString().split(":")[1]);
        holder.whatText.setText(items.get(position).toString().split(":")[0]);
        return convertView;
    }

    class DietViewHolder {
        TextView whenText;
        TextView whatText;
        /**
         * Null when the layout defined no background; in that case rows from position 4 on get no
         * background at all.
         */
        Drawable.ConstantState defaultBg;
    }
}
