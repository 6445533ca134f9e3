/*
 * Lets the user pick Alipay or WeChat for a bill whose id arrives as the "billId" extra. It then
 * creates a payment order on the server and hands the returned signature to the chosen payment
 * SDK. payMethod starts at 0 and is set by tapping a method row, and the next button refuses to go
 * on while it is still 0. requestPayOrder posts the order, keeps the order number and id in fields
 * and in preferences for PaySuccessActivity, and passes the Alipay signature to AlipayHelper
 * together with this activity's handler. handleMessage expects the Alipay result as a message with
 * what ALIPAY_PAY_FLAG and a Map payload; it reports the trade to the server and opens
 * PaySuccessActivity with the outcome.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.ResultStatus;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.AlipayHelper;
import com.bramevia.tea.utils.PrefsUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values serve both as payMethod codes sent to the server and, for Alipay, as the what
     * code of the result message.
     */
    public static final int ALIPAY_PAY_FLAG = 1;
    public static final int WEIXIN_PAY_FLAG = 2;

    private ImageView backImage;
    private ImageView menuImage;
    private TextView titleText;

    //支付方式
    private ImageView alipaySelect;         //支付宝
    private ImageView weixinSelect;         //微信
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private TextView nextButton;

    /**
     * 0 means nothing is chosen yet; otherwise it holds one of the two flags, and the same number
     * goes with the order and with the status report.
     */
    private int payMethod = 0;  //支付类型
    private AlipayHelper payHelper;
    private int orderId;
    private String billId;      //账单ID
    private String orderNum;    //获取支付宝订单号用,查询支付结果时使用

    private IWXAPI wxApi;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ALIPAY_PAY_FLAG:
                Intent intent;
                // msg.obj must be a Map that ResultStatus can read. Status "9000" counts as
                // success, and anything else, including an empty or null status, counts as
                // failure.
                ResultStatus resultStatus = new ResultStatus(((Map) msg.obj));
                String result = resultStatus.getResult();
                if (TextUtils.equals(resultStatus.getResultStatus(), "9000")) {
                    Log.e("---pay", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // The result string must be JSON holding an
                        // "alipay_trade_app_pay_response" object. If parsing fails, the exception
                        // is only printed and the screen stays open with no navigation.
                        JSONObject jsonObject = json.getJSONObject("alipay_trade_app_pay_response");
                        String trade_no = jsonObject.optString("trade_no");
                        String total_amount = jsonObject.optString("total_amount");
                        String timestmap = jsonObject.optString("timestamp");
                        // The server is told of the trade before moving on; the report's callback
                        // only logs, so navigation neither waits for it nor depends on its
                        // outcome.
                        reportPayStatus(orderNum, trade_no);
                        intent = new Intent(this, PaySuccessActivity.class);
                        intent.putExtra("money", total_amount);
                        intent.putExtra("time", timestmap);
                        // flag 0 with method "alipay" makes PaySuccessActivity read money, time
                        // and orderId from these extras.
                        intent.putExtra("flag", 0);
                        intent.putExtra("method","alipay");
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(this, PaySuccessActivity.class);
                    // A failure sends no money, time or orderId, since PaySuccessActivity's
                    // failure branch reads only flag and method.
                    intent.putExtra("flag", 1);
                    intent.putExtra("method","alipay");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
        // The WeChat API object is created and registered before initViews, so it already exists
        // when any payment can start.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        initViews();
    }

    private void initViews() {
        // getExtras() must be non-null and "billId" present, because requestPayOrder calls replace
        // on billId.
        billId = getIntent().getExtras().getString("billId");
        menuImage = (ImageView) findViewById(R.id.iv_title_menu);
        menuImage.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText("支付方式");
        backImage = (ImageView) findViewById(R.id.iv_btn_back);

        alipaySelect = (ImageView) findViewById(R.id.alipy_select);
        weixinSelect = (ImageView) findViewById(R.id.weixin_select);

        alipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
        weixinLayout = (LinearLayout) findViewById(R.id.weixin_layout);

        nextButton = (TextView) findViewById(R.id.pay_nextBtn);

        payHelper = new AlipayHelper(this);

        backImage.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.alipay_layout:
                // Selecting a row swaps the two icons so that only the chosen method shows
                // pay_list_icon.
                alipaySelect.setImageResource(R.drawable.pay_list_icon);
                weixinSelect.setImageResource(R.drawable.pay_select_all_icon);
                payMethod = ALIPAY_PAY_FLAG;
                break;
            case R.id.weixin_layout:
                alipaySelect.setImageResource(R.drawable.pay_select_all_icon);
                weixinSelect.setImageResource(R.drawable.pay_list_icon);
                payMethod = WEIXIN_PAY_FLAG;
                break;
            case R.id.pay_nextBtn:
                // The toast asks the user to choose a payment method, and nothing is sent.
                if (payMethod == 0) {
                    ToastUtil.t("请选择支付方式");
                    break;
                }
                // Both methods go through requestPayOrder, which branches on payMethod itself.
                if (payMethod == ALIPAY_PAY_FLAG) {
                    requestPayOrder();
                }
                if (payMethod == WEIXIN_PAY_FLAG) {
                    requestPayOrder();
                }
                break;
        }
    }

    private void reportPayStatus(String orderNo, String trade_no) {
        account = AccountManager.getDefAccount();
        // payMethod is sent as the method code, so it must still hold the value used when the
        // order was created.
        ApiRequests.setPayOrderStatus(account.getRoleType(), orderNo, trade_no, payMethod, new ResultCallback() {
            @Override
            public void onResult(ApiResult getResult) {
                Log.e("----", getResult.data.toString());
            }
        });
    }

    /**
     * Copies each signed field from the server's "paysSign" object into a WeChat PayReq; optString
     * turns any missing key into "".
     */
    private void startWxPay(JSONObject signObj) {
        PayReq req = new PayReq();
        req.appId = signObj.optString("appid");
        req.partnerId = signObj.optString("partnerid");
        req.prepayId = signObj.optString("prepayid");
        req.packageValue = signObj.optString("package");
        req.nonceStr = signObj.optString("noncestr");
        req.timeStamp = signObj.optString("timestamp");
        req.sign = signObj.optString("sign");
        wxApi.sendReq(req);
        ToastUtil.t("正在调起支付");
    }

    private void requestPayOrder() {
        if (payMethod == WEIXIN_PAY_FLAG) {
            // Choosing WeChat ends here with a toast saying it is not supported, and no order is
            // created.
            ToastUtil.t("暂不支持微信支付");
        } else {
            account = AccountManager.getDefAccount();
            showLoadingDialog();
            // Spaces are stripped from billId before it is sent, so "12 34" becomes "1234".
            ApiRequests.payOrderAction(account.getRoleType(), billId.replace(" ", ""), payMethod, account.getId(), new ResultCallback() {
                @Override
                public void onResult(ApiResult getResult) {
                    // The loading dialog is dismissed first, so it closes on every response,
                    // including ones that then fail to parse.
                    dismissLoadingDialog();
                    try {
                        Log.e("-----", getResult.data.toString());
                        JSONObject jsonObject = new JSONObject(getResult.data.toString());
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // A response without a "data" object stops here with a failure toast.
                        if (dataObj == null) {
                            ToastUtil.t("支付请求失败");
                            return;
                        }
                        // The order id and number are kept in fields for reportPayStatus and the
                        // result screen. They are also kept in preferences so PaySuccessActivity
                        // can query the order after a WeChat payment.
                        JSONObject orderObj = dataObj.optJSONObject("order");
                        orderId = orderObj.optInt("id");
                        orderNum = orderObj.optString("orderNum");
                        PrefsUtils.putString(PayWayActivity.this, "orderNo",orderNum);
                        PrefsUtils.putInt(PayWayActivity.this, "orderId", orderId);
                        if (payMethod == ALIPAY_PAY_FLAG) {

                            // For Alipay, "paysSign" is read as a string and handed to
                            // AlipayHelper together with the handler that handleMessage serves.
                            String result = dataObj.optString("paysSign");
                            if (result != null) {
                                payHelper.payAction(result,handler);
                            }
                        } else if (payMethod == WEIXIN_PAY_FLAG) {
                            // For WeChat, the same key holds an object of signed fields instead of
                            // a string.
                            JSONObject signObj = dataObj.optJSONObject("paysSign");
                            startWxPay(signObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.t("支付请求失败");
                    }

                }
            });
        }
    }
}
