/*
 * Registers a parent account from a phone number, an SMS code and a password typed twice.
 * initViewById binds the views and fetches the shared ParentProfile, and initValue wires the two
 * buttons. One button requests a code for the entered phone and, on success, runs a 30-tick
 * countdown that keeps it disabled. The other validates the four inputs in order, posts them,
 * stores the phone and returned parent id in the profile, and opens the student-info screen. Both
 * requests and the countdown are registered through addDisposable.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.ParentRegiserResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.utils.KeyboardUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// 注册
public class RegisterParentActivity extends BaseTitleActivity {

    /**
     * Fetched in initViewById; only register's success handler writes to it.
     */
    private ParentProfile session;

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;

    @BindView(R.id.et_register_identify)
    EditText etRegisterIdentify;

    @BindView(R.id.btn_get_verification)
    TextView btnGetVerification;

    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;

    @BindView(R.id.et_rregister_sure_password)
    EditText etRregisterSurePassword;

    @BindView(R.id.btn_register_sure)
    Button btnRegisterSure;

    /**
     * Refreshed from the inputs on each button press; register's success handler reads phone from
     * here rather than from the view.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String rePassword;

    @Override
    public int getContentView() {
        return R.layout.activity_register_parent;
    }

    @Override
    public void initViewById() {
        // The button fields used by initValue stay null until this binding has run.
        ButterKnife.bind(this);

        session = ParentProfile.getInstance();
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(R.string.register_new_user);
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        btnGetVerification.setOnClickListener(v -> requestVerificationCode());
        btnRegisterSure.setOnClickListener(v -> register());
    }

    /**
     * Only an empty phone is rejected locally; any other text is sent unchanged.
     */
    private void requestVerificationCode() {
        phone = etRegisterPhone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.t("手机号不可为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", phone);
        params.put("isNew", 1);

        addDisposable(
                RetrofitClient.accountApi()
                        .requestToResetSMSMessage(params)
                        .compose(RetrofitClient.handleResult())
                        .subscribeWith(new ErrorToastObserver<BaseResp>(this) {

                            @Override
                            protected void onStart() {
                                super.onStart();
                                // Disabling at subscription blocks a second tap while the request
                                // is in flight; on success the countdown keeps the button
                                // disabled.
                                btnGetVerification.setEnabled(false);
                            }

                            @Override
                            public void onSuccess(BaseResp baseResp) {
                                startCountdown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base observer handles the error first, then the button is
                                // made usable again so the user can retry.
                                super.onError(e);
                                btnGetVerification.setEnabled(true);
                            }
                        }));
    }

    private void startCountdown() {
        // interval(0, 1s) emits 0 at once and then one value per second, and take(30) stops after
        // value 29, so the countdown lasts about 29 seconds. observeOn moves each tick to the main
        // thread because interval emits on RxJava's computation scheduler, and views may only be
        // touched on the main thread.
        addDisposable(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(30)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Long>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Long value) {
                        btnGetVerification.setEnabled(false);
                        // The subtraction runs before the string concatenation, so value 0 shows
                        // 29 and value 29 shows 0 in front of the suffix.
                        btnGetVerification.setText(29 - value + "秒后重新获取");
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick, the button is enabled again and gets back its
                        // default label.
                        btnGetVerification.setEnabled(true);
                        btnGetVerification.setText(R.string.register_get_identifying_code);
                    }
                }));
    }

    /**
     * The checks run in order: phone, code, both passwords non-empty, then passwords equal; only
     * the first failure is toasted and nothing is sent. For example, a filled phone and code with
     * passwords "a" and "b" pass the first three checks and show the mismatch toast.
     */
    private void register() {
        // The keyboard is closed on every press, even when validation then fails.
        KeyboardUtils.closeKeybord(this);

        phone = etRegisterPhone.getText().toString();
        verifyCode = etRegisterIdentify.getText().toString();
        password = etRegisterPassword.getText().toString();
        rePassword = etRregisterSurePassword.getText().toString();

        if (TextUtils.isEmpty(phone)){
            ToastUtil.t( "手机号不可为空");
        } else if (TextUtils.isEmpty(verifyCode)){
            ToastUtil.t( "验证码不可为空");
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(rePassword)){
            ToastUtil.t( "密码不可为空");
        } else if (!TextUtils.equals(password, rePassword)){
            ToastUtil.t("两次密码不一致");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNum",phone);
            params.put("verifyCode",verifyCode);
            params.put("password",password);
            params.put("rePassword",rePassword);
            addDisposable(
                    RetrofitClient.accountApi()
                            .registerParent(params)
                            .compose(RetrofitClient.handleResult())
                            .subscribeWith(new ErrorToastObserver<ParentRegiserResp>(this) {

                                @Override
                                protected void onStart() {
                                    super.onStart();
                                    // The dialog opened here is dismissed in both the success and
                                    // error handlers.
                                    showProgressDialog("提交中...",false);
                                }

                                @Override
                                public void onSuccess(ParentRegiserResp parentRegiserResp) {
                                    // Stores the phone as it was read when register was pressed,
                                    // together with the id from the response.
                                    session.setPhone(phone);
                                    session.setParentId(parentRegiserResp.getParentId());
                                    dismissProgressDialog();
                                    // This activity is not finished here, so going back from the
                                    // student-info screen returns to the registration form.
                                    Intent intent = new Intent(RegisterParentActivity.this, EditStudentInfoActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgressDialog();
                                }
                            })
            );
        }

    }
}
