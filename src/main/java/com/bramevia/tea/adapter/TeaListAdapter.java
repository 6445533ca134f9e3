/*
 * Shows a RecyclerView of circular avatars loaded by URL with the gray placeholder options.
 * setList stores the URL list and redraws. Each created holder caches its CircleImageView, and
 * each bind makes it visible and starts the load.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeaListAdapter extends RecyclerView.Adapter<TeaListAdapter.TeaItemHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> items;

    public TeaListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference, so later changes to it appear only after another
     * notify.
     */
    public void setList(ArrayList<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public TeaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_tea_show, parent, false);
        TeaItemHolder holder = new TeaItemHolder(view);
        holder.avatarView = (CircleImageView) view.findViewById(R.id.cv_rv_tea_show);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeaItemHolder holder, int position) {
        // Visibility is forced on every bind, so a recycled avatar view always shows.
        holder.avatarView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(items.get(position), holder.avatarView,
                ImageLoaderUtils.getGrayImageOption());

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, and binding then never reads items.
        if (items != null && items.size() != 0) {
            return items.size();
        }
        return 0;
    }

    public static class TeaItemHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;

        public TeaItemHolder(View itemView) {
            super(itemView);
        }
    }
}
