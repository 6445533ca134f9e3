/*
 * Adapts a list of Homework items to rows of the item_news layout. Each row shows the title,
 * description, publisher name, a formatted date, the item's first image and a mark for items dated
 * today. setHomeworkList replaces the list, and addList appends a page of items, creating the list
 * on first use; both notify the list view so it re-reads getCount and redraws. Row views are
 * recycled through a HomeworkHolder kept in each row's tag.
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
import com.bramevia.tea.models.Homework;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class HomeworkAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Homework> homeworks;

    public HomeworkAdapter(Context context) {
        this.context = context;
    }

    public HomeworkAdapter(Context context, ArrayList<Homework> homeworks) {
        this.context = context;
        this.homeworks = homeworks;
    }

    public void setHomeworkList(ArrayList<Homework> homeworks) {
        this.homeworks = homeworks;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<Homework> homeworks){
        // A null or empty batch is ignored and causes no redraw. Otherwise the items are appended
        // in order after the existing ones, and duplicates are kept as given.
        if (homeworks != null && homeworks.size() != 0) {
            if (this.homeworks == null) {
                this.homeworks = new ArrayList<>();
            }
            for (Homework homework : homeworks) {
                this.homeworks.add(homework);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return homeworks != null && homeworks.size() != 0 ? homeworks.size() : 0;
    }

    @Override
    public Homework getItem(int position) {
        return homeworks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkHolder holder;
        if (convertView == null) {
            holder = new HomeworkHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder.newsContent = (TextView) convertView.findViewById(R.id.tv_news_content);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tv_new_publish_time);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_new_yuanzhang);
            holder.newMark = (ImageView) convertView.findViewById(R.id.iv_news_new);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.iv_news);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkHolder) convertView.getTag();
        }
        holder.newsContent.setText(homeworks.get(position).getDescription());
        holder.newsTitle.setText(homeworks.get(position).getTitle());
        holder.teacherName.setText(homeworks.get(position).getPublishName());
        holder.publishTime.setText(DateUtils.MMDDHHMM(homeworks.get(position).getDate()));

        Homework homework = homeworks.get(position);
        // imageUrls holds several addresses joined by semicolons. For example "a.jpg;b.jpg" splits
        // into two entries, and only the first, a.jpg, is loaded into the row image.
        final ArrayList<String> list = new ArrayList<>();
        if(!"".equals(homework.getImageUrls())) {
            final String splUrl[] = homework.getImageUrls().split(";");
            for (int j = 0; j < splUrl.length; j++) {
                list.add(splUrl[j]);
            }
        }
        // When no address is present, the pending load for this recycled ImageView is cancelled
        // first, so a late image from an earlier row cannot replace the placeholder.
        if (list.size() > 0){
            ImageLoader.getInstance().displayImage(list.get(0),
                    holder.newsImage, ImageLoaderUtils.getPhotoImageOption());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.newsImage);
            holder.newsImage.setImageResource(R.drawable.empty_pic);       //图片为空  显示空图
        }

        final String dateTime = DateUtils.YYMMDD(homework.getDate());

        final String curDate = DateUtils.getCurrentTime();
        // The new mark is shown only when the item's date, formatted by YYMMDD, is the same string
        // that getCurrentTime returns, so both helpers must produce the same format for the mark
        // to appear. Visibility is set in both branches because the row view may be recycled.
        if (!curDate.equals(dateTime)) {
            holder.newMark.setVisibility(View.GONE);
        } else {
            holder.newMark.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class HomeworkHolder {

        TextView teacherName;
        TextView publishTime;
        TextView newsTitle;
        TextView newsContent;

        ImageView newMark;
        ImageView newsImage;
    }
}
