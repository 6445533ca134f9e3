/*
 * Shows a RecyclerView of photos by URL, using the photo display options from ImageLoaderUtils.
 * setList stores the list and redraws. onCreateViewHolder inflates the image row layout and caches
 * its image view, and onBindViewHolder starts the load for each position.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoItemHolder> {

    private LayoutInflater inflater;

    private Context context;

    private ArrayList<String> urls;

    public PhotoListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference, so later edits to it need another notify before they
     * show.
     */
    public void setList(ArrayList<String> urls) {
        this.urls = urls;
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_mea_show, parent, false);
        PhotoItemHolder holder = new PhotoItemHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.cv_rv_mea_show);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoItemHolder holder, int position) {
        // There is no null check here: every entry, null included, is handed to the loader as it
        // is.
        ImageLoader.getInstance().displayImage(urls.get(position), holder.imageView,
                ImageLoaderUtils.getPhotoImageOption());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so onBindViewHolder is not reached before
        // setList.
        if (urls != null && urls.size() != 0) {
            return urls.size();
        }
        return 0;
    }

    public static class PhotoItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoItemHolder(View itemView) {
            super(itemView);
        }
    }
}
