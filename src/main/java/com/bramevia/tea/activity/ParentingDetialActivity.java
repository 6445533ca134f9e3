/*
 * Shows one parenting question-and-answer item, passed in the Intent as a Knowledge parcel under
 * the key "parenting". initViewById binds the annotated fields, and initValue then fills them. The
 * title bar hides its menu and spinner and shows the detail title.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.Knowledge;

/**
 * @描述: 教子要术详情
 */

public class ParentingDetialActivity extends BaseTitleActivity {
    @BindView(R.id.wb_load_html)//加载html网页
            WebView webView;
    @BindView(R.id.tv_parenting_question)//问题
            TextView tvQuestion;
    @BindView(R.id.tv_parenting_ansewer)//答案
            TextView tvAnser;
    @Override
    public int getContentView() {
        return R.layout.activity_parenting_detial;
    }

    @Override
    public void initViewById() {
        // Fills the three annotated fields through ParentingDetialActivity$$ViewBinder; initValue
        // reads those fields, so this binding has to be done first.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.detail));
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        Intent intent = getIntent();
        Knowledge knowledge = intent.getParcelableExtra("parenting");
        // Any exception is printed and leaves the question and answer views unfilled. This
        // includes the NullPointerException raised when the "parenting" extra is missing and
        // knowledge is null.
        try {
            String question = knowledge.getQuestion();
            String answer = knowledge.getAnswer();
            tvAnser.setText(answer);
            tvQuestion.setText(question);
            // The answer is shown twice: as plain text in tvAnser and as HTML in the WebView,
            // loaded with no base URL and UTF-8 encoding.
            webView.loadDataWithBaseURL(null, answer, "text/html", "utf-8", null);
            //问题描述可以进行html编辑，让其产生网页样式
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
