/*
 * Shows a paged, pull-to-refresh list of cameras for the current account and opens a player for a
 * tapped camera once the server confirms it can be used. loadPage sets pageNo, resetting it to 1
 * for a refresh or adding 1 for load-more, and loadCameras requests that page. The parsed list is
 * posted to messageHandler with the request's flag as the message code, so a refresh replaces the
 * adapter's list and a load-more appends to it. The pageModel from the latest response decides
 * whether load-more stays enabled, and a failure undoes the page increment and stops the pull
 * indicators.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.PlayYSYActivity;
import com.bramevia.tea.adapter.CameraAdapter;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.CameraInfo;
import com.bramevia.tea.models.PageModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class BabyOnlineFragment extends BaseCacheFragment implements XListView.XListViewListener {
    /**
     * The message codes double as the flag passed to loadPage and loadCameras, so a reply arrives
     * under the same code its request used.
     */
    private static final int MSG_REFRESH =1;
    private static final int MSG_LOAD_MORE =2;
    private static final int MSG_FAILED = 3;
    private final static int PAGE_SIZE=10;
    /**
     * The 1-based page that loadCameras sends; loadPage changes it before each request.
     */
    private int pageNo=1;
    @BindView(R.id.xlv_baby_online )
    XListView mXListView;
    private CameraAdapter cameraAdapter;
    private Account account;
    /**
     * Replaced by each successful response and read by messageHandler for hasNextPage.
     */
    private PageModel pageModel;
    @Override
    protected int getLayoutId() {
        return R.layout.fragement_baby_online;
    }

    @Override
    protected void initData() {
         account=AccountManager.getDefAccount();
        // Both pull gestures report to this fragment through onRefresh and onLoadMore.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        cameraAdapter=new CameraAdapter(getActivity());
        mXListView.setAdapter(cameraAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is read at position - 1, so list position 1 maps to adapter
                // item 0; play is attempted only when both cameraId and token are non-null and
                // non-empty.
                if (cameraAdapter.getItem(position-1).getCameraId() != null && cameraAdapter.getItem(position - 1).getToken() != null
                        && !"".equals(cameraAdapter.getItem(position - 1).getCameraId()) &&
                        !"".equals(cameraAdapter.getItem(position - 1).getToken())) {
                    playCamera(cameraAdapter.getItem(position - 1));
                } else {
                    ToastUtil.t(getString(R.string.no_camera));
                }
            }
        });
        if (account!=null){
            // 1 equals MSG_REFRESH, so the first load is a refresh of page 1.
            loadPage(1);
        }
    }
    /**
     * Asks the server whether the camera can be used and opens PlayYSYActivity with the camera
     * under the "camerInfo" extra only when both the transport and the resultCode report success.
     */
    private void playCamera(final CameraInfo cameraInfo){
        showLoading();
        ApiRequests.getCamerIsUsed(cameraInfo.getCameraId(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode==ApiResult.SUCCESS){
                    try {
                        JSONObject jsonObject=new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))){
                            Intent intent=new Intent(getActivity(),PlayYSYActivity.class);
                            intent.putExtra("camerInfo",cameraInfo);
                            startActivity(intent);
                        }else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }
                    }catch (Exception e){
                        ToastUtil.t("暂时不能播放");
                        e.printStackTrace();
                    }
                }
                // Reached on every result, since exceptions are caught above, so the loading
                // started in playCamera always ends.
                hideProgress();
            }
        });
    }

    Handler messageHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // A null list skips the adapter update but the indicators are still stopped
                    // below.
                    if (msg.obj!=null){
                        try {
                            ArrayList<CameraInfo> list=(ArrayList<CameraInfo>)msg.obj;
                            cameraAdapter.setList(list);
                            mXListView.setPullLoadEnable(true);
                            // The call just before is overridden here, so load-more ends up
                            // enabled only when the latest page reports a next page; a null
                            // pageModel throws and is caught.
                            mXListView.setPullLoadEnable(pageModel.isHasNextPage());
                        }catch (Exception e){
                            stopRefreshing();
                            e.printStackTrace();
                        }
                    }
                    stopRefreshing();
                    break;
                case MSG_LOAD_MORE:
                    if (msg.obj!=null){
                        try {
                            ArrayList<CameraInfo> list=(ArrayList<CameraInfo>)msg.obj;
                            // Load-more appends the new page after the rows already shown.
                            cameraAdapter.addList(list);
                            mXListView.setPullLoadEnable(pageModel.isHasNextPage());
                        }catch (Exception e){
                            stopRefreshing();
                            e.printStackTrace();
                        }
                    }
                    stopRefreshing();
                    break;
                case MSG_FAILED:
                    stopRefreshing();
                    break;
            }
        }
    };

    /**
     * Stops both pull indicators whichever one was active and stamps the current time as the
     * refresh time; any exception is printed and ignored.
     */
    private void stopRefreshing() {
        try {
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
            mXListView.setRefreshTime(DateUtils.getCurrentTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A failed load-more rolls pageNo back, so the next attempt asks for the same page again; for
     * example, from page 2 loadPage moves to 3, the request fails and pageNo returns to 2.
     */
    private void onLoadFailed(int flag) {
        if (flag == MSG_LOAD_MORE) {
            pageNo--;
        }
        messageHandler.sendEmptyMessage(MSG_FAILED);
    }
    private void loadCameras(final int flag) {
        // Sends the page number already set by loadPage together with the account's id, role,
        // school and class.
        ApiRequests.getCamerList(account.getId(), account.getRoleType(), account.getSchoolId(), account.getClass_id(), pageNo, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode!=ApiResult.SUCCESS){

                    ToastUtil.t(result.data.toString());
                    // Sends a failure message so the pull indicators stop for this request.
                    onLoadFailed(flag);
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(result.data.toString());
                    if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))){
                        // The "data" array becomes the camera list, while the paging fields are
                        // parsed from the whole response object.
                        ArrayList<CameraInfo> list=(ArrayList<CameraInfo>)JSON.parseArray(jsonObject.getJSONArray("data").toString(),CameraInfo.class);
                        pageModel= JSON.parseObject(jsonObject.toString(),PageModel.class);
                        // Using the flag as the message code lets the handler choose between
                        // replacing and appending.
                        messageHandler.sendMessage(messageHandler.obtainMessage(flag, list));
                    }else {
                        ToastUtil.t(jsonObject.getString("resultDesc"));
                        onLoadFailed(flag);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    onLoadFailed(flag);
                }
            }
        });
    }
    /**
     * Without an account the indicators are simply stopped; a flag other than the two message
     * codes does nothing.
     */
    private void loadPage(int flag) {
        if (account == null) {
            stopRefreshing();
            return;
        }
        if (flag == MSG_REFRESH) {
            pageNo = 1;
            loadCameras(flag);
        } else if (flag == MSG_LOAD_MORE) {
            pageNo++;
            loadCameras(flag);
        }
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
    public void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("宝贝在线");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宝贝在线");

    }
}
