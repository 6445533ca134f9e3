/*
 * Feeds a ListView from a list of class models, with one row per entry showing the class name.
 * Rows are recycled through a holder stored in the row's tag, so each bind only rewrites the name
 * text and its tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.ClassModel;

import java.util.List;

public class ClassListAdapter extends BaseAdapter {

	private Context context;
	private List<ClassModel> classes;

	public ClassListAdapter(Context context, List<ClassModel> classes) {
		super();
		this.context = context;
		this.classes = classes;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list view can be built before any data
		// arrives.
		if (classes != null && classes.size() != 0) {
			return classes.size();
		}
		return 0;
	}

	@Override
	public ClassModel getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassItemHolder holder;

		if (convertView == null) {
			holder = new ClassItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_class, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_filter_name);

			convertView.setTag(holder);
		} else {
			holder = (ClassItemHolder) convertView.getTag();
		}

		holder.nameView.setText(classes.get(position).getName());
		// Stores the class id on the name view, so a click handler can read the id from the view
		// without looking it up in the list.
		holder.nameView.setTag(classes.get(position).getId());
		return convertView;
	}

	private class ClassItemHolder {
		private TextView nameView;
	}
}
