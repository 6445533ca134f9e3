package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Row adapter for message threads: avatar, name, last content, time and an unread-count badge.
 */
public class LeaveMsgAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<LmsgTeaModel> leaveMsgs;

    public LeaveMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and refreshes. Null gives an empty list.
     */
    public void setList(ArrayList<LmsgTeaModel> leaveMsgs) {
        this.leaveMsgs = leaveMsgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no item is read before setList.
        return leaveMsgs != null && leaveMsgs.size() != 0 ? leaveMsgs.size() : 0;
    }

    @Override
    public LmsgTeaModel getItem(int position) {
        return leaveMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveMsgHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leavea_msg, null);
            holder = new LeaveMsgHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeaveMsgHolder) convertView.getTag();
        }

        // DateUtils.HHmm is only given a non-null, non-empty date. Otherwise the time text is left
        // as it is.
        if (leaveMsgs.get(position).getDate() != null && !"".equals(leaveMsgs.get(position).getDate())) {
            holder.timeText.setText(DateUtils.HHmm(leaveMsgs.get(position).getDate()));
        }
        holder.nameText.setText(leaveMsgs.get(position).getName());
        holder.contentText.setText(leaveMsgs.get(position).getContent());
        // The badge is hidden when the thread is read or its count is 0, and shown otherwise.
        if (leaveMsgs.get(position).isRead()||leaveMsgs.get(position).getCount() == 0) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            // The + "" makes the count a string. An int would be taken by setText as a resource
            // id.
            holder.countText.setText(leaveMsgs.get(position).getCount() + "");
        }
        ImageLoaderUtils.getImageLoader(context).displayImage(leaveMsgs.get(position).getAvatar(), holder.avatarImage, ImageLoaderUtils.getGrayImageOption());

        return convertView;
    }


    class LeaveMsgHolder {

        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView countText;

        CircleImageView avatarImage;

        /**
         * Looks up all row views once, when the row is inflated.
         */
        public LeaveMsgHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.tv_lsg_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_lsg_content);
            countText = (TextView) itemView.findViewById(R.id.tv_lemsg_rain);
            timeText = (TextView) itemView.findViewById(R.id.tv_lsg_time);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.civ_header);
        }
    }
}
