/*
 * Lets a parent attach an attendance card by its number. A tap on the confirm button hides the
 * keyboard and rejects an empty entry with a toast. Otherwise it posts the parent id and card
 * number to the account API's bindCard call, shaped by RetrofitClient.handleResult. An
 * ErrorToastObserver then shows a progress dialog while the request runs and closes the screen on
 * success. Views are bound by ButterKnife in initViewById, and initValue relies on those fields
 * already being set.
 */
package com.bramevia.tea.activity;

import android.text.TextUtils;
import android.view.View;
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
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.KeyboardUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定考勤卡
 */
public class BindCardActivity extends BaseTitleActivity {

    @BindView(R.id.btn_family_register_sure)
    Button btnFamilyRegisterSure;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_attendance_card;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        // The base title bar's menu button and spinner are hidden, since this screen has neither.
        titleName.setText(R.string.bind_attendance_card);
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        btnFamilyRegisterSure.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                KeyboardUtils.closeKeybord(v.getContext());
                String cardNumber = etCardNumber.getText().toString();
                // Only a zero-length entry is rejected here, so whitespace-only numbers such as "
                // " are sent as typed.
                if(TextUtils.isEmpty(cardNumber)){
                    ToastUtil.t("卡号不可为空");
                    return;
                }
                Map<String,Object> params = new HashMap<>();
                // The parent id is read from the ParentProfile singleton at tap time, not when the
                // screen opens.
                params.put("parentId",ParentProfile.getInstance().getParentId());
                params.put("cardNumber",cardNumber);
                Disposable disposable = RetrofitClient.accountApi().bindCard(params).compose(RetrofitClient.<BaseResp>handleResult())
                        .subscribeWith(new ErrorToastObserver<BaseResp>(BindCardActivity.this) {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // The dialog is raised in onStart so it appears as soon as the
                                // subscription begins, before any response arrives.
                                showProgressDialog("提交中...",false);
                            }

                            @Override
                            public void onSuccess(BaseResp response) {
                                dismissLoadingDialog();
                                ToastUtil.t("绑定成功");
                                // finish() runs only on success; an error leaves the screen open
                                // with the entered number still in place.
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base observer's error handling runs first; the dialog raised
                                // in onStart is closed either here or in onSuccess.
                                super.onError(e);
                                dismissLoadingDialog();
                            }
                        });
                // The subscription is handed to addDisposable so the base activity holds it
                // alongside its other requests.
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    void showShareDialog(String url){
        // Shares the given url through ShareDialog with two fixed caption strings, shown on the
        // support fragment manager with no tag.
        ShareDialog.shareLink(url,"乐童园","邀请注册-乐童园").show(getSupportFragmentManager(),null);
    }


}
