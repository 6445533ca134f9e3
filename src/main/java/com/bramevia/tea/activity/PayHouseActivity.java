/*
 * Lists the bills returned for the current account's baby id and lets the user tick single bills
 * or select all. It keeps a running total and passes the ticked bill ids to PayWayActivity.
 * onResume clears and reloads the orders each time the screen comes forward, and loadPayInfo's
 * callback fills orders and sends 300 to draw the header. OrderAdapter checkbox clicks update ids
 * and post message 100 or 200 carrying the price; handleMessage adds or subtracts that price from
 * totalPrice. totalPrice, ids and each order's check flag are shared state that the checkbox,
 * select-all and reload paths must keep in step.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.OrderAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.models.Order;
import com.bramevia.tea.utils.DateNumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHouseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView menuIcon;
    private TextView titleText;
    private ImageView backButton;
    private TextView menuText;
    private ListView listView;
    private ArrayList<Order> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private ImageView selectAllIcon;
    private TextView goToPayText;
    private TextView allPayText;
    private TextView houseNameText;
    private TextView houseTimeText;
    private TextView topMoneyText;
    private String studentName;
    private String lastDate;
    private double sumPrice;

    /**
     * Sum of the ticked bills' prices; goToPay refuses to go on while it is exactly 0.
     */
    double totalPrice = 0.00;
    /**
     * Select-all toggle state, flipped on every tap of the select-all icon, even when the list is
     * empty.
     */
    private boolean isAll = false;
    /**
     * String ids of the ticked bills in tick order; goToPay joins them into the billId extra.
     */
    private ArrayList<String> ids = new ArrayList<>();

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                // When this tick leaves every bill selected, the icon switches to pay_list_icon,
                // the same image select-all sets.
                if (ids.size() == orders.size()) {
                    selectAllIcon.setImageResource(R.drawable.pay_list_icon);
                }
                double plus_m = (Double) msg.obj;
                // DateNumberUtils returns the sum as a string. That string is both displayed and
                // parsed back to become the new total.
                String n = DateNumberUtils.add(totalPrice, plus_m);
                allPayText.setText("￥" + n);
                totalPrice = Double.parseDouble(n);
                break;
            case 200:
                // After an untick the selection is no longer complete, so the icon goes back to
                // pay_select_all_icon.
                if (ids.size() != orders.size()) {
                    selectAllIcon.setImageResource(R.drawable.pay_select_all_icon);
                }
                double sub_m = (Double) msg.obj;
                String n1 = DateNumberUtils.sub(totalPrice, sub_m);
                allPayText.setText("￥" + n1);
                totalPrice = Double.parseDouble(n1);
                break;
            case 300:
                adapter.notifyDataSetChanged();
                // optString yields an empty string for a missing lastDate, and that case is
                // skipped. Otherwise the value is parsed as a long and formatted by getYYMMDD.
                if (!lastDate.equals("")) {
                    houseTimeText.setText(DateNumberUtils.getYYMMDD(Long.valueOf(Long.parseLong(lastDate))));
                }
                if (studentName != null) {
                    houseNameText.setText(studentName);
                }
                // optDouble returns NaN when sumPrice is absent or not numeric, and that case is
                // shown as ￥0.00.
                if (Double.isNaN(sumPrice)) {
                    topMoneyText.setText("￥0.00");
                } else {
                    topMoneyText.setText("￥" + sumPrice);
                }

                break;
            default:
                break;
        }
    }

    private void initViews() {
        menuIcon = (ImageView) findViewById(R.id.iv_title_menu);
        menuIcon.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_name);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        titleText.setText("缴费");
        menuText = (TextView) findViewById(R.id.title_menu);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText("历史");
        selectAllIcon = (ImageView) findViewById(R.id.selectAll);
        goToPayText = (TextView) findViewById(R.id.goToPay);
        allPayText = (TextView) findViewById(R.id.allPayTxt);
        houseNameText = (TextView) findViewById(R.id.payHouseName);
        houseTimeText = (TextView) findViewById(R.id.payHouseTime);
        topMoneyText = (TextView) findViewById(R.id.payHouseTopMoney);
        listView = (ListView) findViewById(R.id.payList);
        adapter = new OrderAdapter(this, orders);
        listView.setAdapter(adapter);
        adapter.setCheckBoxItemListener(new OrderAdapter.OnCheckBoxClickListener() {
            @Override
            public void boxClick(Order order) {
                // Unticking a checked order removes its id and sends its price as message 200 to
                // be subtracted. Ticking an unchecked order adds the id and sends the price as
                // message 100 to be added.
                if (order.isCheck()) {
                    ids.remove(order.getId());
                    selectAllIcon.setImageResource(R.drawable.pay_select_all_icon);

                    Message message = new Message();
                    message.what = 200;
                    message.obj = order.getPrice();
                    handler.sendMessage(message);
                } else {
                    ids.add(order.getId());

                    Message message = new Message();
                    message.what = 100;
                    message.obj = order.getPrice();
                    handler.sendMessage(message);
                }

            }
        });
        selectAllIcon.setOnClickListener(this);
        goToPayText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Adds through BigDecimal values built from the doubles' decimal strings, so binary rounding
     * is not carried into the sum. add(0.1, 0.2) gives 0.3, where 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public static double add(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_house);
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from scratch. orders, ids and the select-all flag are
        // reset before the request so rows are not duplicated. totalPrice itself is reset in
        // onRestart, which runs before onResume when the activity comes back.
        orders.clear();
        adapter.notifyDataSetChanged();
        ids.clear();
        isAll = false;
        allPayText.setText("￥0.00");
        loadPayInfo();
    }

    private void loadPayInfo() {
        account = AccountManager.getDefAccount();
        showLoadingDialog();
        ApiRequests.queryPayInfo(account.getRoleType(), account.getBaby_id(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        String resultCode = jsonObject.getString("resultCode");
                        if (ResultUtils.isSuccess(resultCode)) {
                            // getJSONObject and getJSONArray throw when their key is missing. The
                            // catch then only prints the error, so no 300 message is sent and the
                            // header is not redrawn.
                            JSONObject data = jsonObject.getJSONObject("data");
                            studentName = data.optString("studentName");
                            lastDate = data.optString("lastDate");
                            sumPrice = data.optDouble("sumPrice");
                            JSONArray bills = data.getJSONArray("bills");
                            if (bills != null && bills.length() != 0) {
                                for (int i = 0; i < bills.length(); i++) {
                                    JSONObject b = (JSONObject) bills.get(i);
                                    Order order = new Order();
                                    // Ids are stored as strings, so ids.remove in the checkbox
                                    // listener removes by value rather than by index.
                                    order.setId(b.optInt("id") + "");
                                    order.setItemName(b.optString("itemName"));
                                    order.setPrice(b.optDouble("price"));
                                    order.setStartDate(b.optLong("startDate") + "");
                                    order.setEndDate(b.optLong("endDate") + "");
                                    orders.add(order);
                                }
                            }
                            // Sent even when bills is empty, so the header still shows the name,
                            // date and sum.
                            handler.sendEmptyMessage(300);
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

    /**
     * Marks every order checked and rebuilds ids in list order. totalPrice is zeroed so
     * btnOperateList sums from nothing rather than on top of earlier ticks.
     */
    private void selectAll() {
        ids.clear();
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                orders.get(i).setCheck(true);
                ids.add(orders.get(i).getId());
            }
            totalPrice = 0;
            adapter.notifyDataSetChanged();
        }
    }

    private void deselectAll() {
        if (orders != null) {
            ids.clear();
            for (int i = 0; i < orders.size(); i++) {
                orders.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds each checked order's price onto totalPrice, so it must follow a reset to 0. After
     * selectAll with prices 12.5 and 30, it returns 42.5.
     */
    public double btnOperateList() {
        Log.e("size", orders.size() + "");
        for (int i = 0, size = orders.size(); i < size; i++) {
            if (orders.get(i).isCheck()) {
                totalPrice = add(totalPrice, orders.get(i).getPrice());
            }
        }
        return totalPrice;
    }

    /**
     * Runs when the screen comes back from another activity. Together with onResume's reload, the
     * screen then starts with nothing ticked and a zero total.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        totalPrice = 0.00;
        selectAllIcon.setImageResource(R.drawable.pay_select_all_icon);
        allPayText.setText("￥0.00");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.selectAll:
                // isAll flips before the size check, so a tap on an empty list still changes the
                // toggle state.
                isAll = !isAll;
                if (isAll) {
                    if (orders.size() != 0) {
                        selectAllIcon.setImageResource(R.drawable.pay_list_icon);
                        selectAll();
                        totalPrice = btnOperateList();
                        Log.e("----", totalPrice + "");
                        if (totalPrice == 0) {
                            allPayText.setText("￥0.00");
                        } else {
                            allPayText.setText("￥" + totalPrice);
                        }
                    }

                } else {
                    if (orders.size() != 0) {
                        selectAllIcon.setImageResource(R.drawable.pay_select_all_icon);
                        deselectAll();
                        allPayText.setText("￥0.00");
                        totalPrice = 0;
                    }

                }
                break;
            case R.id.goToPay:
                Log.e("----", totalPrice + "");
                // Compares exactly with 0. Having nothing ticked, or unticking everything back
                // down through the string-based arithmetic, blocks payment with a toast.
                if (totalPrice == 0) {
                    ToastUtil.t("请选择付款");
                } else {
                    // Arrays.toString renders ids such as "12" and "15" as "[12, 15]". Stripping
                    // the brackets leaves "12, 15", which becomes the billId extra.
                    String s = Arrays.toString(ids.toArray());
                    String a = s.replace("[", "");
                    String b = a.replace("]", "");
                    String c = b.replace("", "");
                    Log.e("----", c);
                    Intent intent = new Intent(PayHouseActivity.this, PayWayActivity.class);
                    intent.putExtra("billId", c);
                    startActivity(intent);
                }
                break;
            // 点击历史
            case R.id.title_menu:
                // The "历史" title menu opens the payment history list.
                startActivity(new Intent(PayHouseActivity.this, PayHistoryActivity.class));
                break;

        }
    }
}
