/*
 * Lets a user reset the account password by phone number: one tap requests an SMS verification
 * code, and another submits the code with a new password. Both taps arrive in click, which reads
 * the phone field first and then branches on the view id. A successful code request starts a
 * 60-second countdown on the code label and keeps the label disabled until the timer ends;
 * onDestroy cancels the timer. A successful reset deletes the stored account and moves to
 * LoginActivity.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.utils.StringUtils;

import org.json.JSONObject;

public class ForgetActivity extends BaseTitleActivity {

    @BindView(R.id.et_reset_phone)
    EditText etResetPhone;
    @BindView(R.id.tv_reset_identify)
    TextView tvResetIdentify;
    @BindView(R.id.et_reset_identify)
    EditText etIdentify;
    @BindView(R.id.et_reset_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_reset_sure_password)
    EditText etSurePassword;
    @BindView(R.id.btn_sure_change_password)
    Button btnChange;

    /**
     * phone, identifyCode, newPassword and surePassword hold the last values read from the inputs.
     * click and validateInputs refill them on each tap, and the reset request sends them.
     */
    private String phone;
    private String identifyCode;
    private String newPassword;
    private String surePassword;

    // Format of the countdown label, filled with the remaining seconds
    private String countdownFormat;

    /**
     * At most one timer is live, because startCountdown cancels the previous one before creating
     * another and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViewById() {
        // Fills the @BindView fields and connects the @OnClick handler. Every method below that
        // touches a view relies on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(R.string.froget_password);
        tvResetIdentify.setText(R.string.register_get_identifying_code);
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        // showCountdown formats with this pattern, so it must be set before any countdown starts.
        countdownFormat = getString(R.string.get_verifycode);
    }

    @OnClick({R.id.tv_reset_identify, R.id.btn_sure_change_password})
    public void click(View view){
        // The phone is read on every tap because both branches need it. The reset branch sends it
        // as read, without the isMobilePhone check used by the code branch.
        phone = etResetPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_reset_identify:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show(getString(R.string.please_input_phone_num));
                    return;
                } else {
                    // requestVerificationCode sends the code request, and it runs only for a
                    // non-empty number that passes isMobilePhone.
                    if (StringUtils.isMobilePhone(phone)) {
                        requestVerificationCode();
                    } else {
                        ToastUtil.show(getString(R.string.please_input_phone_num));
                        return;
                    }
                }
                break;
            case R.id.btn_sure_change_password:
                // validateInputs both checks the other three fields and stores them, so
                // identifyCode and newPassword are current when postSmsRest reads them.
                if (validateInputs()) {
                    ApiRequests.postSmsRest(phone, identifyCode, newPassword, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            // Success is checked at two levels. resultCode on ApiResult covers the
                            // request itself, and the resultCode inside the JSON body is checked
                            // by ResultUtils.isSuccess. A body failure shows resultDesc, while a
                            // parse error or a failed request shows the raw data.
                            if (result.resultCode == ApiResult.SUCCESS) {
                                try {
                                    JSONObject object = new JSONObject(result.data.toString());
                                    if (ResultUtils.isSuccess(object.getString("resultCode"))) {
                                        ToastUtil.show("密码修改成功");
                                        // Account removal, starting LoginActivity and finish run
                                        // through runOnUiThread, so they happen on the main thread
                                        // whichever thread delivers onResult.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The stored account is dropped before the login
                                                // screen opens.
                                                AccountManager.deleteAccount();
                                                Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        ToastUtil.show(object.getString("resultDesc"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(result.data.toString());
                                }
                            } else {
                                ToastUtil.show(result.data.toString());
                            }
                        }
                    });
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Asks the server to send a code to phone. Only a body resultCode that ResultUtils.isSuccess
     * accepts starts the countdown. Unlike the reset path, a JSON parse error here is only
     * printed, with no toast.
     */
    private void requestVerificationCode(){
        ApiRequests.getIdentify(phone, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.resultCode == ApiResult.SUCCESS){
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        if(ResultUtils.isSuccess(object.getString("resultCode"))){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startCountdown();
                                }
                            });
                        }else{
                            ToastUtil.show(object.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.show(result.data.toString());
                }
            }
        });
    }

    /**
     * second is a long, so countdownFormat needs a placeholder that accepts a long, such as %d.
     */
    private void showCountdown(long second) {
        String s = String.format(countdownFormat, second);
        tvResetIdentify.setText(s);
    }

    private void startCountdown() {
        showCountdown(60);
        // Disabling the label stops repeat code requests while the countdown runs; onFinish
        // enables it again.
        tvResetIdentify.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total with a tick every 1000 ms. onTick uses integer division, so 45600 ms
        // left shows as 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // When time runs out, the label gets a fixed string instead of the countdown
                // pattern and becomes clickable again.
                tvResetIdentify.setText(R.string.get_verifycode_1);
                tvResetIdentify.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending ticks so none reach tvResetIdentify after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads and trims the three remaining inputs into fields, then checks them in order: code, new
     * password, confirmation, match. Only the first failing check shows its toast. It returns true
     * only when all three are non-empty and the two passwords are equal; for example, abc123 with
     * confirmation abc124 shows pw_not_match and returns false.
     */
    private boolean validateInputs() {
        identifyCode = etIdentify.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        surePassword = etSurePassword.getText().toString().trim();
        boolean canNext = false;
        if (StringUtils.isEmpty(identifyCode)) {
            ToastUtil.show(getString(R.string.please_input_identify_num));
        } else if (StringUtils.isEmpty(newPassword)) {
            ToastUtil.show(getString(R.string.please_input_new_password));
        } else if (StringUtils.isEmpty(surePassword)) {
            ToastUtil.show(getString(R.string.please_input_sure_password));
        } else if (surePassword.equals(newPassword) || surePassword == newPassword) {
            canNext = true;
        } else {
            ToastUtil.show(getString(R.string.pw_not_match));
        }
        return canNext;
    }
}
