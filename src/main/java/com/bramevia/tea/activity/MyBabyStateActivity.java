/*
 * Shows the default account's baby-state feed in a pull-to-refresh XListView and lets the user
 * comment on, delete or share an entry, or play its video. onFirstResume fills the header and
 * requests page 1. loadBabyStates parses the server JSON into a States object and posts it to
 * handleMessage with what set to REFRESH_TYPE or LOAD_MORE_TYPE, or posts EMPTY_TYPE on any
 * failure. handleMessage is the one dispatch point: it updates the adapter and footer, and its
 * numbered cases act on the BabyStateModel carried in msg.obj. The network callbacks and these
 * handlers share babyStates, stateData, pageIndex and dialog.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.BabyStateAdapter;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.BabyStateModel;
import com.bramevia.tea.models.Comments;
import com.bramevia.tea.models.Like;
import com.bramevia.tea.models.States;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.StringUtils;
import com.bramevia.tea.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的宝宝动态列表：刷新、评论、删除、分享
 */
public class MyBabyStateActivity extends BaseTitleActivity implements XListView.XListViewListener{
	/**
	 * Created in initValue with the activity's handler; every list change in handleMessage and the
	 * delete path goes through it.
	 */
	BabyStateAdapter adapter;
	/**
	 * Replaced by a fresh list on each successful-transport response in loadBabyStates, so after a
	 * load-more it holds only the page just fetched, not the whole feed in the adapter.
	 */
	private ArrayList<BabyStateModel> babyStates;
	/**
	 * Latest parsed page; its hasNextPage flag decides whether the footer allows another
	 * load-more.
	 */
	private States stateData;
	/**
	 * Holds whichever comment or delete dialog opened last; dismissCurrentDialog and both click
	 * listeners read it.
	 */
	private Dialog dialog;
	private Dialog alertDialog;
	
	@BindView(R.id.state_xlv) XListView mXListView;
	@BindView(R.id.iv_default_avatar) CircleImageView cvAvatar;
	@BindView(R.id.tv_parent_name) TextView tvName;
	@BindView(R.id.tv_parent_spreak) TextView tvSpreak;
	
	private static final int PAGE_SIZE = 10;
	/**
	 * These constants serve both as Message.what values and as the argument to loadPage;
	 * EMPTY_TYPE only stops the pull indicators.
	 */
	private static final int REFRESH_TYPE = 1;
	private static final int LOAD_MORE_TYPE = 2;
	private static final int EMPTY_TYPE = 3;
	/**
	 * 1-based page number sent with each feed request; loadPage sets it before the request and
	 * loadBabyStates rolls it back when a load-more fails.
	 */
	private int pageIndex = 1;
	int classId;

	@Override
	public int getContentView() {
		return R.layout.activity_baby_state;
	}
	
