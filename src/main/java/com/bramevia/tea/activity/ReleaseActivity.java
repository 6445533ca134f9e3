package com.bramevia.tea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.ImageItem;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.network2.RecordUploader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发布新的新闻或作业
 */
public class ReleaseActivity extends BaseTitleActivity {

	@BindView(R.id.et_big_title)
	EditText etBigtitle;
	@BindView(R.id.et_litle_name)
	EditText etLittletitle;

	@BindView(R.id.et_content)
	EditText etContent;

	@BindView(R.id.gv_releas)
	GridView gvReleas;

	@BindView(R.id.rl_news_little)
	RelativeLayout rlLittle;
	@BindView(R.id.rl_news_big)
	RelativeLayout rlBig;
	@BindView(R.id.rl_check_class)
	RelativeLayout rlCheck;

	@BindView(R.id.tv_little_name)
	TextView tvLittle;
	@BindView(R.id.tv_check_class)
	TextView tvCheck;

	private android.support.v7.app.AlertDialog alertDialog; // 提示窗口
	private String titleText; // 标题
	private String pendingText; // 副标题
	private String contentText; // 内容
	private int popupMode = 0; // 弹窗模式

	public static Bitmap addBitmap; // 增加图片的Bitmap
	public int loadedCount = 0; // 加载图片的数量

	private PicGridAdapter gridAdapter;

	private final static int TYPE_HOMEWORK = 2; // 发布作业
	private int newsType = 0; // 新闻类型

	ArrayList<ClassModel> classList = null; // 班级数据
	private int selectedClassPos = -1;
	private Dialog deleteDialog;// 删除图片的对话框
	private File photoFile;// 拍照保存的文件

	public ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();

	@Override
	public int getContentView() {
		return R.layout.activity_relase_news;
	}

	@Override
	public void initViewById() {
		ButterKnife.bind(this);
	}

