/*
 * Lists push messages, each row showing a time, a type icon beside the title and a content line.
 * setList replaces the list and addList appends to it, creating it when null. Rows reuse a
 * PushMsgViewHolder stored in the row's tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.PushMsg;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;

public class PushMsgAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PushMsg> messages;

	public PushMsgAdapter(Context context) {
		this.context = context;
	}

	/** 设置 list **/
	public void setList(ArrayList<PushMsg> messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list both give 0 rows.
		return messages == null || messages.size() == 0 ? 0 : messages.size();
	}

	/** 添加 list **/
	public void addList(ArrayList<PushMsg> list) {
		// Null or empty input returns without refreshing the list.
		if (list == null || list.size() == 0)
			return;
		if (messages == null) {
			messages = new ArrayList<>();
		}
		for (PushMsg player : list) {
			this.messages.add(player);
		}
		this.notifyDataSetChanged();

	}

	@Override
	public PushMsg getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMsgViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder = new PushMsgViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PushMsgViewHolder) convertView.getTag();
		}

		// The message date is formatted by DateUtils.MMDDHHMM.
		holder.timeView.setText(DateUtils.MMDDHHMM(getItem(position).getDate()));
		// The first row hides its divider and every later row shows it, so lines appear only
		// between messages.
		if (position == 0) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		// Type 1 gets the system icon and type 2 the general icon; any other type keeps whatever
		// icon the recycled row already had.
		if (getItem(position).getType() == 1) {
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.system_message), null, null, null);
		} else if (getItem(position).getType() == 2) {
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.genera_message), null, null, null);
		}

		// Content type 1 shows the message text and type 2 shows the new_voice_msg string; any
		// other value leaves the recycled row's previous text.
		if (getItem(position).getContent_type() == 1)
			holder.contentView.setText(getItem(position).getContent());
		if (getItem(position).getContent_type() == 2)
			holder.contentView.setText(context.getString(R.string.new_voice_msg));
		return convertView;
	}

	class PushMsgViewHolder {
		TextView contentView;
		TextView titleView;
		TextView timeView;
		View lineView;

		/**
		 * Looks up the four views once per inflated row, so getView skips findViewById on reuse.
		 */
		public PushMsgViewHolder(View rootView) {
			this.contentView = (TextView) rootView.findViewById(R.id.tv_push_content);
			this.titleView = (TextView) rootView.findViewById(R.id.tv_push_title);
			this.timeView = (TextView) rootView.findViewById(R.id.tv_push_time);
			this.lineView = rootView.findViewById(R.id.v_line);


		}

	}

}
