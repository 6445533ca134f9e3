/*
 * Adapts a list of New items to rows of the item_news layout, each showing the title, description,
 * teacher name, publish time, first picture and a mark for today's items. setNewsList replaces the
 * list, and addList appends a batch, creating the list when none exists; each notifies the list
 * view. Row views are recycled, with their child views cached in a NewsHolder kept as the view
 * tag. Every field is rewritten on each bind, so no value carries over from the row the view
 * showed before.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.New;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<New> newsList;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public NewsAdapter(Context context, ArrayList<New> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public void setNewsList(ArrayList<New> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<New> newsList) {
        // An empty or null batch is ignored and causes no redraw.
        if (newsList != null && newsList.size() != 0) {
            if (this.newsList == null) {
                this.newsList = new ArrayList<>();
            }
            for (New news : newsList) {
                this.newsList.add(news);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getItem is not reached before data is set.
        return newsList != null && newsList.size() != 0 ? newsList.size() : 0;
    }

    @Override
    public New getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        if (convertView == null) {
            holder = new NewsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder.newsContent = (TextView) convertView.findViewById(R.id.tv_news_content);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tv_new_publish_time);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_new_yuanzhang);
            holder.newMark = (ImageView) convertView.findViewById(R.id.iv_news_new);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.iv_news);
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        holder.newsContent.setText(newsList.get(position).getDescription());
        holder.newsTitle.setText(newsList.get(position).getTitle());
        holder.teacherName.setText(newsList.get(position).getTeacherName());
        holder.publishTime.setText(DateUtils.MMDDHHMM(newsList.get(position).getPublishDate()));

        New news = getItem(position);
        final ArrayList<String> list = new ArrayList<>();
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the list
        // empty and the placeholder image is shown. A value such as "x.png;y.png" gives two
        // entries, and only x.png is displayed.
        if(!TextUtils.isEmpty(news.getImageUrls())) {
            final String splUrl[] = news.getImageUrls().split(";");
            for (int j = 0; j < splUrl.length; j++) {
                list.add(splUrl[j]);
            }
        }
        if (list.size() > 0){
            ImageLoader.getInstance().displayImage(list.get(0),
                    holder.newsImage, ImageLoaderUtils.getPhotoImageOption());
        }else{
            // Cancelling first stops an image that is still loading for the row previously bound
            // to this view from replacing the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.newsImage);
            holder.newsImage.setImageResource(R.drawable.empty_pic);       //图片为空  显示空图
        }

        final String dateTime=DateUtils.YYMMDD(news.getPublishDate());

        final String curDate=DateUtils.getCurrentTime();
        // The mark appears only when the publish date formatted by YYMMDD equals the string from
        // getCurrentTime, which requires both to use the same format.
        if(!curDate.equals(dateTime)){
            holder.newMark.setVisibility(View.GONE);
        }else
        {
            holder.newMark.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class NewsHolder {

        TextView teacherName;
        TextView publishTime;
        TextView newsTitle;
        TextView newsContent;

        ImageView newMark;
        ImageView newsImage;
    }
}
