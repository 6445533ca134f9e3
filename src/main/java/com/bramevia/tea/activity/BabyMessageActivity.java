/*
 * Shows the account's push messages in a pull-to-refresh list, ten per page, and marks them read
 * on the server when the screen first shows. A pull gesture goes through requestPage, which moves
 * pageIndex, to loadMessages. The network callback in loadMessages posts the parsed page, or a
 * stop message, to handler, and handleMessage then replaces or appends the adapter's rows and ends
 * the pull animations. pageIndex and hasNextPage are shared between the callbacks and
 * handleMessage, and each is written before the message that depends on it is posted.
 */
package com.bramevia.tea.activity;

import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.PushMsgAdapter;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.models.PushMsg;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyMessageActivity extends BaseTitleActivity implements XListView.XListViewListener {
    private static final int PAGE_SIZE = 10;
    /**
     * The what codes double as the requestPage arguments: 1 refreshes from page one, 2 loads the
     * next page, and 3 ends the pull states after a failure.
     */
    private static final int MSG_REFRESH = 0x01;
    private static final int MSG_LOAD_MORE = 0x02;
    private static final int MSG_STOP_REFRESH = 0x03;
    @BindView(R.id.include_xlv)
    XListView mXListView;
    private PushMsgAdapter adapter;
    /**
     * One-based page number sent by loadMessages; requestPage sets it before each request, and a
     * failed load-more moves it back.
     */
    private int pageIndex = 1;
    /**
     * Written by the message callback from the response's hasNextPage and read by handleMessage to
     * turn pulling for more on or off.
     */
    private boolean hasNextPage =true;

    @Override
    public int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void onFirstResume() {
        // Both network callbacks call dismissLoadingDialog, so the dialog closes as soon as the
        // first of the two requests answers.
        showLoadingDialog();
        account = AccountManager.getDefAccount();
        spinnerView.setVisibility(View.GONE);
        // Load-more stays off until the first page arrives and handleMessage enables it from
        // hasNextPage.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        titleName.setText(getString(R.string.message_title));
        adapter = new PushMsgAdapter(this);
        mXListView.setAdapter(adapter);
        // Requests page one as a refresh without going through requestPage, relying on pageIndex
        // still holding its initial 1.
        loadMessages(1);
        markMessagesRead();
    }

    private void markMessagesRead() {
        // On success the title's message icon is switched and the app-wide account is flagged read
        // and saved, all inside runOnUiThread; any failure only shows the description or the raw
        // data.
        ApiRequests.postUpdateMessage(account.getId(), 1, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    menuButton.setImageResource(R.drawable.title_message);
                                    ClientApplication.getInstance().getAccount().setRead(true);
                                    AccountManager.saveAccount(ClientApplication.getInstance().getAccount());
                                }
                            });
                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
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

    /**
     * what is reused as the Message.what of the posted result, so it must be MSG_REFRESH or
     * MSG_LOAD_MORE. A response that fails to parse is printed, and only MSG_STOP_REFRESH is posted.
     */
    private void loadMessages(final int what) {
        ApiRequests.postMsg(account.getId(), pageIndex, PAGE_SIZE, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // getBoolean throws if the key is missing, and then only
                            // MSG_STOP_REFRESH is posted.
                            hasNextPage = jsonObject.getBoolean("hasNextPage");
                            ArrayList<PushMsg> pushMsgs = (ArrayList<PushMsg>) JSON
                                    .parseArray(jsonArray.toString(), PushMsg.class);
                            handler.sendMessage(handler.obtainMessage(what, pushMsgs));
                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                            // arg1 carries the request kind, so handleMessage can undo the
                            // pageIndex step of a failed load-more.
                            handler.sendMessage(handler.obtainMessage(MSG_STOP_REFRESH, what, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(MSG_STOP_REFRESH, what, 0));
                    }
                } else {
                    ToastUtil.t(result.data.toString());
                    handler.sendMessage(handler.obtainMessage(MSG_STOP_REFRESH, what, 0));
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // All three cases end with resetListView, so the pull header and footer stop whether a
        // page arrived or not.
        switch (msg.what) {
            case MSG_REFRESH:
                if (msg != null) {
                    ArrayList<PushMsg> pushMsgs = (ArrayList<PushMsg>) msg.obj;
                    // A refresh replaces the whole list, while load-more below appends, so rows
                    // build up across pages until the next pull to refresh.
                    adapter.setList(pushMsgs);
                    mXListView.setPullLoadEnable(hasNextPage);
                }
                resetListView();
                break;
            case MSG_LOAD_MORE:
                if (msg != null) {
                    ArrayList<PushMsg> pushMsgs = (ArrayList<PushMsg>) msg.obj;
                    adapter.addList(pushMsgs);
                    mXListView.setPullLoadEnable(hasNextPage);
                }
                resetListView();
                break;

            case MSG_STOP_REFRESH:
                // Undoes the increment made by requestPage: if pageIndex went from 2 to 3 and that
                // request failed, it returns to 2, so the next load-more asks for page 3 again.
                if (msg.arg1 == MSG_LOAD_MORE) {
                    pageIndex--;
                }
                resetListView();
                break;
        }
    }

    private void resetListView() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // Stamps the current time as the last refresh time, even after a failure.
        mXListView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void initActionBarTitle() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void onLoadMore() {
        requestPage(2);
    }

    /**
     * Arguments other than 1 and 2 are ignored and start no request.
     */
    private void requestPage(int what) {
        if (what == 1) {
            pageIndex = 1;
            loadMessages(what);
        } else if (what == 2) {
            // Incremented before the request so loadMessages sends the next page; after page 1, a
            // load-more asks for page 2.
            pageIndex++;
            loadMessages(what);
        }
    }

}
