/*
 * Shows one payment notice whose fields all arrive as string extras in the launching Intent;
 * nothing is fetched over the network. initViews reads the extras into fields and wires the title
 * bar, pay button and share icon. It then posts message 100 through requestDetail, and
 * handleMessage's case 100 copies the stored strings into the text views and the WebView. Tapping
 * the pay button opens PayHouseActivity, and the back icon closes the screen.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.share.ShareDialog;

/**
 * 缴费通知详情
 */
public class PayNoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private ImageView menuImage;
    private TextView titleNameText;

    private TextView timeText;//通知时间
    private TextView clauseText;
    private TextView periodText;//缴费周期
    private TextView noticeTitleText;//缴费标题
    private WebView webView;//缴费内容

    private TextView payButton;//去缴费

    private String payDate;         //缴费时间
    private String payDescription;  //缴费描述
    private String payTitle;        //缴费标题
    private String payStartDate;    //支付开始时间
    private String payEndDate;      //支付结束时间
    private String payClause;       //缴费条款
    private String shareUrl;

    /**
     * Only what == 100 is handled; any other code gets just the superclass call.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                timeText.setText(payDate);
                // The description is rendered as HTML markup in UTF-8 rather than shown as plain
                // text, with no base URL supplied.
                webView.loadDataWithBaseURL(null, payDescription, "text/html", "utf-8", null);
                clauseText.setText(payClause);
                noticeTitleText.setText(payTitle);
                // TextUtils.isEmpty treats null and "" alike, so the period line appears when
                // either end has text. The ternaries below replace only null with "". Example:
                // start "X" with no end gives "X 至 ", and both missing gives an empty line.
                if (!TextUtils.isEmpty(payStartDate) || !TextUtils.isEmpty(payEndDate)) {
                    periodText.setText((payStartDate == null ? "" : payStartDate) + " 至 " + (payEndDate == null ? "" : payEndDate));
                } else {
                    periodText.setText("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_notice_detail);
        initViews();
        findViewById(R.id.tv_spinner).setVisibility(View.GONE);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are switched on for the HTML in the description.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped link is loaded into this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);   // 让WebView自己处理链接
                return false;
            }
        });

        // getExtras() must be non-null, or launching this screen throws here; a missing key just
        // yields null for that field.
        payDate = getIntent().getExtras().getString("payDate");
        payDescription = getIntent().getExtras().getString("payDescription");
        payTitle = getIntent().getExtras().getString("payTitle");
        payStartDate = getIntent().getExtras().getString("payStartDate");
        payEndDate = getIntent().getExtras().getString("payEndDate");
        // The clause is read under the key "payCluase", so the sender must use that exact
        // spelling.
        payClause = getIntent().getExtras().getString("payCluase");
        shareUrl = getIntent().getExtras().getString("shareUrl");
        menuImage = (ImageView) findViewById(R.id.iv_title_menu);
        titleNameText = (TextView) findViewById(R.id.title_name);
        titleNameText.setText("通知详情");
        backImage = (ImageView) findViewById(R.id.iv_btn_back);
        backImage.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.notice_detail_time);

        payButton = (TextView) findViewById(R.id.payBtn);

        clauseText = (TextView) findViewById(R.id.notice_detail_clause);
        periodText = (TextView) findViewById(R.id.notice_detail_zq);
        noticeTitleText = (TextView) findViewById(R.id.notice_detail_titles);

        payButton.setOnClickListener(this);

        // The message is handled on a later pass of the main looper, after onCreate returns, so
        // every view field assigned here is set before handleMessage reads them.
        requestDetail();

        menuImage.setImageResource(R.drawable.share);
        menuImage.setVisibility(View.VISIBLE);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares shareUrl with a fixed title and text; shareUrl is null if the Intent had
                // no "shareUrl" extra.
                ShareDialog.shareLink(shareUrl, "幼美加", "我分享一个缴费通知").show(getSupportFragmentManager(), null);
            }
        });

    }

    /**
     * Makes no request; it only queues message 100 so handleMessage shows the data already read
     * from the Intent.
     */
    private void requestDetail(){
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.payBtn:
                intent = new Intent(this, PayHouseActivity.class);
                startActivity(intent);
                break;
        }
    }
}
