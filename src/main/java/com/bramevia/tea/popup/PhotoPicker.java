/*
 * Drives picking a square image. checkPhoto prepares a camera file and shows a PhotoPopup, which
 * starts the album (request 51) or the camera (request 52), and the hosting activity must pass its
 * results to onActivityResult. Either source goes on to the system crop screen (request 53), and
 * the cropped bitmap reaches the callback as a successful ApiResult. Every step casts the context
 * to Activity.
 */
package com.bramevia.tea.popup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bramevia.tea.R;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoPicker {

	/**
	 * Used as the crop output size and again as the target size when decoding or scaling the
	 * result.
	 */
	private int cropWidth = 200;
	private int cropHeight = 200;

	//照片相关
	private File photoFile;
	private Uri photoUri;
	private Bitmap bitmap;


	private Context context;

	public PhotoPicker(Context context) {
		this.context = context;
	}


	public void checkPhoto(View view) {
		LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
		View popupWindowView = layoutInflater.inflate(R.layout.popup_check_photo, null);

		String sDCardDir = FileUtils.getSDPath();//获取跟目录
		if (sDCardDir != null) {
			// Names the file by the current time plus .jpg; if the folder cannot be made,
			// photoFile keeps its previous value.
			if (FileUtils.createDir(sDCardDir + "/ymj/icon")) {
				photoFile = new File(sDCardDir + "/ymj/icon", DateUtils.getCurrentTime() + ".jpg");
				photoUri = Uri.fromFile(photoFile);
			}
		} else {
			photoFile = null;
		}

		// Mode 2 gives camera and album buttons; the arguments set release type 0 and an image
		// limit of 1, and true selects the system album picker.
		PhotoPopup pop = new PhotoPopup(context, popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2, 0, photoFile, 1, true);
		pop.setAnimationStyle(R.style.popwin_anim_style);
		if (!pop.isShowing()) {
			//点击背景变暗
			WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
			// Dims the window while the popup shows; the dismiss listener restores alpha to 1.
			params.alpha = 0.5f;
			((Activity)context).getWindow().setAttributes(params);

			pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
					params.alpha = 1.0f;
					((Activity)context).getWindow().setAttributes(params);
				}
			});
		} else {
			pop.dismiss();
		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data, ResultCallback releaseActivity) {
		if (requestCode == 51) {
			// 从相册返回的数据
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					startCrop(data.getData(), cropWidth, cropHeight);
				}
			}
		} else if (requestCode == 52) {
			// 从相机返回的数据
			if (resultCode == Activity.RESULT_OK) {

				try {

					// Copying the file into the media store yields a content URI for the crop
					// screen; a null photoFile or a failed insert throws, is logged, and no crop
					// starts.
					startCrop(Uri.parse(MediaStore.Images.Media.insertImage(((Activity)context).getContentResolver(),
							photoFile.getAbsolutePath(), null, null)), cropWidth, cropHeight);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 53) {
			// 从剪切返回的数据
			if (data != null) {

				Uri uri = data.getData();

				if (uri != null) {
					// Content URIs are turned into a file path through getBitmap; other schemes
					// use the URI path directly.
					String path = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? getBitmap(uri) : uri.getPath();
					bitmap = BitmapUtils.decodeBitmapFromPath(path, cropWidth, cropHeight);
				} else {

					// With no URI, the bitmap arrives in the data extra, which the return-data
					// flag in startCrop requests.
					Bundle extras = data.getExtras();
					if (extras != null) {

						bitmap = (Bitmap) extras.get("data");
						bitmap = BitmapUtils.zoomImg(bitmap, cropWidth, cropHeight);
						//压缩
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

					}
				}
				// The callback fires only with a non-null bitmap.
				if (bitmap != null) {
					ApiResult apiResult = new ApiResult(ApiResult.SUCCESS, bitmap);
					releaseActivity.onResult(apiResult);
				}

			}
		}
	}

	/**
	 * Returns the DATA column of the first row for the URI, which is a file path, or null if the
	 * query or any cursor step throws.
	 */
	public String getBitmap(Uri uri) {

		String uri_path = null;
		try {
			ContentResolver resolver = ((Activity)context).getContentResolver();
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = ((Activity)context).managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			uri_path = cursor.getString(column_index);

		} catch (Throwable e1) {
			e1.printStackTrace();
		}

		return uri_path;
	}


	/**
	 * The result comes back with request code 53, either as a URI or as a bitmap in the extras.
	 */
	private void startCrop(Uri uri, int w, int h) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", w); // 输出图片大小
		intent.putExtra("outputY", h);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		((Activity)context).startActivityForResult(intent, 53);
	}

}
