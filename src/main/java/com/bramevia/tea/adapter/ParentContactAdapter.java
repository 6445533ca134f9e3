/*
 * Lists parent contacts with their name, phone, relationship and avatar, plus message, call and
 * leave-message buttons. All three buttons share one click listener passed in by the caller. Each
 * button's tag holds the row position, so that listener can tell which contact was tapped. The
 * contact list is supplied once, at construction.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 家长联系页面的适配器
 */
public class ParentContactAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ParConcat> contacts;
    /**
     * One listener serves every button of every row. It must read the view's getTag() to learn the
     * row position.
     */
    private View.OnClickListener clickListener;

    public ParentContactAdapter(Context context,
                                ArrayList<ParConcat> contact, View.OnClickListener clickListener) {
        this.context = context;
        // The list is stored as given, and the adapter has no method to replace it. Changes made
        // to this list later need a notifyDataSetChanged call from the owner before they show.
        this.contacts = contact;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Null or empty input gives zero rows.
        if (contacts != null && contacts.size() != 0) {
            return contacts.size();
        }
        return 0;
    }

    @Override
    public ParConcat getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemHolder holder;
        if (convertView == null) {
            holder = new ContactItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_home_concat, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_lsg_name);
            holder.phoneText = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            holder.avatarView = (CircleImageView) convertView
                    .findViewById(R.id.civ_mail_head);
            holder.relationText = (TextView) convertView
                    .findViewById(R.id.tv_relation);
            holder.callButton = (ImageButton) convertView
                    .findViewById(R.id.ibCallphone);
            holder.messageButton = (ImageButton) convertView
                    .findViewById(R.id.ibmessage);
            holder.leaveMessageButton = (ImageButton) convertView
                    .findViewById(R.id.ib_lea_msg);
            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }

        holder.nameText.setText(contacts.get(position).getName());
        holder.phoneText.setText(contacts.get(position).getPhone_num());
        holder.relationText.setText(contacts.get(position).getRelationship());

        // Loads the avatar asynchronously into the circular view, with the gray placeholder
        // options.
        ImageLoader.getInstance().displayImage(
                contacts.get(position).getAvatar_path(), holder.avatarView,
                ImageLoaderUtils.getGrayImageOption());
        
        // The listener and tag are set on every bind, because a recycled row's buttons would
        // otherwise still carry the previous row's position.
        holder.messageButton.setOnClickListener(clickListener);
        holder.messageButton.setTag(position);

        holder.callButton.setOnClickListener(clickListener);
        
        holder.leaveMessageButton.setOnClickListener(clickListener);
        holder.leaveMessageButton.setTag(position);

        // The order relative to the listener does not matter, because taps arrive only after
        // getView returns.
        holder.callButton.setTag(position);
        return convertView;
    }

    /**
     * Caches the row's child views, which are looked up once per inflation.
     */
    class ContactItemHolder {
        TextView nameText;
        TextView phoneText;
        TextView relationText;
        CircleImageView avatarView;
        ImageButton messageButton;
        ImageButton callButton;
        ImageButton leaveMessageButton;
    }

}
