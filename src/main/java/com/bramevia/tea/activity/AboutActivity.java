/*
 * About screen that shows the app version and a support phone number. initValue writes the version
 * text and starts an update check whose callback stores the result in latestVersion. onclick later
 * reads that result: a tap on the version either opens an update dialog or shows a toast, and a
 * tap on the phone views opens the dialer. Tapping the logo more than five times shows a
 * diagnostic toast.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.VersionModel;
import com.bramevia.tea.utils.AppInfoUtils;
import com.bramevia.tea.utils.AppUpdateHelper;
import com.bramevia.tea.utils.DialogUtils;

/**
 * 关于页面
 *
 */
public class AboutActivity extends BaseTitleActivity {

    @BindView(R.id.tv_ver_name)
    TextView tvVer;

    @BindView(R.id.tv_ver_tel )
    TextView tvTel;

    @BindView(R.id.ll_tel)
    LinearLayout llTel;

    /**
     * Holds the dialog from the last version tap, so dismissUpdateDialog acts on the newest one
     * only.
     */
    private Dialog updateDialog;
    /**
     * Stays null until the update check calls back; until then version taps only show the toast.
     */
    private VersionModel latestVersion;

    @BindView(R.id.iv_about_us_log)
    ImageView ivAboutUsLog;

    /**
     * Counts logo taps; it is reset to 0 each time the toast is shown.
     */
    private int versionClickCount = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.mine_about_us));
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {

        // 版本号
        tvVer.setText(getString(R.string.version) + AppInfoUtils.getVerName(this));
        // 检查版本更新
        AppUpdateHelper.checkVersion(this, new AppUpdateHelper.VersionCheckListener() {

            @Override
            public void onCheckVersionSuccess(final VersionModel versionModel) {
                latestVersion = versionModel;
                // The label switches to the new-version text only when a model arrives and reports
                // an update; otherwise the version name stays.
                if(latestVersion!=null && latestVersion.isIsUpdate()){
                    tvVer.setText(getString(R.string.find_new_version));
                }
            }
        });

        ivAboutUsLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                versionClickCount++;
                // The test is "greater than 5": taps 1 to 5 do nothing, tap 6 makes the count 6,
                // shows the toast and resets to 0, so six more taps are needed.
                if(versionClickCount > 5){
                    versionClickCount = 0;

                    // Shows the installed version code and a fixed server address.
                    ToastUtil.t("当前版本号:" + AppInfoUtils.getVerCode(v.getContext())
                                    + "\n当前服务器地址:http://www.server.example/api/rest");
                }

            }
        });
    }

    /**
     * 关闭更新提示对话框
     */
    private void dismissUpdateDialog() {

        // Guards the case where no dialog was ever shown or it is already closed.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_ver_tel, R.id.ll_tel ,  R.id.tv_ver_name})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_ver_tel://拨打电话
            case R.id.ll_tel:
                // The number dialled is whatever tvTel currently displays; empty text dials
                // nothing.
                String call = tvTel.getText().toString().trim();
                call =  call.trim();
                if (call != null && !call.equals("")) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call));
                    startActivity(intent);
                }
                break;
            case R.id.tv_ver_name:

                // The dialog needs both a finished check and an update flag; otherwise, including
                // while the check is still running, the current version name is toasted.
                if (latestVersion != null && latestVersion.isUpdate()) {
                    //判断发现新版本

                    updateDialog = DialogUtils.showDia(
                            AboutActivity.this,
                            getString(R.string.find_new_version) + latestVersion.getVersionName(),
                            latestVersion.getIntroduction(),
                            getString(R.string.say_latter), getString(R.string.right_update), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Both buttons close the dialog; only dia_right also starts
                                    // the download from the model's URL.
                                    if (view.getId() == R.id.dia_left) {
                                        dismissUpdateDialog();
                                    } else if (view.getId() == R.id.dia_right) {
                                        dismissUpdateDialog();

                                        // 提示开始开始下载
                                        AppUpdateHelper.goToDownload(AboutActivity.this, latestVersion.getUrl());
                                    }
                                    // This runs for every click the dialog sends to this listener,
                                    // after any dismissal above.
                                    updateDialog.setCancelable(true);
                                }
                            });
                } else {

                    //提示没有新版本
                    ToastUtil.t(getString(R.string.version) + AppInfoUtils.getVerName(this));
                }

                break;

            default:


                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
