/*
 * Fills a grid with one image per address from a list of strings. The list is set at construction
 * or replaced through setList, which triggers a redraw. Each cell inflates item_gv_pic_show once
 * and keeps its image view and progress bar in a PicShowHolder. On every bind, the cell starts a
 * Universal Image Loader request for that position's address into the cached image view.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bramevia.tea.R;

import java.util.ArrayList;

public class PicShowAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> picUrls;

    public PicShowAdapter(Context context) {
        this.context = context;
    }

    public PicShowAdapter(Context context, ArrayList<String> picUrls) {
        this.context = context;
        this.picUrls = picUrls;
    }

    public void setList(ArrayList<String> picUrls) {
        this.picUrls = picUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both show no cells.
        return picUrls != null && picUrls.size() != 0 ? picUrls.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicShowHolder holder;
        if (convertView == null) {
            holder = new PicShowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_pic_show, null);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.pb_iv_item);

            convertView.setTag(holder);
        } else {
            holder = (PicShowHolder) convertView.getTag();
        }

        // A request is started on every bind, so a recycled cell is always pointed at its current
        // address. The listener overrides only call the SimpleImageLoadingListener versions, so
        // start, failure and completion add no behaviour of their own here.
        ImageLoader.getInstance().displayImage(picUrls.get(position), holder.picImage, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                super.onLoadingStarted(uri, view);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                super.onLoadingFailed(uri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                super.onLoadingComplete(uri, view, bitmap);
            }
        });
        return convertView;
    }

    class PicShowHolder {

        ImageView picImage;
        ProgressBar loadingBar;
    }
}
