/*
 * Account settings screen with a change-password entry, a logout action and a speech toggle.
 * initValue shows the speech row only in the teacher flavor and syncs the switch with the "speech"
 * preference. PushMsgReceiver reads that same preference before it reads attendance aloud. onclick
 * routes the two clickable views: one opens the password screen, the other logs out and returns to
 * login.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.account.SharedPrefs;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.base.BaseTitleActivity;

/**
 * 账号设置页面
 *
 */
public class AccManagerActivity extends BaseTitleActivity {

    @BindView(R.id.fl_am_cm)
    FrameLayout flModifypw;

    @BindView(R.id.tv_loginout)
    TextView tvLoginout;


    @BindView(R.id.sw_speech)
    Switch swSpeech;

    @BindView(R.id.ll_switch_speech)
    LinearLayout llSwitchSpeech;

    @Override
    public int getContentView() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.mine_serucity));
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {

        // In other flavors the row keeps the visibility the layout gives it.
        if(AppFlavor.isTeacherApk()) {
            llSwitchSpeech.setVisibility(View.VISIBLE);
        }

        // The switch is set before the listener is attached, so this initial value is not written
        // back; the default true matches the one PushMsgReceiver uses.
        swSpeech.setChecked( SharedPrefs.load("speech",true)  );
        swSpeech.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saved on every toggle, so the next push that arrives already sees the new value.
                SharedPrefs.save("speech",isChecked );
            }
        });

    }

    @OnClick({R.id.fl_am_cm, R.id.tv_loginout})
    public void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fl_am_cm:// 修改密码
                intent = new Intent(this, ModifeActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_loginout: // 退出登陆
                // The stored account is removed first, then the activity stack is finished, and
                // only then is the login screen started.
                AccountManager.deleteAccount();
                ActivityStack.finish();

                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
