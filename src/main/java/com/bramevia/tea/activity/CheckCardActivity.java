/*
 * Screen where the user types a card number and submits it to the account API's checkCard call. On
 * success the number is stored in the shared ParentProfile singleton and RegisterParentActivity is
 * opened. initValue uses etCardNumber and btnCommit, so it depends on initViewById having bound
 * them first.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.utils.KeyboardUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查考勤卡号页面
 */
public class CheckCardActivity extends BaseTitleActivity {

    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.btn_commit)
    Button btnCommit;


    @Override
    public int getContentView() {
        return R.layout.activity_check_card;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText("检查考勤卡号");
    }

    @Override
    public void initValue() {
        btnCommit.setOnClickListener(v -> {
            KeyboardUtils.closeKeybord(v.getContext());
            String cardNumber = etCardNumber.getText().toString();
            // An empty field stops here with a toast and no request is sent. Whitespace-only text
            // is not empty to TextUtils.isEmpty, so it is sent as is.
            if (TextUtils.isEmpty(cardNumber)) {
                ToastUtil.t("卡号不可为空");
                return;
            }
            // The request body is a one-entry map whose key is "cardNumber".
            Map<String, Object> map = new HashMap<>();
            map.put("cardNumber", cardNumber);
            // The call passes through RetrofitClient.handleResult before reaching the observer.
            // The returned Disposable is given to the base activity through addDisposable.
            Disposable disposable = RetrofitClient.accountApi().checkCard(map)
                    .compose(RetrofitClient.handleResult())
                    .subscribeWith(new ErrorToastObserver<BaseResp>(CheckCardActivity.this){

                        @Override
                        protected void onStart() {
                            super.onStart();
                            // The progress dialog appears when the subscription starts, and both
                            // onSuccess and onError dismiss it.
                            showProgressDialog("提交中...", false);
                        }

                        @Override
                        public void onSuccess(BaseResp baseResp) {
                            dismissLoadingDialog();
                            // The number is saved to ParentProfile only after the server call
                            // succeeds. A failed check leaves the profile unchanged.
                            ParentProfile.getInstance().setCardNumber(cardNumber);
                            Intent intent = new Intent(CheckCardActivity.this, RegisterParentActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // super.onError is kept so the base observer's own error handling
                            // still runs before the dialog is dismissed.
                            super.onError(throwable);
                            dismissLoadingDialog();
                        }
                    });
            addDisposable(disposable);
        });
    }
}
