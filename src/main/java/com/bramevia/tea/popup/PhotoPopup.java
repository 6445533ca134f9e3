/*
 * Offers two action buttons plus cancel, and the mode decides what the buttons launch. In mode 2
 * they open the camera, which writes to photoFile under request code 52, or an album picker under
 * request code 51. Those results go back to the hosting activity. In mode 1 they open the release
 * or movie screens with file_type 1 and the release type. The context must be an Activity.
 */
package com.bramevia.tea.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.activity.BabyMovieActivity;
import com.bramevia.tea.activity.BabyReleaseActivity;
import com.bramevia.tea.album.PickOrTakeImageActivity;
import com.bramevia.tea.base.BasePopupWindow;

import java.io.File;

public class PhotoPopup extends BasePopupWindow implements View.OnClickListener {


	Context context;

	TextView takePhotoView;
	TextView hintView;
	TextView albumView;
	TextView cancelView;

	//释放图片 还是发送图片 1 - > 释放图片  2 ->  发送图片
	int mode;
	//活动发布类型
	int releaseType;
	//照片相关
	private File photoFile;
	boolean useSystemPicker = false;
	int maxImages;

	public PhotoPopup(View contentView, int width, int height, int anInt) {
		super(contentView, width, height, anInt);
		this.setOutsideTouchable(false);
	}

	public PhotoPopup(View contentView, int width, int height) {
		super(contentView, width, height);
		this.setOutsideTouchable(false);
	}

	/**
	 * Only this constructor sets the context, mode and file that initViews and onClick rely on;
	 * the other two constructors leave them unset.
	 */
	public PhotoPopup(Context context, View contentView, int width, int height, int mode, int releaseType, File photoFile,
					  int maxImages, boolean useSystemPicker) {
		super(contentView, width, height);

		this.context = context;
		this.mode = mode;
		this.photoFile = photoFile;
		this.releaseType = releaseType;
		this.maxImages = maxImages;
		this.useSystemPicker = useSystemPicker;

		initViews();

		this.setOutsideTouchable(false);

	}

	private void initViews() {

		takePhotoView = contentView.findViewById(R.id.tv_take_photo);
		albumView = contentView.findViewById(R.id.tv_little_tv);
		cancelView = contentView.findViewById(R.id.tv_cancle);

		// Only mode 2 relabels the buttons; other modes keep the layout's text.
		if (mode == 2) {
			takePhotoView.setText(context.getString(R.string.take_photo));
			albumView.setText(context.getString(R.string.take_pic));
		} else if (mode == 1) {
		}

		takePhotoView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Each branch dismisses only after launching; with a mode other than 1 or 2, the two
		// action buttons do nothing.
		switch (v.getId()) {
			case R.id.tv_take_photo:
				if (mode == 2) {
					openCamera();
					dismiss();
				} else if (mode == 1) {
					openReleaseActivity();
					dismiss();
				}

				break;

			case R.id.tv_little_tv:
				if (mode == 2) {
					openAlbum();
					dismiss();
				} else if (mode == 1) {
					// Opens the movie screen with the same extras that openReleaseActivity sends.
					Intent i = new Intent(context, BabyMovieActivity.class);
					Bundle b = new Bundle();
					b.putInt("file_type", 1);
					b.putInt("ReleaseType", releaseType);
					i.putExtras(b);
					((Activity)context).startActivity(i);
					dismiss();
				}

				break;

			case R.id.tv_cancle:
				dismiss();
				break;
		}

	}

	/**
	 * 打开发布页面
	 */
	private void openReleaseActivity() {
		Intent i = new Intent(context, BabyReleaseActivity.class);
		Bundle b = new Bundle();
		b.putInt("file_type", 1);
		b.putInt("ReleaseType", releaseType);
		i.putExtras(b);
		((Activity)context).startActivity(i);
	}

	/**
	 * 打开相册
	 */
	protected void openAlbum() {
		// useSystemPicker chooses the platform picker; otherwise the in-app picker receives
		// maxImages as extra_nums. Both use request code 51.
		if (useSystemPicker) {
			Intent getAlbum = new Intent(Intent.ACTION_PICK);
			getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity)context).startActivityForResult(getAlbum, 51);
		} else {
			Intent intent = new Intent(context, PickOrTakeImageActivity.class);
			intent.putExtra("extra_nums", maxImages);
			((Activity)context).startActivityForResult(intent, 51);
		}
	}

	/**
	 * 打开相机
	 */
	protected void openCamera() {
		Intent cameraIntent = new Intent();
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// With EXTRA_OUTPUT set, the camera writes the full image to photoFile, which PhotoPicker
		// later reads by path.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		//加载照相机界面相关的值
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		((Activity)context).startActivityForResult(cameraIntent, 52);
	}
}
