/*
 * Lists message contacts in a ListView, showing each one's name and a circular avatar loaded by
 * URL. setList replaces the backing list and redraws it. Rows are recycled through a
 * MailViewHolder kept as the view's tag, and the holder looks up both views once in its
 * constructor.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MailListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LmsgTeaModel> mails;

    public MailListAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<LmsgTeaModel> mails) {
        this.mails = mails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return mails != null && mails.size() != 0 ? mails.size() : 0;
    }

    @Override
    public LmsgTeaModel getItem(int i) {
        return mails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MailViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mail_list, null);
            holder = new MailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MailViewHolder) convertView.getTag();
        }
        holder.nameText.setText(mails.get(i).getName());
        // The avatar is requested again on every bind, so a recycled row gets the new contact's
        // image, with the gray display options from ImageLoaderUtils.
        ImageLoaderUtils.getImageLoader(context).displayImage(mails.get(i).getAvatar(), holder.avatarView, ImageLoaderUtils.getGrayImageOption());
        return convertView;
    }

    class MailViewHolder {
        TextView nameText;
        CircleImageView avatarView;

        /**
         * Finds both child views once, when the row is inflated, so that recycled rows skip the
         * lookups.
         */
        public MailViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_lsg_name);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_mail_head);
        }
    }
}
