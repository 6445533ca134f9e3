/*
 * Shows a paged, pull-to-refresh feed of class state posts and lets the user comment on, delete,
 * share or play a post, or delete a comment. onFirstResume starts loading: teacher builds first
 * fetch the class list through classCallback, which then calls loadStates, and other builds call
 * loadStates directly. loadStates sets pageIndex, and requestStates parses the JSON reply into a
 * States object, which it posts to the handler with the request's flag as the message code.
 * handleMessage then replaces or appends the adapter's rows and stops the pull indicators. It also
 * handles numbered messages that carry a BabyStateModel in obj and a row position in arg1; the
 * same handler is given to the adapter in initValue.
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
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.BabyStateAdapter;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.models.BabyStateModel;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.Comments;
import com.bramevia.tea.models.Like;
import com.bramevia.tea.models.States;
import com.bramevia.tea.network.ResultChecker;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.Base64Utils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.StringUtils;
import com.bramevia.tea.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own XListView listener, so pulling down calls onRefresh and pulling up calls
 * onLoadMore.
 */
public class BabyStateActivity extends BaseTitleActivity implements XListView.XListViewListener {

    @BindView( R.id.state_xlv )
    XListView  mXListView;
    @BindView( R.id.iv_default_avatar )
    CircleImageView cvAvatar;
    @BindView( R.id.tv_parent_spreak )
    TextView tvSpreak;
    @BindView( R.id.tv_parent_name )
    TextView tvName;
    private static final int PAGE_SIZE = 10;
    /**
     * MSG_REFRESH and MSG_LOAD_MORE serve both as loadStates flags and as handler message codes,
     * so a request's reply comes back under the same code that started it.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_LOAD_MORE = 2;
    private static final int MSG_STOP_REFRESH = 3;
    /**
     * Page number sent with each request. It starts at 1, a refresh resets it to 1, and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    BabyStateAdapter adapter;
    /**
     * babyStates holds the rows of the last parsed reply, and states wraps that reply with its
     * next-page flag and total count; requestStates replaces both on every parse.
     */
    private ArrayList<BabyStateModel> babyStates;
    private States states;
    /**
     * Holds whichever confirm or comment dialog was opened last, so dismissCurrentDialog and the
     * dialog click listeners act on that one.
     */
    private Dialog dialog;
    private Dialog tipDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_baby_state;
    }

    /**
     * Both pull directions start enabled; a later reply turns load-more off when the server
     * reports no next page. In the parent build the class spinner is made invisible but keeps its
     * space.
     */
    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        menuButton.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.GONE);
        if (AppFlavor.isParentApk()) {
            spinnerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The two list codes update the adapter from a parsed States, MSG_STOP_REFRESH only ends the
     * pull animations, and the other codes act on a post or a server string in msg.obj.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                // A null obj leaves the current rows unchanged; a States replaces all rows and
                // sets load-more from its next-page flag.
                if (msg.obj != null) {
                    states = (States) msg.obj;
                    babyStates = states.getStates();
                    adapter.setBabyStatesList(babyStates);
                    mXListView.setPullLoadEnable(states.isHasNestPage());
                }
                // A toast appears when the list is empty or was never loaded. The title then shows
                // className, which requestStates took from the last parsed row.
                if ((babyStates != null ? babyStates.size() : 0) == 0) {
                    ToastUtil.t(getString(R.string.no_data));
                }
                titleName.setText(className);
                stopRefreshing();
                break;

            case MSG_LOAD_MORE:
                // Appends the new page's rows to the adapter instead of replacing them. The empty
                // check below reads babyStates, which requestStates has just set to this page's
                // rows.
                if (msg.obj != null) {
                    states = (States) msg.obj;
                    ArrayList<BabyStateModel> models = states.getStates();
                    adapter.addList(models);
                    mXListView.setPullLoadEnable(states.isHasNestPage());
                }
                if ((babyStates != null ? babyStates.size() : 0) == 0) {
                    ToastUtil.t(getString(R.string.no_data));
                }
                stopRefreshing();
                break;
            case MSG_STOP_REFRESH:
                stopRefreshing();
                break;
            // Parses a raw server reply string and reloads page 1 on success; a string that fails
            // to parse is only logged.
            case 4:
                if (msg.obj != null) {
                    String serverData = (String) msg.obj;
                    try {
                        handleResult(serverData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                // Opens the comment dialog for the post in obj. The cancel button only closes the
                // dialog, and the post button sends the typed text.
                if (msg.obj != null) {
                    final BabyStateModel model = (BabyStateModel) msg.obj;
                    int position = Integer.valueOf(msg.arg1);
                    // The comment dialog is kept in the shared dialog field, which
                    // dismissCurrentDialog dismisses.
                    dialog = DialogUtils.showDiaComment(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.btn_post_spreak_cancel) {
                                dismissCurrentDialog();
                            } else if (view.getId() == R.id.btn_post_spreak) {
                                dismissCurrentDialog();
                                // The text is read through dialog after the dialog is dismissed.
                                // After trimming, text that StringUtils.isEmpty rejects only shows
                                // a toast, and nothing is sent.
                                String comment = ((EditText) dialog.findViewById(R.id.et_post_comment)).getText().toString().trim();
                                if (!StringUtils.isEmpty(comment)) {
                                    showProgressMessage("发表中");
                                    // The request carries the post id, the post's responder type,
                                    // the account role, the fixed value 2, the publisher id and
                                    // the current account id.
                                    ApiRequests.postLikeOrComment(comment, model.getId(), model
                                                    .getResponseUserType(), account.getRoleType(),
                                            2, model.getPublisherId(), account
                                                    .getId(), new ResultCallback() {
                                                @Override
                                                public void onResult(ApiResult result) {
                                                    dismissLoadingDialog();
                                                    // There are two checks: ApiResult's resultCode is
                                                    // the outcome of the call, and the resultCode inside
                                                    // the JSON body is the server's verdict. Only when
                                                    // both pass is the feed reloaded from page 1;
                                                    // resultDesc is toasted in either body case.
                                                    if (result.resultCode == ApiResult.SUCCESS) {
                                                        try {
                                                            JSONObject jsonObject = new
                                                                    JSONObject(result.data.toString());
                                                            String resultCode = jsonObject
                                                                    .getString("resultCode");
                                                            if (ResultUtils.isSuccess(resultCode)) {
                                                                ToastUtil.t(jsonObject
                                                                        .getString("resultDesc"));
                                                                loadStates(MSG_REFRESH);
                                                            } else {
                                                                ToastUtil.t(jsonObject.getString
                                                                        ("resultDesc"));
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        ToastUtil.t(result.data.toString());
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    ToastUtil.t(getString(R.string.post_sperk_some));
                                }
                            }
                            // Every click on this listener, including ones that match neither
                            // button, leaves the dialog cancelable.
                            dialog.setCancelable(true);
                        }
                    });
                }
                break;
            case 9:
                // Shares the post in obj with share type 1.
                if (msg.obj != null) {
                    BabyStateModel model = (BabyStateModel) msg.obj;
                    share(1, model);
                }
                break;
            case 6:
                // Asks for confirmation before deleting the post in obj; arg1 is the adapter row
                // to drop.
                if (msg.obj != null) {
                    final BabyStateModel model = (BabyStateModel) msg.obj;
                    final int position = Integer.valueOf(msg.arg1);
                    dialog = DialogUtils.showDia(this, getString(R.string.alert), getString(R
                                    .string
                                    .delete_state), getString(R.string.cancel), getString(R.string.sure), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.dia_left) {
                                dismissCurrentDialog();
                            } else if (view.getId() == R.id.dia_right) {
                                // On confirm the row leaves the adapter at once, before
                                // deleteState hears back from the server, and a progress message
                                // covers the request.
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
                // Plays the first entry of the post's semicolon-separated urls; for "a.mp4;b.jpg"
                // PlayVideoActivity receives "a.mp4" as filePath.
                if (msg.obj != null) {
                    BabyStateModel model = (BabyStateModel) msg.obj;
                    int position = Integer.valueOf(msg.arg1);
                    Intent intent = new Intent(this, PlayVideoActivity.class);
                    intent.putExtra("filePath", model.getUrls().split(";")[0]);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Dismisses only a dialog that is still showing, so a repeat call after dismissal does
     * nothing.
     */
    private void dismissCurrentDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reloads from page 1 when the body's resultCode passes ResultUtils.isSuccess, and otherwise
     * toasts resultDesc. A missing key throws JSONException to the caller in handleMessage, which
     * logs it.
     */
    private void handleResult(String serverData) throws JSONException {
        JSONObject jsonObject = new JSONObject(serverData);
        String resultCode = jsonObject.getString("resultCode");
        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
            loadStates(MSG_REFRESH);
        } else {
            ToastUtil.t(jsonObject.getString("resultDesc"));
        }
    }

    /**
     * Sends the delete request for a post. resultDesc is toasted whether or not the server accepts
     * it, and a failed call only dismisses the loading dialog.
     */
    private void deleteState(final BabyStateModel model) {
        ApiRequests.deleteState(model.getId(), account.getRoleType(), account.getId(), new
                ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.data.toString());
                                String resultCode = jsonObject.getString("resultCode");
                                if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                                    ToastUtil.t(jsonObject.getString("resultDesc"));
                                } else {
                                    ToastUtil.t(jsonObject.getString("resultDesc"));
                                }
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
    }

    /**
     * Shared click target for the avatar and the class spinner. It is wired by this annotation and
     * by the binder's debouncing listeners.
     */
    @OnClick( {R.id.iv_default_avatar, R.id.tv_spinner} )
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_spinner:
                View viewPopup = getLayoutInflater().inflate(R.layout.popup_class, null);
                // Builds a class popup over classList. Choosing a class stores the value the popup
                // reports as classId, saves it in the application and reloads page 1 for it.
                ClassSelectPopup popup = new ClassSelectPopup(this, viewPopup, classList, -1, -1,
                        spinnerView, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int postion) {
                        classId = postion;
                        ClientApplication.getInstance().setClassId(classId);
                        showLoadingDialog();
                        loadStates(MSG_REFRESH);
                    }
                });

                popup.setAnimationStyle(R.style.anim_popup_guid);
                if (!popup.isShowing()) {
                    popup.showAsDropDown(backButton, 0, 0);
                } else {
                    popup.dismiss();
                }
                break;
            case R.id.iv_default_avatar:
                Intent intent = new Intent(this, MyBabyStateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void doAction() {
        // The parent build only shows a fixed toast. Other builds save classId in the application
        // and then open the photo popup with type 4.
        if (AppFlavor.isParentApk()) {
            ToastUtil.t("此功能正升级中...");
        } else {
            View view = getLayoutInflater().inflate(R.layout.popup_check_photo, null);
            int type = 4;
            final PhotoPopup popupWindow = new PhotoPopup(this, view, ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1,
                    type, null, 1,
                    false);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            ClientApplication.getInstance().setClassId(classId);
            if (!popupWindow.isShowing()) {
                // The window is dimmed to half opacity while the popup is open, and the dismiss
                // listener restores full opacity, so the two steps must stay paired.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation(mXListView, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

            } else {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void initValue() {
        // The adapter receives the same handler that handleMessage reads, plus a long-click
        // listener that offers to delete a comment.
        adapter = new BabyStateAdapter(this, handler, false, new BabyStateAdapter
                .CommentLongClickListener() {
            @Override
            public void onCommentLongClick(final BaseAdapter adapter, final BabyStateModel model,
                                           final int
                                                   position) {
                // position must index an existing comment; a null model, a null comment list or an
                // out-of-range position opens no dialog. For example, with 3 comments position 3
                // is ignored.
                if (model != null && model.getComments() != null && model.getComments().size() > position) {
                    dialog = DialogUtils.showDia(BabyStateActivity.this, getString(R.string.alert), getString(R
                                    .string
                                    .delete_comment), getString(R.string.cancel), getString(R.string.sure), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.dia_left) {
                                dismissCurrentDialog();
                            } else if (view.getId() == R.id.dia_right) {
                                showProgressMessage(getString(R.string.delete_now));
                                deleteComment(adapter, model, position);
                                dismissCurrentDialog();
                            }
                            dialog.setCancelable(true);
                        }
                    });
                }
            }
        });
        mXListView.setAdapter(adapter);
    }

    /**
     * Deletes the comment at position on the server. Only when ResultChecker accepts the reply
     * does it remove the comment from the model's list and redraw the adapter, so the rows match
     * the server.
     */
    @SuppressWarnings("unchecked")
    private void deleteComment(final BaseAdapter adapter, final BabyStateModel model, final int
            position) {
        showProgressMessage(getString(R.string.delete_now));
        ApiRequests.deleteBabyShowtimecomment(
                ((Comments) (model.getComments().get(position))).getId(), account.getRoleType(),
                account.getId
                        (), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.resultCode == ApiResult.SUCCESS) {
                            if (ResultChecker.isSuccessed(result)) {
                                // Removes by index, so position must still point at the same
                                // comment when the reply arrives.
                                model.getComments().remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.data.toString());
                                    ToastUtil.t(jsonObject.getString("resultDesc"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A failed call shows a fixed toast; the loading dialog is dismissed
                            // in every branch.
                            ToastUtil.t("删除失败");
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onFirstResume() {
        showLoadingDialog();
        // The account is loaded here before any request, because requestStates, the dialogs and
        // the header all read it.
        account = AccountManager.getDefAccount();
        ImageLoader.getInstance().displayImage(account.getAvatar(), cvAvatar, ImageLoaderUtils
                .getGrayImageOption());
        tvName.setText(account.getName());
        tvSpreak.setText(account.getSignature());
        // Teacher builds need a class id before states can load, so loadClasses goes first and its
        // callback starts the state load.
        if (AppFlavor.isTeacherApk()) {
            loadClasses(account.getId());
        } else {
            loadStates(MSG_REFRESH);
        }
    }

    private void loadClasses(int accounId) {
        new ClassDataLoader(this, classCallback).getAllClass(accounId);
    }

    /**
     * On success the list gains a leading entry named from all_state with id 0, so the spinner and
     * classId start on it. For example, classes A(7) and B(9) become all(0), A(7), B(9), and
     * classId becomes 0.
     */
    private UpdateCallback classCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object info) {
            classList = (ArrayList<ClassModel>) info;
            ClassModel entity = new ClassModel();
            entity.setName(getString(R.string.all_state));
            entity.setId(0);
            classList.add(0, entity);
            // Only the spinner text change is posted with runOnUiThread; classId, the application
            // setting and the state load run on the callback's own thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setText(classList.get(0).getName());
                }
            });
            classId = classList.get(0).getId();
            ClientApplication.getInstance().setClassId(classId);
            loadStates(MSG_REFRESH);
        }

        @Override
        public void notifyUpdateForFailture(String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            });
            ToastUtil.t(error);
        }
    };

    private int classId;
    private ArrayList<ClassModel> classList;


    @Override
    public void onRefresh() {
        loadStates(MSG_REFRESH);
    }

    /**
     * Class name shown in the title after a refresh. requestStates overwrites it with each parsed
     * row's className, so the last row wins.
     */
    private String className = new String();

    /**
     * Sets the page before requesting: a refresh goes back to 1, and a load-more steps up. For
     * example, on page 2 a load-more asks for page 3, and a failed reply puts pageIndex back to 2.
     * Any other flag does nothing.
     */
    private void loadStates(int flag) {
        if (flag == MSG_REFRESH) {
            pageIndex = 1;
            requestStates(flag);
        } else if (flag == MSG_LOAD_MORE) {
            pageIndex++;
            requestStates(flag);
        }
    }

    @SuppressWarnings("unchecked")
    private void requestStates(final int msgFlag) {
        // Teacher builds ask for the class picked in the spinner (0 for the leading entry); other
        // builds ask for the account's own class.
        int classId = AppFlavor.isTeacherApk() ? this.classId : account.getClass_id();
        ApiRequests.getBabyState(classId, account.getRoleType(), pageIndex, account.getId(),
                0, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The loading dialog is dismissed before parsing. A failed load-more moves
                        // the page back, and any failure stops the pull indicators.
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.data.toString());
                                // Both fields are replaced before the body's code is checked, so a
                                // rejected reply still leaves babyStates as a new, empty list.
                                babyStates = new ArrayList<BabyStateModel>();
                                states = new States();
                                if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject2 = data.getJSONObject(i);
                                        BabyStateModel babyState = new BabyStateModel();
                                        babyState.setAvatar(jsonObject2.getString("avatar"));
                                        babyState.setDate(jsonObject2.getString("date"));
                                        babyState.setId(jsonObject2.getInt("id"));
                                        babyState.setPublisherId(jsonObject2.getInt("publisherId"));
                                        babyState.setPublisherName(jsonObject2.getString
                                                ("publisherName"));
                                        babyState.setUrls(jsonObject2.getString("urls"));
                                        babyState.setDescription(jsonObject2.getString
                                                ("description"));
                                        babyState.setResponseUserType(jsonObject2.getInt
                                                ("responseUserType"));
                                        babyState.setType(jsonObject2.getInt("type"));

                                        // comment
                                        JSONArray jsonComment = jsonObject2.getJSONArray("comment");
                                        ArrayList<Comments> comments = new ArrayList<Comments>();
                                        for (int commentIndex = 0; commentIndex < jsonComment
                                                .length(); commentIndex++) {
                                            JSONObject comment = jsonComment.getJSONObject
                                                    (commentIndex);
                                            Comments comt = new Comments();
                                            comt.setUserName(comment.getString("userName"));
                                            comt.setContent(comment.getString("content"));
                                            comt.setUserId(comment.getInt("userId"));
                                            comt.setId(comment.getInt("id"));
                                            comments.add(comt);
                                        }
                                        className = jsonObject2.getString("className");
                                        babyState.setComments(comments);

                                        // Likes are parsed the same way as comments; each needs
                                        // both userId and userName.
                                        JSONArray jsonLike = jsonObject2.getJSONArray("like");
                                        ArrayList<Like> likes = new ArrayList<Like>();
                                        for (int likeIndex = 0; likeIndex < jsonLike.length();
                                             likeIndex++) {
                                            JSONObject Like = jsonLike.getJSONObject(likeIndex);
                                            Like lik = new Like();
                                            lik.setUserId(Like.getInt("userId"));
                                            lik.setUserName(Like.getString("userName"));
                                            likes.add(lik);
                                        }
                                        babyState.setLikes(likes);
                                        babyStates.add(babyState);
                                    }
                                    states.setStates(babyStates);
                                    // hasNextPage drives setPullLoadEnable in handleMessage. Every
                                    // key read with these getters is required, so one missing key
                                    // throws and drops the whole page.
                                    states.setHasNestPage(jsonObject.getBoolean("hasNextPage"));
                                    states.setTotalCount(jsonObject.getInt("totalCount"));
                                    // The reply goes to the handler under msgFlag, so
                                    // handleMessage replaces rows for MSG_REFRESH and appends them
                                    // for MSG_LOAD_MORE.
                                    handler.sendMessage(handler.obtainMessage(msgFlag,
                                            BabyStateActivity.this.states));
                                } else {
                                    if (msgFlag == MSG_LOAD_MORE) pageIndex--;
                                    handler.sendEmptyMessage(MSG_STOP_REFRESH);
                                    ToastUtil.t(jsonObject.getString("resultDesc"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (msgFlag == MSG_LOAD_MORE) pageIndex--;
                                handler.sendEmptyMessage(MSG_STOP_REFRESH);
                            }
                        } else {
                            if (msgFlag == MSG_LOAD_MORE) pageIndex--;
                            handler.sendEmptyMessage(MSG_STOP_REFRESH);
                            ToastUtil.t(result.data.toString());
                        }
                    }
                });
    }


    /**
     * Ends both pull animations, because either one may be running, and stamps the list header
     * with the current time.
     */
    private void stopRefreshing() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void onLoadMore() {
        loadStates(MSG_LOAD_MORE);
    }

    private String shareParams;
    private ArrayList<String> picUrls;

    /**
     * Builds a share link for the post. picUrls gets each semicolon-separated url unless urls is
     * empty, and the link's query is the Base64 form of the type and id.
     */
    void share(int type, BabyStateModel model) {
        picUrls = new ArrayList<>();
        if (!"".equals(model.getUrls())) {
            String[] urls = model.getUrls().split(";");
            for (int i = 0; i < urls.length; i++)
                picUrls.add(urls[i]);
        }
        // For example, type 1 and id 42 give "type=1&id=42", whose UTF-8 bytes are then encoded.
        shareParams = "type=" + type + "&id=" + model.getId();
        String encode = null;
        try {
            encode = Base64Utils.encode(shareParams.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ShareDialog.shareLink("http://www.kidshare.example/app/share.html?" + encode, "童趣园", "我分享一个宝贝动态").show
                (getSupportFragmentManager(), null);
    }
}
