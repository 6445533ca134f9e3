/*
 * Shows growth entries read-only. It uses the same row layout as the action timeline, but hides
 * delete and share, has no video handling and reports no clicks. setList replaces the data and
 * addList appends a page, and each is followed by notifyDataSetChanged. getView binds the date
 * headers, the image grid, the description and the time through a recycled holder.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.BabyGrow;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.NineGridPicLayout;

import java.util.ArrayList;

/**
 * @function 宝宝成长页面成长日志适配器
 */
public class GrowListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<BabyGrow> grows;

    public GrowListAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<BabyGrow> grows) {
        this.grows = grows;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page after the rows already shown.
     */
    public void addList(ArrayList<BabyGrow> more) {
        // more must not be null, because ArrayList.addAll throws on null. An empty page only
        // triggers a redraw.
        if (grows == null) {
            grows = new ArrayList<BabyGrow>();
        }
        grows.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (grows != null && grows.size() != 0) {
            return grows.size();
        }
        return 0;
    }

    @Override
    public BabyGrow getItem(int position) {
        return grows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GrowListItemHolder holder;
        if (convertView == null) {
            holder = new GrowListItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grow_footer, null);
            holder.dayText = (TextView) convertView
                    .findViewById(R.id.tv_grow_day);
            holder.yearText = (TextView) convertView
                    .findViewById(R.id.tv_grow_year);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_grow_time);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_grow_content);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_delete);
            holder.editButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_edit);
            holder.shareButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_share);
            holder.imageGrid = (NineGridPicLayout) convertView
                    .findViewById(R.id.ngp_grow);

            // These are hidden once, at inflation. Every row of this adapter is created in this
            // branch and nothing shows the buttons again, so recycled rows stay without them.
            holder.deleteButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GrowListItemHolder) convertView.getTag();
        }

        // With isOutDate set, only the day header shows; the year text is filled but kept GONE.
        // Without the flag, both headers are hidden.
        if (grows.get(position).isOutDate()) {
            holder.yearText.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.VISIBLE);
            holder.yearText.setText(DateUtils.YYMM(grows.get(position).getDate()));
            holder.dayText.setText(DateUtils.DD(grows.get(position).getDate()));
        } else {
            holder.yearText.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.GONE);
        }
        // This is reset per bind because the grid may come from another recycled row.
        holder.imageGrid.setIsShowAll(false);

        ArrayList<String> list = new ArrayList<String>();
        // A string "a.jpg;b.jpg" fills the grid with two URLs. An empty string leaves the list
        // empty, so the grid is hidden below.
        if (!"".equals(grows.get(position).getImage_urls())) {
            String[] urls = grows.get(position).getImage_urls().split(";");
            for (String url : urls) {
                list.add(url);
            }
        }
        // Visibility is set in both branches, so a recycled row never keeps an earlier row's grid.
        if (list.size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setUrlList(list);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        holder.contentText.setText(grows.get(position).getDescription());

        holder.timeText.setText(DateUtils.HHmm(grows.get(position).getDate()));

        return convertView;
    }

    /**
     * Caches the row's child views, so each bind skips findViewById.
     */
    class GrowListItemHolder {
        TextView dayText;
        TextView yearText;
        TextView timeText;
        TextView contentText;
        ImageButton deleteButton;
        ImageButton editButton;
        ImageButton shareButton;
        NineGridPicLayout imageGrid;
    }

}
