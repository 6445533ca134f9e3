/*
 * Lists comments in a ListView, one row per comment, in the form "name:content" with the name part
 * coloured. Rows are recycled through a view holder stored as the view's tag. The list given to
 * the constructor is kept by reference, so changes to it show only after the caller notifies the
 * adapter.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.Comments;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Comments> comments;

    public CommentAdapter(Context context, ArrayList<Comments> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of zero, so getView is never reached without
        // data.
        if (comments != null && comments.size() != 0) {
            return comments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Comments getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // The holder is created only when a row is first inflated; recycled rows get it back from
        // the tag, which skips repeating findViewById.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_show);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        String str = comments.get(position).getUserName() + ":" + comments.get(position).getContent();

        String userName = comments.get(position).getUserName();
        String content = comments.get(position).getContent();

        // The coloured span runs from 0 to userName.length()+1 so that it includes the colon: for
        // "Amy" it covers indices 0 to 4, which is "Amy:".
        SpannableString span=new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                .ymj_blue)),
                0, userName.length()+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//setSpan 设置要改变的字体符，设置特殊字符样式
        holder.contentText.setText(span);
        return convertView;
    }

    class CommentViewHolder {
        TextView contentText;
    }

}
