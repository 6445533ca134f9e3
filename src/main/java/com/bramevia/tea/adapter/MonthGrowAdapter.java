/*
 * Lists growth history by month. Each row shows a formatted entry count, a month label with two
 * characters highlighted, and the month's first image. setList swaps the data and redraws, and
 * getView binds through a holder cached in the row's tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.models.BabyGrowMonth;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;

/**
 * @function 宝宝成长页面历史成长日志适配器
 */
public class MonthGrowAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<BabyGrowMonth> months;

	public MonthGrowAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<BabyGrowMonth> months) {
		this.months = months;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (months != null && months.size() != 0) {
			return months.size();
		}
		return 0;
	}

	@Override
	public BabyGrowMonth getItem(int position) {
		return months.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthItemHolder holder;
		if (convertView == null) {
			holder = new MonthItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_history_grow, null);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_ht_time);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_ht_count);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_ht_grow);
			convertView.setTag(holder);
		} else {
			holder = (MonthItemHolder) convertView.getTag();
		}
		// The resource string is a format pattern, filled with the month's count through
		// String.format.
		final String format = context.getString(R.string.month_grow_count);
		final String countString = String.format(format, months.get(position)
				.getCount());
		holder.countText.setText(countString);
		Spannable content = new SpannableString(
				DateUtils.YYMMo(months.get(position).getYear()));
		// Colours the characters at indices 5 and 6 green; the end index 7 is exclusive. The label
		// from DateUtils.YYMMo must be at least 7 characters long, or setSpan throws
		// IndexOutOfBoundsException.
		content.setSpan(new ForegroundColorSpan(Color.GREEN), 5, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same two characters to 72 pixels, because AbsoluteSizeSpan with one
        // argument takes pixels, not dp.
        content.setSpan(new AbsoluteSizeSpan(72), 5, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.timeText.setText(content);
		// Only the first ';'-separated path is shown. For "a.jpg;b.jpg" that is "a.jpg", and a
		// path without ';' is used whole.
		ImageLoader.getInstance().displayImage(
				months.get(position).getImgPath().split(";")[0],
				holder.imageView);



		return convertView;
	}

	class MonthItemHolder {
		TextView timeText;
		TextView countText;
		ImageView imageView;
	}

}
