package com.bramevia.tea.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;

/**
 * Shows one web page, such as the function introduction or the help center. The "title" extra is
 * shown in the title bar and the "url" extra is loaded in the WebView.
 */
public class WebActivity extends BaseTitleActivity {

    private WebView webView;

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initViewById() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initValue() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView rather than leaving the screen.
                view.loadUrl(url);
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getIntent().getStringExtra("title"));
        spinnerView.setVisibility(View.GONE);
    }
}
