/*
 * Displays a list of image URLs as a grid of thumbnails, loading each URL into its cell through
 * the shared Universal Image Loader instance with the gray image options. The URL list is fixed at
 * construction. Newly inflated cells register their holder in holders, while recycled cells reuse
 * the holder from the view tag and only get a new URL and image.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * @Description:通用的GridPicAdapter（直接使用图片的URL）
 */
public class GridPicAdapter extends BaseAdapter {
    private Context context;
    ArrayList<String> urls; //目前url的集合
    /**
     * Gains one entry for each inflated cell; recycled cells add nothing, and nothing here removes
     * entries.
     */
    ArrayList<PicViewHolder> holders = new ArrayList<>();

    public GridPicAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        // Keeps the caller's list by reference, so later changes to it appear after the next
        // refresh.
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null || urls.size() == 0 ? 0 : urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PicViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_pic, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_state_gv);
            holders.add(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }
        // Records which URL the cell currently shows, updated on each bind including reuse.
        viewHolder.url = urls.get(position);
        ImageLoader.getInstance().displayImage(getItem(position), viewHolder.image, ImageLoaderUtils.getGrayImageOption());
        return convertView;
    }

    /*-------------------------------------- 内部类 --------------------------------------*/

    class PicViewHolder {
        ImageView image;
        String url;
    }
}
