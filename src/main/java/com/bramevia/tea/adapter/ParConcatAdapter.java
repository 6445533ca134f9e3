/*
 * Lists contacts as rows that each show a name and a circular avatar loaded from the entry's
 * avatar path. The entries are fixed at construction, and each row is bound through a view holder
 * stored in the view's tag. The image is loaded through the shared Universal Image Loader instance
 * with the gray image options.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * @Description:家校联系中老师的列表
 */
public class ParConcatAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null counts as zero rows in getCount.
     */
    private ArrayList<ParConcat> items;

    public ParConcatAdapter(Context context, ArrayList<ParConcat> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public ParConcat getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConcatViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            viewHolder = new ConcatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cv_text, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.cv_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConcatViewHolder) convertView.getTag();
        }
        // Both the name and the avatar are rebound on every call, so reused rows do not keep the
        // previous entry's data.
        viewHolder.nameText.setText(items.get(position).getName());
        ImageLoader.getInstance().displayImage(items.get(position).getAvatar_path(), viewHolder.avatarView, ImageLoaderUtils.getGrayImageOption());
        return convertView;
    }
    /*-------------------------------------- 内部类 --------------------------------------*/
    class ConcatViewHolder {
        TextView nameText;
        CircleImageView avatarView;
    }
}