	@Override
	public void initViewById() {
		// Must run before the setup below, since mXListView stays null until bound.
		ButterKnife.bind(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		menuButton.setVisibility(View.VISIBLE);
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A refresh replaces the adapter's whole list with page 1, and the footer is enabled only
		// if the server reports another page.
		case REFRESH_TYPE:
			if (msg.obj != null) {
				stateData = (States) msg.obj;
				babyStates = stateData.getStates();
				adapter.setBabyStatesList(babyStates);
				mXListView.setPullLoadEnable(stateData.isHasNestPage());
			}
			// When obj is null the previous list stays, and the empty check uses whatever
			// babyStates still holds.
			if ((babyStates == null ? 0 : babyStates.size()) == 0) ToastUtil.t(getString(R.string.no_data));

			titleName.setText(getString(R.string.my_baby_state));
			finishRefresh();
			break;
		// A load-more appends the new page to the rows already in the adapter.
		case LOAD_MORE_TYPE:
			if (msg.obj != null) {
				stateData = (States) msg.obj;
				ArrayList<BabyStateModel> olderMessages = stateData.getStates();
				adapter.addList(olderMessages);
				mXListView.setPullLoadEnable(stateData.isHasNestPage());
			}
			// babyStates was just refilled with only the new page, so this toast appears when the
			// extra page is empty even though earlier rows remain visible.
			if ((babyStates == null ? 0 : babyStates.size()) == 0) ToastUtil.t(getString(R.string.no_data));
			finishRefresh();
			break;
		case EMPTY_TYPE:
			finishRefresh();
			break;
		// Comment dialog for the state in obj; the cancel button only closes it.
		case 5:
			if (msg.obj != null) {
				final BabyStateModel state = (BabyStateModel) msg.obj;
				final int type = Integer.valueOf(msg.arg1);
				dialog = DialogUtils.showDiaComment(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.btn_post_spreak_cancel) {
							dismissCurrentDialog();
						} else if (v.getId() == R.id.btn_post_spreak) {
							dismissCurrentDialog();
							String spreak = ((EditText) dialog.findViewById(R.id.et_post_comment)).getText().toString().trim();
							// Blank or whitespace-only text is refused with a toast; otherwise the
							// comment is posted against the state's id and publisher, with the
							// current account's role and id.
							if (!StringUtils.isEmpty(spreak)) {
								showProgressMessage("发表中");
								ApiRequests.postLikeOrComment(spreak, state.getId(),
										state.getResponseUserType(), account.getRoleType(), 2, state.getPublisherId(),
										account.getId(), new ResultCallback() {
											@Override public void onResult(ApiResult result) {
												dismissLoadingDialog();
												if (result.resultCode == ApiResult.SUCCESS) {
													try {
														JSONObject json = new JSONObject(result.data.toString());
														if (ResultUtils.isSuccess(json.getString("resultCode"))) {
															ToastUtil.t(json.getString("resultDesc"));
															// After a successful post the feed reloads from page
															// 1 so the new comment shows.
															loadPage(REFRESH_TYPE);
														} else {
															ToastUtil.t(json.getString("resultDesc"));
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												} else {
													// On a failed request the toast shows result.data as
													// text.
													ToastUtil.t(result.data.toString());
												}
											}
										});
							} else ToastUtil.t(getString(R.string.post_sperk_some));
						}
						dialog.setCancelable(true);
					}
				});
			}
			break;
		case 9:
			// Opens the share dialog with share type 1 for the state in obj.
			if (msg.obj != null) shareState(1, (BabyStateModel) msg.obj);
			break;
		// Delete confirmation; arg1 carries the row's adapter position.
		case 6:
			if (msg.obj != null) {
				final BabyStateModel model = (BabyStateModel) msg.obj;
				final int position = Integer.valueOf(msg.arg1);
				dialog = DialogUtils.showDia(this, getString(R.string.alert), getString(R.string.delete_state),
						getString(R.string.cancel), getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.dia_left) {
									dismissCurrentDialog();
								} else if (v.getId() == R.id.dia_right) {
									// The row leaves the adapter at once, before the server
									// answers; deleteState's callback only closes the loading
									// dialog and shows a toast.
									adapter.remove(position);
									deleteState(model);
									showProgressMessage(getString(R.string.delete_now));
									dismissCurrentDialog();
								}
								dialog.setCancelable(true);
							}
						});
			}
			break;
		case 8:
			if (msg.obj != null) {
				final BabyStateModel model = (BabyStateModel) msg.obj;
				int id = Integer.valueOf(msg.arg1);
				Intent intent = new Intent(this, PlayVideoActivity.class);
				// Only the first entry of the semicolon-separated urls is played, e.g.
				// "v.mp4;t.jpg" gives "v.mp4".
				intent.putExtra("filePath", model.getUrls().split(";")[0]);
				startActivity(intent);
			}
			break;	
		// obj is a raw JSON string; success reloads page 1, otherwise resultDesc is shown, and
		// parse errors are only logged.
		case 4:
			if (msg.obj != null) {
				String result = (String) msg.obj;
				try {
					handleJsonResult(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The null and isShowing checks let both dialog listeners call this even when the dialog is
	 * already closed.
	 */
	private void dismissCurrentDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void handleJsonResult(String result) throws JSONException {
		JSONObject jobj = new JSONObject(result);
		// getString throws JSONException when resultCode is absent, which the caller in case 4
		// catches.
		jobj.getString("resultCode");
		if (ResultUtils.isSuccess(jobj.getString("resultCode"))) loadPage(1); 
		else ToastUtil.t(jobj.getString("resultDesc"));
	}

	void shareState(int shareType, BabyStateModel message) {
		ArrayList<String> urls = new ArrayList<>();
		if (!"".equals(message.getUrls())) {
			String[] images = message.getUrls().split(";");
			for (int i = 0; i < images.length; i++) urls.add(images[i]);
		}
		// The link's query is the Base64 of plain text, e.g. shareType 1 and id 42 encode the
		// bytes of "type=1&id=42"; NO_WRAP keeps the result free of line breaks.
		String id = new String(cz.msebera.android.httpclient.extras.Base64.encode(("type=" + shareType + "&id=" + message.getId()).getBytes(), cz.msebera.android.httpclient.extras.Base64.NO_WRAP));
		ShareDialog.shareLink("http://www.kidsapp.example/app/share.html?" + id, "乐学园", "我分享一个宝贝动态").show(getSupportFragmentManager(), null);
	}

	/**
	 * Little-endian split: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
	 */
	public static byte[] int2byte(int res) {
		byte[] targets = new byte[4];
		targets[0] = (byte) (res & 0xff);// 最低位
		targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
		targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
		targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
		return targets;
	}

	private void deleteState(BabyStateModel model){
		// Success and server-side failure both just toast resultDesc; a failed transport closes
		// the loading dialog with no message.
		ApiRequests.deleteState(model.getId(), account.getRoleType(), account.getId(), new ResultCallback() {
		@Override public void onResult(ApiResult result) {
		    dismissLoadingDialog();
		    if (result.resultCode == ApiResult.SUCCESS) {
		        try {
		            JSONObject json = new JSONObject(result.data.toString());
		            if (ResultUtils.isSuccess(json.getString("resultCode"))) ToastUtil.t(json.getString("resultDesc")); 
		            else ToastUtil.t(json.getString("resultDesc"));
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		}
	});
	}

	@Override
	public void initActionBarTitle() {
		menuButton.setImageResource(R.drawable.take_photo);
		spinnerView.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_default_avatar)
	public void click(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void doAction() {
		// Dims the window to half opacity while the photo popup is open, and the dismiss listener
		// restores full opacity.
		View contentView = getLayoutInflater().inflate(R.layout.popup_check_photo, null);
		PhotoPopup popup = new PhotoPopup(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1, 4, null,
				1, false);
		popup.setAnimationStyle(R.style.popwin_anim_style);
		if (!popup.isShowing()) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			popup.showAtLocation(mXListView, Gravity.BOTTOM, 0, 0);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1;
					getWindow().setAttributes(params);
				}
			});
		} else popup.dismiss();
	}

	@Override
	public void initValue() {
		adapter = new BabyStateAdapter(this, handler, true, new BabyStateAdapter.CommentLongClickListener() {
			@Override
			public void onCommentLongClick(BaseAdapter adapter, BabyStateModel model, int position) {
				
			}
		});
		mXListView.setAdapter(adapter);
		// classId is read once here and sent with every feed request.
		classId = ClientApplication.getInstance().getClassId();
	}

	@Override
	public void onFirstResume() {
		showLoadingDialog();
		// account must be set before loadPage, because loadBabyStates and the comment and delete
		// requests read it; the loading dialog shown above is closed by the first API callback.
		account = AccountManager.getDefAccount();
		ImageLoader.getInstance().displayImage(account.getAvatar(), cvAvatar, ImageLoaderUtils.getGrayImageOption());
		tvName.setText(account.getName());
		tvSpreak.setText(account.getSignature());
		loadPage(REFRESH_TYPE);
	}
	
	@Override
	public void onRefresh() {
		loadPage(REFRESH_TYPE);
	}

	/**
	 * Any type other than refresh or load-more does nothing. For example, a refresh resets to page
	 * 1, and a load-more from page 2 asks for page 3.
	 */
	private void loadPage(int type) {
		if (type == REFRESH_TYPE) {
			pageIndex = 1;
			loadBabyStates(type);
		} else if (type == LOAD_MORE_TYPE) {
			pageIndex = pageIndex + 1;
			loadBabyStates(type);
		}
		
	}

	private void loadBabyStates(final int messageType) {
		ApiRequests.getBabyState(classId, account.getRoleType(), pageIndex, account.getId(), 1, new ResultCallback() {
			@Override public void onResult(ApiResult result) {
				dismissLoadingDialog();
				if (result.resultCode == ApiResult.SUCCESS) {
					try {
						JSONObject json = new JSONObject(result.data.toString());
						BabyStateModel babyStateModel;
						Comments comment;
						Like like;
						JSONArray commentJsonArr, likeJsonArr;
						JSONObject commentItem, likeItem;
						// Both fields are replaced before resultCode is checked, so a rejected
						// response also leaves babyStates empty.
						babyStates = new ArrayList<>();
						stateData = new States();
						// A missing or mistyped field throws JSONException. It is logged, and the
						// indicators are stopped through EMPTY_TYPE.
						if (ResultUtils.isSuccess(json.getString("resultCode"))) {
							JSONArray jsonArr = json.getJSONArray("data");
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject item = jsonArr.getJSONObject(i);
								babyStateModel = new BabyStateModel();
								babyStateModel.setAvatar(item.getString("avatar"));
								babyStateModel.setDate(item.getString("date")); 
								babyStateModel.setId(item.getInt("id"));
								babyStateModel.setPublisherId(item.getInt("publisherId")); 
								babyStateModel.setPublisherName(item.getString("publisherName"));
								babyStateModel.setUrls(item.getString("urls"));
								babyStateModel.setDescription(item.getString("description"));
								babyStateModel.setResponseUserType(item.getInt("responseUserType"));
								babyStateModel.setType(item.getInt("type"));
								
								commentJsonArr = item.getJSONArray("comment");
								ArrayList<Comments> commentModelList = new ArrayList<Comments>();
								for (int j = 0; j < commentJsonArr.length(); j++) {
									commentItem = commentJsonArr.getJSONObject(j);
									comment = new Comments();
									comment.setUserName(commentItem.getString("userName"));
									comment.setContent(commentItem.getString("content"));
									comment.setUserId(commentItem.getInt("userId"));
									commentModelList.add(comment);
								}
								babyStateModel.setComments(commentModelList);
								likeJsonArr = item.getJSONArray("like");
								ArrayList<Like> likeModelList = new ArrayList<Like>();
								for (int k = 0; k < likeJsonArr.length(); k++) {
									likeItem = likeJsonArr.getJSONObject(k);
									like = new Like();
									like.setUserId(likeItem.getInt("userId"));
									like.setUserName(likeItem.getString("userName"));
									likeModelList.add(like);
								}
								babyStateModel.setLikes(likeModelList);
								babyStates.add(babyStateModel);
							}
							stateData.setStates(babyStates);

							stateData.setHasNestPage(json.getBoolean("hasNextPage"));
							stateData.setTotalCount(json.getInt("totalCount"));
							// The same parse serves both pull kinds; messageType picks whether
							// handleMessage replaces or appends.
							handler.sendMessage(handler.obtainMessage(messageType, stateData));
						} else {
							// A failed load-more undoes the increment, so if page 3 fails,
							// pageIndex returns to 2 and the next pull asks for 3 again.
							if (messageType == LOAD_MORE_TYPE) pageIndex--;
							handler.sendEmptyMessage(EMPTY_TYPE);
							ToastUtil.t(json.getString("resultDesc"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (messageType == LOAD_MORE_TYPE) pageIndex--;
						handler.sendEmptyMessage(EMPTY_TYPE);
					}
				} else {
					if (messageType == LOAD_MORE_TYPE) pageIndex--;
					handler.sendEmptyMessage(EMPTY_TYPE);
					ToastUtil.t(result.data.toString());
				}
			}
		});
	}
	
	/**
	 * Both indicators are stopped because every result path, whichever pull started it, ends here.
	 */
	private void finishRefresh() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(DateUtils.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		loadPage(LOAD_MORE_TYPE);
	}
}
