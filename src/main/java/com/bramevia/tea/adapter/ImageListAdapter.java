/*
 * Backs a RecyclerView of images loaded by URL with the gray placeholder options, and passes row
 * taps to an optional listener. setList stores the URL list and redraws. onCreateViewHolder
 * inflates a row and caches its image view. onBindViewHolder loads or clears the image and sets up
 * the click.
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

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageItemHolder> {

    private LayoutInflater inflater;
    private Context context;

    private ArrayList<String> images;

    private ItemClickListener itemClickListener;

    /**
     * Only rows bound after this call get a click handler, because the handler is attached in
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ImageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<String> er_image) {
        images = er_image;
        this.notifyDataSetChanged();
    }

    @Override
    public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_mea_show, parent, false);
        ImageItemHolder holder = new ImageItemHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.cv_rv_mea_show);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageItemHolder holder, int position) {
        // A null entry skips loading and clears whatever the holder last showed.
        if (images.get(position) != null) {
            // Loading makes the view visible again; the null branch leaves visibility as it was.
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(images.get(position), holder.imageView,
                    ImageLoaderUtils.getGrayImageOption());
        } else {
            // Cancelling first stops an earlier pending load for this recycled view from filling
            // it after it has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time rather than the bound position, so a row that
                    // has moved since binding reports where it is now.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so binding never runs before setList.
        if (images != null && images.size() != 0) {
            return images.size();
        }
        return 0;
    }

    public static class ImageItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageItemHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
