/*
 * Shows the detail of one paid order whose id arrives as the int extra "orderId". initViews wires
 * the views and hands the bills list to the adapter, then loadBillDetail queries the order. Its
 * callback stores the header values in fields, appends the bill rows to bills and sends message
 * 100. handleMessage then refreshes the list and writes the stored header values into the text
 * views. bills is only ever appended to, so notifyDataSetChanged is enough to show the new rows.
 */
package com.bramevia.tea.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.HistoryOrderDetailAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.HistoryOrderDetail;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.api.ResultUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBillActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView orderNumText;
    private TextView orderTimeText;
    private TextView payMethodText;
    private TextView userNameText;
    private TextView moneyText;
    private ListView billList;
    private HistoryOrderDetailAdapter adapter;
    private ArrayList<HistoryOrderDetail> bills = new ArrayList<>();
    /**
     * Header values written by the order-detail callback and read only by handleMessage case 100.
     */
    private int orderId;
    private String orderNum;
    private String payTime;
    private int payMethod;
    private double priceSum;
    private String payerPhone;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                adapter.notifyDataSetChanged();
                orderNumText.setText(orderNum);
                orderTimeText.setText(payTime);
                // A paysMethod of 1 shows the first label; any other value shows the second,
                // including the 0 that optInt yields when the field is absent.
                if (payMethod == 1) {
                    payMethodText.setText("支付宝");
                } else {
                    payMethodText.setText("微信");
                }
                userNameText.setText(payerPhone);
                // priceSum is appended using Java's double-to-string form, so 12.5 shows as
                // "￥12.5".
                moneyText.setText("￥" + priceSum);

                break;

            default:
                break;
        }
    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "orderId" is absent, and that 0 is then sent as the order id.
        orderId = extras.getInt("orderId");
        backButton = (ImageView) findViewById(R.id.bill_back);
        orderNumText = (TextView) findViewById(R.id.orderDetailNum);
        orderTimeText = (TextView) findViewById(R.id.orderDetailTime);
        payMethodText = (TextView) findViewById(R.id.orderPayMethod);
        userNameText = (TextView) findViewById(R.id.orderUserName);
        moneyText = (TextView) findViewById(R.id.orderDetailMoney);
        billList = (ListView) findViewById(R.id.bill_list);
        adapter = new HistoryOrderDetailAdapter(this, bills);
        billList.setAdapter(adapter);
        backButton.setOnClickListener(this);
        loadBillDetail();
    }

    private void loadBillDetail() {
        account = AccountManager.getDefAccount();
        showLoadingDialog();
        ApiRequests.queryOrderDetail(account.getRoleType(), orderId, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                // Only a transport-level success is parsed; any other result just closes the
                // loading dialog, with no message.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        String resultCode = jsonObject.getString("resultCode");
                        // The body carries its own resultCode, which is checked apart from the
                        // transport result; on failure the server's resultDesc is toasted.
                        if (ResultUtils.isSuccess(resultCode)) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            JSONObject order = data.optJSONObject("order");
                            orderNum = order.optString("orderNum");
                            payTime = order.optString("paysTime");
                            payMethod = order.optInt("paysMethod");
                            priceSum = order.optDouble("priceSum");
                            JSONObject paysUser = order.optJSONObject("paysUser");
                            payerPhone = paysUser.optString("phone_num");
                            JSONArray billArr = order.optJSONArray("bills");
                            // Gson maps the "bills" array to HistoryOrderDetail rows through a
                            // TypeToken, because the generic list type is erased at runtime.
                            List<HistoryOrderDetail> orders = GsonProvider.gson().fromJson(billArr.toString(), new TypeToken<ArrayList<HistoryOrderDetail>>() {
                            }.getType());
                            // Message 100 is sent only when at least one bill came back. For an
                            // order with no bills, the header texts stay as the layout set them.
                            if (orders.size() != 0) {
                                bills.addAll(orders);
                                handler.sendEmptyMessage(100);
                            }
                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bill_back:
                finish();
                break;
        }
    }
}
