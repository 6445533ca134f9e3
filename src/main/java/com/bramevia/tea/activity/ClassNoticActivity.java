/*
 * Shows the class notices in a list with pull-to-refresh and load-more, and opens a payment-notice
 * screen or a general detail screen when an item is tapped. onCreate sets the layout and calls
 * initViews, which wires the list and loads the first page. loadNotices fetches currentPage for
 * the account's class, appends the parsed notices to the shared notices list behind the adapter,
 * and advances currentPage only when a non-empty page arrives. Results reach handleMessage as 100,
 * which redraws the list and stops the indicators, or 200, which only stops them.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.NoticeAdapter;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.New;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级通知
 */
public class ClassNoticActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;

    XListView listView;
    private NoticeAdapter noticeAdapter;
    private int currentPage = 1;
    /**
     * The same list object is given to NoticeAdapter, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private ArrayList<New> notices = new ArrayList<>();

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent only after notices were appended; 200 covers empty pages and every failure.
            case 100:
                noticeAdapter.notifyDataSetChanged();
                finishLoading();
                break;
            case 200:
                finishLoading();
                break;
        }
    }

    private void initViews() {
        menuButton = (ImageView) findViewById(R.id.iv_title_menu);
        menuButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        titleView.setText("班级通知");
        listView = (XListView) findViewById(R.id.include_xlv);
        // Load-more stays enabled; at the end of the data a load just returns an empty page, which
        // only stops the indicator.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        backButton.setOnClickListener(this);

        noticeAdapter = new NoticeAdapter(this, notices);
        listView.setAdapter(noticeAdapter);
        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type check and the payment branch use the item at the list position, while
                // the other branch passes adapter item position - 1.
                New nt = (New) parent.getItemAtPosition(position);
                // Type 1 opens the payment-notice screen with its fields passed one by one as
                // extras; every other type passes the whole notice.
                if (nt.getNotifictionType() == 1) {
                    Log.e("----", "缴费通知");
                    Intent intent = new Intent(ClassNoticActivity.this, PayNoticeDetailActivity.class);
                    intent.putExtra("payDate", nt.getDate());
                    intent.putExtra("payDescription", nt.getDescriptionHtml());
                    intent.putExtra("payTitle", nt.getTitle());
                    intent.putExtra("payStartDate", nt.getStartDate());
                    intent.putExtra("payEndDate", nt.getEndDate());
                    intent.putExtra("payCluase", nt.getClauseName());
                    intent.putExtra("shareUrl", nt.getShareUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ClassNoticActivity.this, DetailActivity.class);
                    intent.putExtra("nhn", 1);
                    intent.putExtra("new", noticeAdapter.getItem(position - 1));
                    startActivity(intent);
                }
            }
        });
        // Resets the indicators and sets the refresh time before the first load.
        finishLoading();
        loadNotices();
    }

    private void loadNotices() {

        // The account is read again on every load, and its class id, role type and id form the
        // query.
        account = AccountManager.getDefAccount();
        showLoadingDialog();
        ApiRequests.queyClassNotice(account.getClass_id(), account.getRoleType(), currentPage, account.getId(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject json = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                            // optJSONArray gives null when data is missing, and a missing or empty
                            // array is treated like the end of the list, showing resultDesc.
                            JSONArray data = json.optJSONArray("data");
                            if (data != null && data.length() > 0) {
                                List<New> datas = GsonProvider.gson()
                                        .fromJson(data.toString(), new TypeToken<ArrayList<New>>() {
                                        }.getType());
                                if (datas.size() > 0) {
                                    notices.addAll(datas);
                                    handler.sendEmptyMessage(100);
                                    // The page advances only after a non-empty page, so an empty
                                    // or failed load-more asks for the same page next time.
                                    currentPage++;
                                } else {
                                    handler.sendEmptyMessage(200);
                                }
                            } else {
                                handler.sendEmptyMessage(200);
                                ToastUtil.t(json.getString("resultDesc"));
                            }

                        } else {
                            handler.sendEmptyMessage(200);
                            ToastUtil.t(json.getString("resultDesc"));
                        }
                    } catch (JSONException e) {
                        // A parse failure sends 200, so the refresh and load-more
                        // indicators stop.
                        e.printStackTrace();
                        // A JSON parse failure sends 200, which stops the refresh and load-more
                        // indicators.
                        handler.sendEmptyMessage(200);
                    }
                } else {
                    handler.sendEmptyMessage(200);
                    ToastUtil.t(result.data.toString());
                }
            }
        });

    }

    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the back button closes the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notic);
        // The class spinner in the shared title layout is not used on this screen.
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
        initViews();
    }

    @Override
    public void onLoadMore() {
        loadNotices();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request, so old notices are not shown next to
        // the reloaded first page.
        notices.clear();
        noticeAdapter.notifyDataSetChanged();
        // a refresh starts again from the first page
        currentPage = 1;
        loadNotices();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
