/*
 * Shows a paged list of class photo albums, lets the user pull to refresh or load more, and
 * confirms and deletes entries. onFirstResume wires up the list and picks a path by app flavor:
 * the teacher build fetches its classes through classCallback before the first refresh, while the
 * parent build refreshes at once with the account's class. requestPics parses each server page and
 * posts it to handler, and handleMessage then replaces or appends the adapter rows and stops the
 * list animations. currentPage, selectedClassId, picList and picsModels are shared by these steps.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.ImagePicAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.ImagePic;
import com.bramevia.tea.models.ImagePicModels;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyPicsActivity extends BaseTitleActivity implements AbsListView.OnScrollListener,XListView.XListViewListener{
	@BindView(R.id.xlv_pics)
	XListView mXListView;
	ImagePicAdapter adapter;
	ArrayList<ImagePic> picList;
	ImagePicModels picsModels;
	/**
	 * Page last requested. It is 0 until the first refresh sets it to 1, and it is rolled back
	 * when a load-more request fails.
	 */
	private int currentPage = 0;
	private static final int PAGE_SIZE = 10;
	private static final int MSG_REFRESH = 1;
	private static final int MSG_LOAD_MORE = 2;
	private static final int MSG_STOP_REFRESH = 3;
	@Override
	public int getContentView() {
		return R.layout.activity_baby_pics;
	}

	@Override
	public void initViewById() {
		ButterKnife.bind(this);
	}

	@Override
	public void onFirstResume() {
		showLoadingDialog();
		// Load-more stays off until a page reports hasNextPage in handleMessage.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		adapter = new ImagePicAdapter(this, handler);
		mXListView.setAdapter(adapter);
		mXListView.setOnScrollListener(this);
		account = AccountManager.getDefAccount();
		if (AppFlavor.isTeacherApk()){
			// Teachers need a class chosen before photos can be requested, so classCallback starts
			// the first refresh.
			loadClasses(account.getId());
		}else if (AppFlavor.isParentApk()){
			loadPage(MSG_REFRESH);
		}
	}
	private ArrayList<ClassModel> classList;
	private void loadClasses(int teacherId){
		ClassDataLoader loader = new ClassDataLoader(this, classCallback);
		loader.getAllClass(teacherId);
	}

	private Dialog dialog;
	/**
	 * Class whose photos a teacher requests. It is 0 until classCallback or the class popup sets
	 * it.
	 */
	private int selectedClassId = 0;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case MSG_STOP_REFRESH:
				finishRefresh();
				break;
			case MSG_REFRESH:
				mXListView.setVisibility(View.VISIBLE);
				// With a null obj the adapter is left unchanged, and the check below reads the
				// last stored picList.
				if (msg.obj != null) {
					picsModels = (ImagePicModels) msg.obj;
					picList = picsModels.getData();
					adapter.setImgPicList(picList);
					mXListView.setPullLoadEnable(picsModels.isHasNextPage());
				}
				if ((picList == null ? 0 : picList.size()) == 0)
					ToastUtil.t(getString(R.string.no_data));
				finishRefresh();
				break;
			case MSG_LOAD_MORE:
				if (msg.obj != null) {
					picsModels = (ImagePicModels) msg.obj;
					picList = picsModels.getData();
					// Only this page is appended. picList now holds just the new rows, so an empty
					// page shows the no-data toast even while earlier rows stay visible.
					adapter.addList(picList);
					mXListView.setPullLoadEnable(picsModels.isHasNextPage());
				}
				if ((picList == null ? 0 : picList.size()) == 0)
					ToastUtil.t(getString(R.string.no_data));
				finishRefresh();
				break;

			case 6:// ask before deleting an album entry
				if (msg.obj != null) {

					final ImagePic imagePic = (ImagePic) msg.obj;
					// arg1 carries the row index and obj carries the ImagePic. Both are read
					// before the dialog opens so that the click listener can capture them as
					// finals.
					final int position = Integer.valueOf(msg.arg1);
					dialog = DialogUtils.showDia(BabyPicsActivity.this,
							getString(R.string.alert),
							getString(R.string.delete_alum),
							getString(R.string.cancel), getString(R.string.sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (view.getId() == R.id.dia_left) {
										dismissConfirmDialog();
									} else if (view.getId() == R.id.dia_right) {
										// The row leaves the adapter before the server replies,
										// and a failed delete only shows a toast; the row is not
										// restored.
										adapter.remove(position);
										deleteAlum(imagePic.getId());
										showProgressMessage(getString(R.string.delete_now));
										dismissConfirmDialog();
									}
									dialog.setCancelable(true);
								}
							});
				}
				break;
		}
	}

	private void deleteAlum(int id){
		ApiRequests.postDeleteAlum(id, new ResultCallback() {
			@Override
			public void onResult(ApiResult result) {
				BabyPicsActivity.this.dismissLoadingDialog();
				// Only a resultCode of 9999 is parsed; any other code shows the raw data.
				if (result.resultCode == ApiResult.SUCCESS) {
					try {
						// The reply is parsed from the string form of result.data. Both branches
						// toast resultDesc, and a parse error is only printed.
						JSONObject object = new JSONObject(result.data.toString());
						if (ResultUtils.isSuccess(object.getString("resultCode"))) {
							ToastUtil.t(object.getString("resultDesc"));
						} else {
							ToastUtil.t(object.getString("resultDesc"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.t(result.data.toString());
				}
			}
		});
	}
	private void dismissConfirmDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Any flag other than these two does nothing.
	 */
	private void loadPage(int actionFlag) {
		if (actionFlag == MSG_REFRESH) {
			currentPage = 1;
			requestPics(actionFlag);

		} else if (actionFlag == MSG_LOAD_MORE) {
			// For example, after page 2, load more requests page 3. If that fails, requestPics
			// steps back to 2, so the next attempt asks for page 3 again.
			currentPage++;
			requestPics(actionFlag);
		}
	}

	@Override
	public void doAction() {
		startActivity(new Intent(this, PostAlumActivity.class));
	}

	private void requestPics(final int what) {
		// Teachers use the class picked in the spinner; parents use the class stored on their
		// account.
		int classID = AppFlavor.isTeacherApk() ? selectedClassId : account.getClass_id();
		ApiRequests.queryClassAlum(classID, account.getRoleType(), currentPage,account.getId(), new ResultCallback() {
			@Override
			public void onResult(ApiResult result) {
				dismissLoadingDialog();
				// Records whether a page message was posted. When none was posted, the block at
				// the end stops the animations instead.
				boolean sent = false;
				if (result.resultCode == ApiResult.SUCCESS) {
					try {
						JSONObject object = new JSONObject(result.data.toString());
						if (ResultUtils.isSuccess(object.getString("resultCode"))) {
							JSONArray jsonArray = object.getJSONArray("data");
							picsModels = new ImagePicModels();
							picList = new ArrayList<>();
							// id and date are required; a missing one throws, so the whole page is
							// dropped and only the refresh animation is stopped. title and imageUrls are optional.
							for (int i=0;i<jsonArray.length();i++){
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								ImagePic pic = new ImagePic();
								pic.setId(jsonObject.getInt("id"));
								pic.setDate(jsonObject.getString("date"));
								if (jsonObject.has("title")){
									pic.setTitle(jsonObject.getString("title"));
								}
								if (jsonObject.has("imageUrls")){
									pic.setImageUrls(jsonObject.getString("imageUrls"));
								}
								picList.add(pic);
							}
							picsModels.setData(picList);
							picsModels.setCurrentPage(object.getInt("currentPage"));
							picsModels.setHasNextPage(object.getBoolean("hasNextPage"));
							picsModels.setTotalCount(object.getInt("totalCount"));
							picsModels.setPageCount(object.getInt("pageCount"));
							// what is MSG_REFRESH or MSG_LOAD_MORE, which tells handleMessage
							// whether to replace or append the rows.
							handler.sendMessage(handler.obtainMessage(what, picsModels));
							sent = true;
						} else {
							ToastUtil.t(object.getString("resultDesc"));
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mXListView.setVisibility(View.GONE);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached on a transport failure, on a server error code, or on any parse
				// exception, including a missing required field in a single item.
				if (!sent) {
					if (what == MSG_LOAD_MORE) {
						currentPage--;
					}
					handler.sendEmptyMessage(MSG_STOP_REFRESH);
				}
			}
		});
	}


	@Override
	public void initActionBarTitle() {
		if (AppFlavor.isTeacherApk()){
			// Teachers get a release text action in place of the menu button, and the title is
			// hidden.
			menuButton.setVisibility(View.GONE);
			titleName.setText(getString(R.string.baby_photo));
			titleName.setVisibility(View.GONE);
			menuTextView.setText(getString(R.string.release_alum));
			menuTextView.setVisibility(View.VISIBLE);
		}else if (AppFlavor.isParentApk()){
			menuButton.setVisibility(View.GONE);
			// Parents use the single class from their account, so no class picker is shown.
			spinnerView.setVisibility(View.GONE);
			titleName.setText(getString(R.string.baby_photo));
		}

	}

	@Override
	public void initValue() {

	}
	private void finishRefresh() {
		// Both animations are stopped because this one path ends refresh and load-more alike.
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(DateUtils.getCurrentTime());
	}

	@Override
	public void onRefresh() {
		loadPage(MSG_REFRESH);
	}

	@Override
	public void onLoadMore() {
		loadPage(MSG_LOAD_MORE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {

	}
	private UpdateCallback classCallback = new UpdateCallback() {
		@Override
		public void notifyUpdateForSuccess(final Object obj) {
			classList = (ArrayList<ClassModel>) obj;
			// An empty list takes the failure path: the spinner and the release action are hidden,
			// and no photos are requested.
			if (classList.isEmpty()) {
				notifyUpdateForFailture(getString(R.string.no_data));
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinnerView.setText(classList.get(0).getName());
				}
			});
			if (classList.get(0)!=null){
				// The first class is selected by default and its page 1 is requested.
				selectedClassId = classList.get(0).getId();
				loadPage(MSG_REFRESH);
			}
		}

		@Override
		public void notifyUpdateForFailture(String errorMsg) {
			// Closes the dialog opened in onFirstResume, because no photo request will follow to
			// close it.
			BabyPicsActivity.this.dismissLoadingDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinnerView.setVisibility(View.GONE);
					menuTextView.setVisibility(View.GONE);
				}
			});
			ToastUtil.t(errorMsg);
		}
	};

	@OnClick({R.id.tv_spinner})
	public void click(View view) {
		switch (view.getId()) {
			case R.id.tv_spinner:
				View contentView = getLayoutInflater().inflate(R.layout.popup_class, null);
				// The popup lists classList, so it depends on classCallback having succeeded. The
				// value passed to setPostion becomes selectedClassId and triggers a fresh page 1.
				ClassSelectPopup popup = new ClassSelectPopup(this, contentView, classList, -1, -1, spinnerView, new ClassSelectPopup.PositionCallback() {
					@Override
					public void setPostion(int position) {
						selectedClassId = position;
						loadPage(MSG_REFRESH);
					}
				});
				popup.setAnimationStyle(R.style.anim_popup_guid);
				if (!popup.isShowing()) {

					popup.showAsDropDown(backButton, 0, 0);
				} else {
					popup.dismiss();
				}
				break;
		}
	}

}
