/*
 * Shows a paged, pull-to-refresh list of past payments and opens PayBillActivity for the tapped
 * entry. The XListView listener methods and loadHistory share page. onRefresh resets page to 1 and
 * clears the list, onLoadMore advances it, and loadHistory requests that page with ten rows. The
 * callback appends the rows and sends 100, or sends 200 on any failure or empty page.
 * handleMessage uses 200 to step page back, so the next load-more asks for the same page again.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.HistoryOrderAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.HistoryOrder;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHistoryActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    XListView listView;
    /**
     * Page number for the next request, starting at 1. It is moved forward before a load and moved
     * back on failure, but never below 1.
     */
    public int page = 1;
    private ArrayList<HistoryOrder> orders = new ArrayList<>();
    private HistoryOrderAdapter adapter;
    private ImageView menuButton;
    private ImageView backButton;
    private TextView titleText;

    private void initViews() {
        menuButton = (ImageView) findViewById(R.id.iv_title_menu);
        menuButton.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText("缴费历史");
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        listView = (XListView) findViewById(R.id.include_xlv);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        backButton.setOnClickListener(this);
        adapter = new HistoryOrderAdapter(this, orders);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryOrder order = (HistoryOrder) parent.getItemAtPosition(position);
                Intent intent = new Intent(PayHistoryActivity.this, PayBillActivity.class);
                // The order id travels as the "orderId" extra, which PayBillActivity reads with
                // getInt.
                intent.putExtra("orderId", order.getId());
                startActivity(intent);
            }
        });

        // Stops any header or footer animation and stamps the refresh time before the first load
        // starts.
        finishRefreshing();
        loadHistory();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                adapter.notifyDataSetChanged();
                finishRefreshing();
                break;
            case 200:
                // Example: load-more raises page from 2 to 3. If page 3 is empty or fails, this
                // returns it to 2, and the next load-more asks for 3 again. On page 1 there is
                // nothing to undo.
                if (page > 1) {
                    page--;
                }
                finishRefreshing();
                break;
            default:
                break;
        }
    }

    private void loadHistory() {
        account = AccountManager.getDefAccount();
        showLoadingDialog();
        // Arguments are the role type, the page, a page size of 10, and the baby id of the default
        // account.
        ApiRequests.queryHistoryList(account.getRoleType(), page, 10, account.getBaby_id(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        String resultCode = jsonObject.getString("resultCode");
                        if (ResultUtils.isSuccess(resultCode)) {
                            // getJSONArray throws when "data" is missing or not an array; the
                            // catch below then shows the generic error and sends 200.
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null && data.length() > 0) {
                                List<HistoryOrder> orders = GsonProvider.gson().fromJson(data.toString(), new TypeToken<ArrayList<HistoryOrder>>() {
                                }.getType());
                                if (orders.size() > 0) {
                                    PayHistoryActivity.this.orders.addAll(orders);
                                    handler.sendEmptyMessage(100);
                                } else {
                                    handler.sendEmptyMessage(200);
                                }
                            } else {
                                // A page past the end comes back as an empty array and lands here.
                                // It toasts the server's resultDesc and rolls the page back.
                                ToastUtil.t(jsonObject.getString("resultDesc"));
                                handler.sendEmptyMessage(200);
                            }

                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                            handler.sendEmptyMessage(200);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.t(getString(R.string.error_fail));
                        handler.sendEmptyMessage(200);
                    }
                } else {
                    // A transport failure still sends 200, so the indicators stop and the page
                    // counter is rolled back.
                    handler.sendEmptyMessage(200);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called after every outcome and before the first load, so neither the pull-down nor the
     * load-more indicator keeps spinning.
     */
    private void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
        initViews();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the list at once, so refreshed rows
        // are not appended after the old ones.
        page = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadHistory();
    }
}
