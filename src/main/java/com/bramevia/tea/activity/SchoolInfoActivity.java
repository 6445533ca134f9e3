/*
 * Shows the school's introduction page in a WebView and lets the user share it. When a default
 * account exists, initViewById builds the page URL from a fixed base plus the Base64 encoding of
 * "id=<schoolId>" and loads it. It also wires tel: links to the dialer and the share button to
 * shareInfo, which rebuilds the same URL and opens a share dialog. Back presses and finish() both
 * step back through WebView history before closing the screen.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.BabyStateModel;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.Base64Utils;

public class SchoolInfoActivity extends BaseTitleActivity {
    WebView webView;
    private String queryParams;

    /**
     * The shared link is rebuilt from the account's school id; the url argument only feeds
     * queryParams.
     */
    void shareInfo(String url, BabyStateModel item) {
        queryParams = "type=" + url
                + "&id=" + String.valueOf(item.getId());
        url = "http://www.school-portal.example/intro/introduction.html?";
        String ob = "id=" + String.valueOf(account.getSchoolId());
        // The encoded text becomes the entire query string after "?", rather than a key=value
        // pair.
        String base64 = Base64Utils.encode(ob.getBytes());
        url = url.concat(base64);

        ShareDialog.shareLink(url, "乐学园", "我分享一个校园简介").show(getSupportFragmentManager(), null);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_school_intro;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        // Sets the inherited account field that shareInfo later reads. If it is null, no page is
        // loaded and webView stays null, which is why the back and finish guards check for null.
        account = AccountManager.getDefAccount();
        if (account != null) {
            webView = (WebView) findViewById(R.id.wb_ad);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Hands phone links to the dialer. Returning false for all other links lets
                    // the WebView load them in place.
                    if (url.startsWith("tel:")) {
                        SchoolInfoActivity.this.startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url)));
                        return true;
                    }
                    return false;
                }
            });

            String url = "http://www.school-portal.example/intro/introduction.html?";
            String ob = "id=" + String.valueOf(account.getSchoolId());
            String base64 = Base64Utils.encode(ob.getBytes());
            url = url.concat(base64);
            webView.loadUrl(url);
            // A final copy is needed so the anonymous click listener can capture the URL.
            final String finalUrl = url;
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareInfo(finalUrl, new BabyStateModel());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Overriding finish() as well as onBackPressed means any close request first unwinds page
        // history. For example, after the user follows one link, the first request returns to the
        // intro page and the second closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    public void onFirstResume() {

    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        menuButton.setVisibility(View.VISIBLE);
        titleName.setText(getString(R.string.sh_intro));
        menuButton.setImageResource(R.drawable.share);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }

}
