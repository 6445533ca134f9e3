/*
 * Shows the outcome of a payment, chosen by two Intent extras: "method" ("alipay" or "wxpay") and
 * "flag" (0 for success, any other value for failure). For an Alipay success the amount, time and
 * order id come straight from the extras. For a WeChat success the order id and order number are
 * read from preferences that PayWayActivity writes, the order is queried from the server, and the
 * callback's message makes handleMessage fill in the amount and time. The single button leads to
 * PayBillActivity after success or back to PayHouseActivity after failure.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private ImageView menuImage;
    private TextView titleText;
    private TextView moneyText;
    private TextView timeText;
    private TextView successButton;
    private TextView statusText;
    private ImageView statusIcon;
    private String money;
    private String time;

    private String payMethod;
    /**
     * 0 means success; besides choosing the texts and icon, it decides where the button leads in
     * onClick.
     */
    private int payFlag;

    private String paySum;
    private String payTime;
    /**
     * Order id passed on to PayBillActivity; it comes from the extras for Alipay and from
     * preferences for WeChat.
     */
    private int orderId;


    /**
     * Reacts to every message whatever its what code, showing the paySum and payTime that
     * queryWxOrder stored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        super.handleMessage(msg);
        moneyText.setText("￥" + paySum);
        timeText.setText(payTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        menuImage = (ImageView) findViewById(R.id.iv_title_menu);
        menuImage.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText("缴费成功");
        backImage = (ImageView) findViewById(R.id.iv_btn_back);
        backImage.setVisibility(View.GONE);

        moneyText = (TextView) findViewById(R.id.paySuccessMoney);
        timeText = (TextView) findViewById(R.id.paySuccessTime);
        successButton = (TextView) findViewById(R.id.successBtn);
        statusText = (TextView) findViewById(R.id.payStatus);
        statusIcon = (ImageView) findViewById(R.id.paySuccessIcon);

        payMethod = getIntent().getExtras().getString("method");
        payFlag = getIntent().getExtras().getInt("flag");


        // payMethod must be non-null. A value other than the two known methods leaves the layout's
        // default texts and icon, and only the button listener is set.
        if (payMethod.equals("alipay")) {

            if (payFlag == 0) {
                money = getIntent().getExtras().getString("money");
                time = getIntent().getExtras().getString("time");
                orderId = getIntent().getExtras().getInt("orderId");
                showPaySuccess();
            } else {
                titleText.setText("缴费失败");
                statusText.setText("支付失败!");
                successButton.setText("返回");
                statusIcon.setImageResource(R.drawable.pay_error_icon);
            }
        } else if (payMethod.equals("wxpay")) {
            if (payFlag == 0) {
                // Read from the preferences key that PayWayActivity.requestPayOrder writes when it
                // creates the order.
                orderId = PrefsUtils.getInt(this,"orderId");
                // The amount and time appear only once the query answers, while the status texts
                // below are set at once.
                queryWxOrder();
                successButton.setText("查看缴费");
                statusText.setText("支付成功!");
                statusIcon.setImageResource(R.drawable.pay_success_icon);
            } else {
                titleText.setText("缴费失败");
                statusText.setText("支付失败!");
                successButton.setText("返回");
                statusIcon.setImageResource(R.drawable.pay_error_icon);
            }
        }

        successButton.setOnClickListener(this);
    }

    private void showPaySuccess() {
        moneyText.setText("￥" + money);
        timeText.setText(time);
        successButton.setText("查看缴费");
        statusText.setText("支付成功!");
        statusIcon.setImageResource(R.drawable.pay_success_icon);
    }

    private void queryWxOrder() {
        // orderNo comes from the preferences written by PayWayActivity.requestPayOrder.
        String orderNo = PrefsUtils.getString(this,"orderNo");
        account = AccountManager.getDefAccount();
        ApiRequests.queryWXOrderInfo(account.getRoleType(), orderNo, new ResultCallback() {
            @Override
            public void onResult(ApiResult getResult) {
                try {
                    Log.e("-----", getResult.data.toString());
                    JSONObject json = new JSONObject(getResult.data.toString());
                    // The response must hold a "data" object, or the JSONException is caught and
                    // the amount and time stay blank. optString returns "" for a missing key, so
                    // an absent "paysSum" shows as just "￥".
                    JSONObject jsonObject = json.getJSONObject("data");
                    paySum = jsonObject.optString("paysSum");
                    payTime = jsonObject.optString("paysTime");
                    // Message 100 hands the parsed values to handleMessage, so the views are
                    // updated from the handler rather than inside the network callback.
                    handler.sendEmptyMessage(100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.successBtn:
                // payFlag 0 opens the bill for orderId, and any other value returns to
                // PayHouseActivity. Both paths finish this screen, so Back does not return to the
                // result.
                if (payFlag == 0) {
                    intent = new Intent(this, PayBillActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(this, PayHouseActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