	@Override
	public void initActionBarTitle() {
		spinnerView.setVisibility(View.GONE);
		// "nhn" selects the layout: 1 news, 2 homework, 3 notice. Any other value leaves the
		// layout as inflated.
		newsType = getIntent().getIntExtra("nhn", 0);
		if (newsType == TYPE_HOMEWORK) { // 发布作业
			titleName.setText(getString(R.string.release_work));
			titleName.setVisibility(View.VISIBLE);
			menuTextView.setVisibility(View.VISIBLE);

			rlBig.setVisibility(View.GONE);
			rlCheck.setVisibility(View.VISIBLE);

			tvLittle.setText(getString(R.string.work_title));
			menuTextView.setText(getString(R.string.release));
		} else if (newsType == 1) { // 发布新闻
			titleName.setText(getString(R.string.release_new));
			menuButton.setVisibility(View.GONE);

			rlBig.setVisibility(View.GONE);
			rlLittle.setVisibility(View.VISIBLE);
			rlCheck.setVisibility(View.GONE);

			menuTextView.setVisibility(View.VISIBLE);
			menuTextView.setText(getString(R.string.release));
		} else if (newsType == 3) {// 发布通知

			titleName.setVisibility(View.VISIBLE);
			titleName.setText(getString(R.string.release_notice));

			rlBig.setVisibility(View.GONE);
			rlCheck.setVisibility(View.VISIBLE);

			tvLittle.setText(getString(R.string.notice_title));
			menuTextView.setText(getString(R.string.release));
			menuTextView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Refreshes the grid when coming back, for example from the preview screen.
	 */
	@Override
	protected void onRestart() {
		gridAdapter.update();
		super.onRestart();
	}

	@Override
	public void initValue() {

		addBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.post_add);
		gvReleas.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new PicGridAdapter(this);
		gridAdapter.update(); // 更新gridview
		gvReleas.setAdapter(gridAdapter);
		gvReleas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position equal to imageList.size() is the trailing add tile, present only while
				// fewer than 9 images are held; tapping it opens the photo popup instead of the
				// preview.
				if (position == imageList.size()) {
					showPhotoPopup();
				} else {

					Intent intent = new Intent(ReleaseActivity.this,
							PreviewPicActivity.class);
					intent.putExtra("image_index", position);
					ArrayList<String> list = new ArrayList<String>();
					if (imageList != null && imageList.size() > 0) {
						for (int i = 0; i < imageList.size(); i++) {
							list.add(imageList.get(i).getImagePath());
						}
					}
					intent.putExtra("image_urls", list);
					startActivity(intent);
				}

			}
		});
	}

	private void showPhotoPopup() {
		// 显示popup
		View v = getLayoutInflater().inflate(R.layout.popup_check_photo, null);
		// The camera target lives under the SD path in ymj/icon, named by the current time. It is
		// set to null without an SD path, and it keeps its earlier value if the directory cannot
		// be created.
		String cahceDir = FileUtils.getSDPath();
		if (cahceDir != null) {
			if (FileUtils.createDir(cahceDir + "/ymj/icon")) {
				photoFile = new File(cahceDir + "/ymj/icon",
						DateUtils.getCurrentTime() + ".jpg");
			}
		} else {
			photoFile = null;
		}

		int maxSlt = 0;
		// Selection limit is 9 minus the images already held, floored at 0; with 3 images it is
		// 6.
		if (imageList != null && 9 - imageList.size() > 0) {
			maxSlt = 9 - imageList.size();

		}
		// photoFile is handed over here so the camera result (request 52) reads the same file.
		PhotoPopup popup = new PhotoPopup(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 2, popupMode, photoFile,
				maxSlt, false);
		// 设置动画效果
		popup.setAnimationStyle(R.style.popwin_anim_style);

		// 如果当前不可见，设置其可见，否则，设置其不可见
		if (!popup.isShowing()) {
			// 背景变暗
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the window behind the popup; the dismiss listener restores alpha to 1.0.
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);

			popup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);

			// 设置弹窗消失时，背景还原
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);

				}
			});
		} else {
			popup.dismiss();
		}

	}

	/**
	 * Resolves a content Uri to its DATA column path; returns null if the query or cursor access
	 * fails.
	 */
	public String getBitmap(Uri mSaveUri) {
		String strs = null;
		try {
			getContentResolver();

			String[] proj = {MediaStore.Images.Media.DATA};

			Cursor cursor = managedQuery(mSaveUri, proj, null,
					null, null);

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			strs = cursor.getString(column_index);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return strs;
	}

	/**
	 * 
	 * 拍照的回调 多选
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> selectePics = null;
		switch (requestCode) {
			case 51 : // 跳转图片选择然后保存
				if (resultCode == Activity.RESULT_OK) {

					// The size check runs once before the loop; every path in the returned list is
					// then added.
					if (data != null && imageList.size() < 9) {
						if (resultCode == Activity.RESULT_OK) {

							selectePics = (ArrayList<String>) data
									.getSerializableExtra("data");

							// An exception stops the remaining paths; items added before it stay
							// in imageList.
							try {
								for (String cpath : selectePics) {

									String fileName = String.valueOf(System
											.currentTimeMillis()) + ".jpg";
									ImageItem item = new ImageItem();
									// The compressed copy is what gets uploaded, while the
									// original path is used for display and preview.
									String picPath = FileUtils.saveBitmap(
											BitmapUtils
													.compressImageFromFile(cpath),
											fileName);
									item.setImagePath(cpath);
									item.setUpLoadImagePath(picPath);
									item.setThumbnailPath(System
											.currentTimeMillis() + ".jpg");
									imageList.add(item);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				}
				break;
			case 52: // 照相
				if (resultCode == Activity.RESULT_OK) {

					if (imageList.size() < 9) {
						if (resultCode != Activity.RESULT_OK) {
							return;
						}

						try {
							String fileName = String.valueOf(System
									.currentTimeMillis()) + ".jpg";

							// photoFile is null when no SD path was found; the resulting exception
							// is caught and no item is added.
							Bitmap tmp = BitmapUtils
									.compressImageFromFile(photoFile
											.getAbsolutePath());
							String picPath = FileUtils
									.saveBitmap(tmp, fileName);

							ImageItem item = new ImageItem();
							item.setBitmap(tmp);
							item.setImagePath(photoFile.getAbsolutePath());
							item.setUpLoadImagePath(picPath);
							imageList.add(item);

						} catch (Throwable e) {
							e.printStackTrace();
						}

					}
				}

				break;
		}
	}

	@Override
	public void onFirstResume() {
		account = AccountManager.getDefAccount();
		loadClasses(account.getId());// 查询班级

	}

	private void loadClasses(int uid) {
		ClassDataLoader loader = new ClassDataLoader(this, classListCallback);
		loader.getAllClass(uid);
	}

	@Override
	public void doAction() {
		picPoster = new RecordUploader(this, postCallback);
		newsPoster = new RecordUploader(this, releaseCallback);
		// The loading dialog is shown before validation; isCheck dismisses it on each failed rule.
		showLoadingDialog();
		if (isCheck()) {
			// With images, the pictures are uploaded first and postCallback posts the record with
			// the returned "data"; without images the record is posted with an empty image field.
			if (imageList.size() != 0) { // 有图片
				ArrayList<String> upList = new ArrayList<String>();
				for (ImageItem imagePath : imageList) {
					upList.add(imagePath.getUpLoadImagePath());
				}
				picPoster.postPisc(1, upList, "addBabyShowTime", account);
			} else { // 没有图片
				try {
					newsPoster.postNHN(newsType, titleText, selectedClassPos,
							account, "", contentText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	public boolean isCheck() {
		boolean falg = false;
		// The title is always read from the little-title field, trimmed, for every type.
		titleText = etLittletitle.getText().toString().trim();
		contentText = etContent.getText().toString().trim();

		// Only type 1 may be posted without a class; -1 means no class has been picked.
		if (newsType != 1 && selectedClassPos == -1) {
			ToastUtil.t("未选择班级");
			dismissLoadingDialog();
		} else if (StringUtils.isEmpty(titleText)) {
			ToastUtil.t("未输入标题内容");
			dismissLoadingDialog();
		} else if (StringUtils.isEmpty(contentText)) {
			ToastUtil.t("未输入正文内容");
			dismissLoadingDialog();
		} else {
			falg = true;
		}
		return falg;
	}

	@OnClick({R.id.rl_check_class})
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.rl_check_class: // 班级选择
				View view = getLayoutInflater().inflate(R.layout.popup_class,
						null);
				ClassSelectPopup popup = new ClassSelectPopup(this,
						view, classList, ViewGroup.LayoutParams.MATCH_PARENT, -1, tvCheck,
						new ClassSelectPopup.PositionCallback() {

							@Override
							public void setPostion(int position) {
								// Index into classList as chosen in the popup; passed to postNHN
								// as the class.
								selectedClassPos = position;
							}
						});

				// 设置动画效果
				popup.setAnimationStyle(R.style.anim_popup_guid);
				if (!popup.isShowing()) {
					popup.showAsDropDown(rlCheck, 0, 0);
				} else {
					popup.dismiss();
				}

				break;

		}
	}

	private RecordUploader picPoster;// 发布图片新闻
	private RecordUploader newsPoster;// 发布文字新闻

	/**
	 * 查询班级回调
	 */
	private UpdateCallback classListCallback = new UpdateCallback() {

		public void notifyUpdateForFailture(String obj) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissLoadingDialog();
				}
			});
			ToastUtil.t(obj);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void notifyUpdateForSuccess(Object obj) {

			classList = (ArrayList<ClassModel>) obj;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Posted to the UI thread because the view is touched; shows the first class
					// of the result, if there is one.
					if (!classList.isEmpty()) {
						spinnerView.setText(classList.get(0).getName());
					}
				}
			});

		}
	};
	/***
	 * 添加新闻成功
	 */
	private UpdateCallback releaseCallback = new UpdateCallback() {
		@Override
		public void notifyUpdateForFailture(String obj) {
			dismissLoadingDialog();
			ToastUtil.t(obj);
		}

		@Override
		public void notifyUpdateForSuccess(Object obj) {

			dismissLoadingDialog();
			// Closes any open SchoolNewsActivity before starting a new one with the same type.
			ActivityStack.finish(SchoolNewsActivity.class);
			Intent intent = new Intent(ReleaseActivity.this,
					SchoolNewsActivity.class);
			intent.putExtra("nhn", newsType);
			startActivity(intent);
			finish();

		}
	};

	/**
	 * 上传图片的回调
	 */
	private UpdateCallback postCallback = new UpdateCallback() {

		public void notifyUpdateForFailture(String obj) {
			dismissLoadingDialog();
			ToastUtil.t(obj);
		}

		public void notifyUpdateForSuccess(Object obj) {
			String s = (String) obj;

			String data = null;
			try {
				// The "data" string from the upload response becomes the image field of the
				// record.
				data = new JSONObject(s).getString("data");
				newsPoster.postNHN(newsType, titleText, selectedClassPos,
						account, data, contentText);

			} catch (Exception e) {
				e.printStackTrace();
				dismissLoadingDialog();
				ToastUtil.t(String.valueOf(e.getMessage()));
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void dismissAlertDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	@SuppressLint("HandlerLeak")
	public class PicGridAdapter extends BaseAdapter {
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private int selectedPosition = -1;

		public PicGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() { // 不停加载图片
			loading();
		}

		public int getCount() {
			// With 9 images the count stays 9, so no add tile is produced; below that one extra
			// slot is added.
			if (imageList.size() == 9) {
				return 9;
			}
			return (imageList.size() + 1);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			// convertView is ignored and a new item is inflated on every call, so listeners are
			// rebuilt with current positions after each refresh.
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grida_image);

			holder.deleteText = (TextView) convertView
					.findViewById(R.id.tv_delete_pic);

			convertView.setTag(holder);

			if (position == imageList.size()) { // 加号图片

				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.post_add));

				holder.deleteText.setVisibility(View.GONE);
				if (position == 9) {// 已满九张时隐藏加号
					holder.imageView.setVisibility(View.GONE);
				}

			} else {
				ImageLoader
						.getInstance()
						.displayImage("file://"
								+ imageList.get(position).getImagePath(),
								holder.imageView,
								ImageLoaderUtils.getGrayImageOption());

				holder.deleteText.setVisibility(View.VISIBLE);
				holder.deleteText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position is fixed when the item is bound; deletion goes through the
						// handler to show the confirm dialog.
						handler.sendMessage(handler.obtainMessage(2, position));
					}
				});
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView; // 图片
			public TextView deleteText; // 删除图片
		}

		/**
		 * Built without a Looper argument, so it runs on the thread that created the adapter.
		 * what=1 refreshes the grid; what=2 carries the tapped position in obj and asks before
		 * deleting.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:

						gridAdapter.notifyDataSetChanged();

						break;
					case 2: // 图片删除对话框
						final int position = (Integer) msg.obj;
						deleteDialog = DialogUtils.showDia(ReleaseActivity.this, getString(R.string.alert),
								getString(R.string.delete_content),
								getString(R.string.cancel),
								getString(R.string.sure),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (v.getId() == R.id.dia_left) {
											dismissDeleteDialog();
										} else if (v.getId() == R.id.dia_right) {
											// Removing by index shifts later images down;
											// notifyDataSetChanged rebinds them to their new
											// positions.
											imageList.remove(position);
											notifyDataSetChanged();
											dismissDeleteDialog();
										}
										// Runs after either button, including after the dialog has
										// been dismissed.
										deleteDialog.setCanceledOnTouchOutside(true);
									}
								});

						break;
				}
				super.handleMessage(msg);
			}
		};

		private void dismissDeleteDialog() {
			if (deleteDialog != null && deleteDialog.isShowing()) {
				deleteDialog.dismiss();
			}
		}

		/**
		 * The background thread advances loadedCount up to imageList.size() and posts what=1 for
		 * each step plus one final post, each refreshing the grid on the handler's thread.
		 * loadedCount is never reset, so with loadedCount 2 and 5 images a call posts 3 step
		 * messages and 1 final one.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (loadedCount >= imageList.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						}
						loadedCount++;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}).start();
		}

		private LayoutInflater inflater;
	}

}
