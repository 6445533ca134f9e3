/*
 * Lists notices in a ListView. Notifications of type 1 appear as a date with a fixed icon. All
 * other types show date, teacher name, title and an image loaded from a URL. Rows are recycled
 * through a holder kept as the view's tag, so each branch must set every view it depends on,
 * including visibility.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.New;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference from the constructor; there is no setter, so the list can change only
	 * through the caller's own reference.
	 */
	private ArrayList<New> notices;

	public NoticeAdapter(Context context, ArrayList<New> noticelist) {
		super();
		this.context = context;
		this.notices = noticelist;
	}

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	@Override
	public New getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.class_notic_item_page, null);
			holder = new NoticeViewHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.class_time);
			holder.teacherNameText = (TextView) convertView.findViewById(R.id.class_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.class_img);
			holder.contentText = (TextView) convertView.findViewById(R.id.class_content);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		New notice = notices.get(position);
		// Type 1 hides the content and teacher name fields and sets only the date and a fixed
		// icon.
		if (notice.getNotifictionType() == 1) {
			holder.dateText.setText(notice.getDate());
			// Cancels a pending URL load on this recycled ImageView first; otherwise an image
			// requested for an earlier notice could replace the fixed icon when it arrives.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			holder.imageView.setImageResource(R.drawable.pay_notice_icon);
			holder.contentText.setVisibility(View.GONE);
			holder.teacherNameText.setVisibility(View.GONE);
		} else {
			// Makes both fields visible again, because a recycled row may last have shown a type 1
			// notice that hid them.
			holder.contentText.setVisibility(View.VISIBLE);
			holder.teacherNameText.setVisibility(View.VISIBLE);
			holder.dateText.setText(notice.getDate());
			holder.teacherNameText.setText(notice.getTeacherName());
			// The whole getImageUrls string is passed as a single URI, with the photo display
			// options from ImageLoaderUtils.
			ImageLoader.getInstance().displayImage(notice.getImageUrls(), holder.imageView, ImageLoaderUtils.getPhotoImageOption());
			holder.contentText.setText(notice.getTitle());
		}
		return convertView;
	}

	static class NoticeViewHolder {
		TextView dateText;
		TextView teacherNameText;
		ImageView imageView;
		TextView contentText;
	}

}
