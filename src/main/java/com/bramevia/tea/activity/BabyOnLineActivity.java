/*
 * Lists the cameras available to the default account in a pull-to-refresh list, and opens a player
 * for a tapped camera that has both an id and a token. requestPage moves pageIndex and calls
 * fetchCameras. Its callback stores the paging info in pageInfo and posts the page to handler, and
 * handleMessage then replaces or appends the adapter's rows and stops the pull animations. While
 * there is no default account, no request is made and a pull simply ends.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.CameraAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.CameraInfo;
import com.bramevia.tea.models.PageModel;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyOnLineActivity extends BaseTitleActivity implements XListView.XListViewListener {
    private static final int PAGE_SIZE = 10;
    private static final int MSG_REFRESH = 0x01;
    private static final int MSG_LOAD_MORE = 0x02;
    private static final int MSG_STOP_REFRESH = 0x03;
    @BindView(R.id.xlv_baby_online)
    XListView mXListView;
    private CameraAdapter adapter;
    private int pageIndex = 1;
    /**
     * Default account read in onFirstResume; its id, role, school and class select the cameras,
     * and while it is null no request is made.
     */
    private Account account3;
    /**
     * Paging info parsed from the latest successful response; handleMessage reads its hasNextPage
     * to turn load-more on or off.
     */
    private PageModel pageInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_baby_online;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                if (msg.obj != null) {
                    ArrayList<CameraInfo> cameraInfoArrayList = (ArrayList<CameraInfo>) msg.obj;
                    adapter.setList(cameraInfoArrayList);
                    // pageInfo is assigned in the callback before this message is posted, so it
                    // holds paging info from this response or a later one.
                    mXListView.setPullLoadEnable(pageInfo.isHasNextPage());
                }
                stopListLoading();
                break;
            case MSG_LOAD_MORE:
                if (msg.obj != null) {
                    ArrayList<CameraInfo> cameraInfoArrayList = (ArrayList<CameraInfo>) msg.obj;
                    adapter.addList(cameraInfoArrayList);
                    mXListView.setPullLoadEnable(pageInfo.isHasNextPage());
                }
                stopListLoading();
                break;
            case MSG_STOP_REFRESH:
                stopListLoading();
                break;
        }

    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getString(R.string.baby_online));
    }

    @Override
    public void initValue() {
        // Load-more starts enabled and is switched off only once a response's paging info reports
        // no next page.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        adapter = new CameraAdapter(this);
        mXListView.setAdapter(adapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is one less than the list position, so list position 1 maps to
                // item 0.
                CameraInfo info = adapter.getItem(position - 1);
                // A camera whose id or token is null or empty cannot be played, so only a toast is
                // shown.
                if (info.getCameraId() == null || info.getToken() == null ||
                        "".equals(info.getCameraId()) || "".equals(info.getToken())) {
                    ToastUtil.t(getString(R.string.no_camera));
                } else {
                    Intent intent = new Intent(BabyOnLineActivity.this, PlayYSYActivity.class);
                    // The whole CameraInfo goes into the intent under the key camerInfo, so
                    // CameraInfo has to be Parcelable or Serializable for this putExtra.
                    intent.putExtra("camerInfo", adapter.getItem(position - 1));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onFirstResume() {
        account3 = AccountManager.getDefAccount();
        // Without a default account no first page is loaded and the list stays empty.
        if (account3 != null) {
            requestPage(1);
        }
    }

    private void requestPage(int what) {
        if (account3 == null) {
            // Ends any pull animation the gesture started, since no request will answer it.
            handler.sendEmptyMessage(MSG_STOP_REFRESH);
            return;
        }
        if (what == 1) {
            pageIndex = 1;
            fetchCameras(what);
        } else if (what == 2) {
            // Moved before the request so fetchCameras asks for the next page; onRequestFailed
            // moves it back if that page fails.
            pageIndex++;
            fetchCameras(what);
        }
    }

    /**
     * Sends pageIndex with the account's id, role type, school and class. A resultCode other than
     * 9999 shows the raw data. A failed or unparsable response is printed or shown and then ends
     * the pull states.
     */
    private void fetchCameras(final int what) {
        ApiRequests.getCamerList(account3.getId(), account3.getRoleType(), account3.getSchoolId(), account3.getClass_id(), pageIndex,
                new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.data.toString());
                                if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    ArrayList<CameraInfo> cameraInfos = (ArrayList<CameraInfo>) JSON
                                            .parseArray(jsonArray.toString(), CameraInfo.class);
                                    // The whole response is parsed a second time as PageModel to
                                    // capture its paging fields, before the page is posted.
                                    pageInfo = JSON.parseObject(jsonObject.toString(),PageModel.class);
                                    handler.sendMessage(handler.obtainMessage(what, cameraInfos));
                                } else {
                                    ToastUtil.t(jsonObject.getString("resultDesc"));
                                    onRequestFailed(what);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onRequestFailed(what);
                            }
                        } else {
                            ToastUtil.t(result.data.toString());
                            onRequestFailed(what);
                        }
                    }
                });
    }

    private void onRequestFailed(int what) {
        // Unlike the message screen, the step is undone here in the callback: pageIndex 3 after a
        // failed load-more becomes 2, so the next pull asks for page 3 again.
        if (what == MSG_LOAD_MORE) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_STOP_REFRESH);
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void onLoadMore() {
        requestPage(2);
    }

    private void stopListLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // Records the current time as the last refresh time after every outcome.
        mXListView.setRefreshTime(DateUtils.getCurrentTime());
    }
}
