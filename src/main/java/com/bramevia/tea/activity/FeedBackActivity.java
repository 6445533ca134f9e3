/*
 * Lets the user send a text feedback message. The layout is bound first, and the action bar gets a
 * submit text. doAction then reads the trimmed input, rejects empty text with a toast, and
 * otherwise posts it with the current account's role and id. On a successful reply it shows the
 * server's message and closes the screen.
 */
package com.bramevia.tea.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;

import org.json.JSONObject;

public class FeedBackActivity extends BaseTitleActivity {


    @BindView(R.id.etFeedback)
    EditText etContent;
    @Override
    public int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);

    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.mine_feedback));
        menuButton.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.sumbit));
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {

    }

    /**
     * Acts as the submit handler for the action-bar text set up in initActionBarTitle.
     */
    @Override
    public void doAction() {
        // Writes the account field that the base class provides, refreshing it from AccountManager
        // before each submission.
        account= AccountManager.getDefAccount();
        String content = etContent.getText().toString().trim();
        // Trimming first means input made only of whitespace counts as empty and is not sent.
        if(!TextUtils.isEmpty(content)){
            showLoadingDialog();
            ApiRequests.postFeedBack(content, account.getRoleType(), account.getId(), new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    dismissLoadingDialog();
                    // Only a transport SUCCESS with a successful body resultCode closes the
                    // screen. A body failure shows resultDesc, and a transport failure only
                    // dismisses the dialog.
                    if (result.resultCode == ApiResult.SUCCESS) {
                        try {
                            JSONObject json = new JSONObject(result.data.toString());
                            if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                                ToastUtil.t( json.getString("resultDesc"));
                                // finish is posted to the UI thread because the callback may run
                                // elsewhere. The toast is shown before the screen closes.
                                FeedBackActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtil.t(json.getString("resultDesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            ToastUtil.t(getString(R.string.feed_back_no));
        }
    }

}
