/*
 * Lists cameras, each row showing a name, a thumbnail loaded through the shared image loader, and
 * an opening-time line. setList replaces the list, while addChatAudio and addList append to it.
 * Each of these creates the list if it is still null and refreshes the view. Rows reuse a
 * CameraViewHolder stored in the row's tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.CamOpenTime;
import com.bramevia.tea.models.CameraInfo;
import com.bramevia.tea.models.Chat;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CameraAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Only ever null here, so rows without a thumbnail path have their image cleared.
	 */
	private Bitmap defaultBitmap = null;
	/**
	 * Null until the first setList, addChatAudio or addList; getCount reports 0 while it is null.
	 */
	private ArrayList<CameraInfo> cameras;

	public CameraAdapter(Context context) {
		this.context = context;
	}

	public void update(){
		this.notifyDataSetChanged();
	}

	/** 设置 list **/
	public void setList(ArrayList<CameraInfo> cameras) {
		this.cameras = cameras;
		this.notifyDataSetChanged();
	}

	// 增加聊天语音
	public void addChatAudio(CameraInfo chatAudio) {

		if (cameras == null) {
			cameras = new ArrayList<>();
		}
		this.cameras.add(chatAudio);
		this.notifyDataSetChanged();
	}

	/** 添加 list **/
	public void addList(ArrayList<CameraInfo> list) {
		// Null or empty input returns without refreshing the list.
		if (list == null || list.size() == 0)
			return;
		if (cameras == null) {
			cameras = new ArrayList<>();
		}
		for (CameraInfo player : list) {
			this.cameras.add(player);
		}
		this.notifyDataSetChanged();

	}

	/** 删除 **/
	public void deleteChatAudio(Chat chat) {
		if (cameras == null) {
			return;
		}
		cameras.remove(chat);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cameras == null ? 0 : cameras.size();
	}

	@Override
	public CameraInfo getItem(int position) {
		return cameras.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraViewHolder holder = null;
		if (convertView == null) {
			holder = new CameraViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_on_line, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_camer_name);
			holder.openTimeView = (TextView) convertView.findViewById(R.id.tv_camer_open);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_default_online);
			convertView.setTag(holder);
		} else {
			// A reused row still shows the previous item, so every field below is set again for
			// this position.
			holder = (CameraViewHolder) convertView.getTag();
		}

		holder.nameView.setText(getItem(position).getName());

		if (getItem(position).getThumb_path() != null) {
			ImageLoaderUtils.getImageLoader(context).displayImage(getItem(position).getThumb_path(),
					holder.thumbView);
		} else {
			// Stops any load started for an earlier item in this recycled row, so it cannot later
			// overwrite this row's image.
			ImageLoaderUtils.getImageLoader(context).cancelDisplayTask(holder.thumbView);
			holder.thumbView.setImageBitmap(defaultBitmap);
		}
		if (getItem(position).getSetTimes() != null && getItem(position).getSetTimes().size() > 0) {
			// Only the first CamOpenTime is shown; a start of "8:00" and an end of "17:30" give
			// the camera_open text followed by "8:00~17:30".
			String time = context.getResources().getString(R.string.camera_open)
					+ ((CamOpenTime) getItem(position).getSetTimes().get(0)).getStartTime() + "~"
					+ ((CamOpenTime) getItem(position).getSetTimes().get(0)).getEndTime();

			holder.openTimeView.setText(time);
			holder.openTimeView.setVisibility(View.VISIBLE);
		} else {
			// With no set times the row falls back to the whole day, 0:00~23:59.
			String time = context.getResources().getString(R.string.camera_open) + "0:00~23:59";
			holder.openTimeView.setText(time);
			holder.openTimeView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class CameraViewHolder {
		TextView nameView;
		TextView openTimeView;
		ImageView thumbView;
	}

}
