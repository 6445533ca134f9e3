/*
 * Changes the user's password. checkInput reads and checks the three fields, and onclick sends the
 * phone number with the old and new passwords through ApiRequests.postChPw. When both the
 * transport result and the body's resultCode report success, the saved account is deleted,
 * ActivityStack.finish is called and LoginActivity starts. Otherwise a toast shows the server's
 * resultDesc or the raw response text.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.utils.StringUtils;

import org.json.JSONObject;

public class ModifeActivity extends BaseTitleActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPw;

    @BindView(R.id.et_new_password)
    EditText etNewsPw;

    @BindView(R.id.et_sure_password)
    EditText etSurePw;

    @BindView(R.id.btn_sure_change_password)
    Button btnSure;

    /** 老密码 */
    String oldPassword;
    /** 新密码 */
    String newPassword;
    /** 确认密码 */
    String surePassword;

    @Override
    public int getContentView() {
        return R.layout.activity_modify;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.mine_change_password));
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
    }

    /**
     * Stores the trimmed text in the fields that onclick sends afterwards. Only the first failing
     * check shows a toast. For example, old "abc", new "123" and confirm "124" pass the empty
     * checks and then show the mismatch toast, returning false.
     */
    private boolean checkInput() {
        boolean canUdate = false;
        oldPassword = etOldPw.getText().toString().trim();
        newPassword = etNewsPw.getText().toString().trim();
        surePassword = etSurePw.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty.
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtil.t(getString(R.string.please_input_old_password));
        } else if (StringUtils.isEmpty(newPassword)) {
            ToastUtil.t(getString(R.string.please_input_new_password));
        } else if (StringUtils.isEmpty(surePassword)) {
            ToastUtil.t(getString(R.string.please_input_sure_password));
        } else if (!surePassword.equals(newPassword)
                && surePassword != newPassword) {
            ToastUtil.t(getString(R.string.pw_not_match));
        } else {
            canUdate = true;
        }
        return canUdate;
    }

    @OnClick({ R.id.btn_sure_change_password })
    public void onclick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure_change_password:
            if (checkInput()) {
                showLoadingDialog();
                // Reads the default account again just before the request, so the phone number
                // sent is the one currently stored.
                account = AccountManager.getDefAccount();
                ApiRequests.postChPw(account.getPhone(), oldPassword,
                        newPassword, new ResultCallback() {

                            @Override
                            public void onResult(ApiResult resultVal) {
                                // There are two levels of success: resultCode here is the
                                // transport outcome, and the JSON body carries its own resultCode,
                                // checked through ResultUtils.
                                if (resultVal.resultCode == ApiResult.SUCCESS) {
                                    try {
                                        // The loading dialog is closed before parsing, so a body
                                        // that fails to parse leaves no dialog open; the exception
                                        // is only printed.
                                        dismissLoadingDialog();
                                        JSONObject result = new JSONObject(resultVal.data.toString());
                                        String resultCode = result.getString("resultCode");
                                        if(ResultUtils.isSuccess(resultCode)) {
                                            // Runs the follow-up on the UI thread, whatever thread
                                            // the callback arrives on.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The stored account is deleted first, then
                                                    // ActivityStack.finish is called, then LoginActivity
                                                    // starts, so the user signs in again with the new
                                                    // password.
                                                    AccountManager.deleteAccount();
                                                    ActivityStack.finish();
                                                    Intent intent = new Intent(ModifeActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            ToastUtil.t(result.getString("resultDesc"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // On transport failure, the response data's text is shown as
                                    // the toast message.
                                    dismissLoadingDialog();
                                    ToastUtil.t(resultVal.data.toString());
                                }
                            }
                        });
            }
            break;
        default:
            break;
        }

    }
}
