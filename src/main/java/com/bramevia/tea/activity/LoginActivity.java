/*
 * Shows the login screen, checks for an app update on start, and signs the user in. On create it
 * inflates the layout, wires the three clickable views and prefills the stored phone number, then
 * asks AppUpdateHelper for the current version and offers an update dialog when one is flagged. A
 * login tap trims both fields, rejects empty ones with a toast, and only then subscribes to
 * AccountManager.login. A successful result sets a push alias and creates a help-desk chat
 * account, then opens MainActivity and finishes this screen.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.anenn.core.utils.ToastUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.VersionModel;
import com.bramevia.tea.utils.AppUpdateHelper;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.StringUtils;

import io.reactivex.observers.ResourceSingleObserver;

public class LoginActivity  extends BaseActivity implements OnClickListener{
    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    TextView forgetPasswordText;
    TextView registerText;
    /**
     * Trimmed field values captured on each login tap; login() and the chat account creation read
     * these rather than the edit texts.
     */
    String username;
    String password;
    Account account;
    /**
     * Held so both dialog buttons and dismissUpdateDialog can close it; null until a version check
     * reports an update.
     */
    private Dialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      	setTransparentStatusBar();
        setContentView(R.layout.activity_login);
        initViews();

        AppUpdateHelper.checkVersion(this, new AppUpdateHelper.VersionCheckListener() {
            @Override
            public void onCheckVersionSuccess(final VersionModel versionModel) {
                // The prompt appears only when the server marks an update; otherwise nothing is
                // shown and the user can log in as usual.
                if(versionModel.isUpdate()) {
                    updateDialog = DialogUtils.showDia(LoginActivity.this,
                            getString(R.string.find_new_version)
                                    + versionModel.getVersionName(), versionModel
                                    .getIntroduction(),
                            getString(R.string.say_latter),
                            getString(R.string.right_update),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The left button just closes the dialog; the right one closes
                                    // it and then hands the version's download URL to
                                    // AppUpdateHelper.
                                    if (v.getId() == R.id.dia_left) {
                                        dismissUpdateDialog();
                                    } else if (v.getId() == R.id.dia_right) {
                                        dismissUpdateDialog();
                                        // 去更新
                                        AppUpdateHelper.goToDownload(LoginActivity.this,
                                                versionModel.getUrl());
                                    }
                                    updateDialog.setCancelable(true);
                                }
                            });
                }
            }
        });
    }
    private void dismissUpdateDialog() {
        // Guards against a null dialog, when no update was found, and against dismissing one that
        // is no longer showing.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }
    private void initViews(){
        usernameEdit = findViewById(R.id.et_login_username);
        passwordEdit = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.btn_login);
        forgetPasswordText = findViewById(R.id.tv_froget_password);
        registerText = findViewById(R.id.tv_register_user);
        loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means a field of only spaces counts as empty in validateInput, so no
				// request is sent for it.
				username = usernameEdit.getText().toString()
						.trim();
				password = passwordEdit.getText().toString()
						.trim();
				if (validateInput(username, password)) {
					login();
				}
			}});
        forgetPasswordText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,ForgetActivity.class);
				startActivity(intent);
			}
		});
        registerText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registration branches on whether the user already has an attendance card: no
				// card opens RegisterParentActivity, an existing card opens CheckCardActivity.
				new AlertDialog.Builder(v.getContext(), R.style.AppDialog).setTitle("注册").setMessage("是否已经有考勤卡")
		            .setNegativeButton("没有考勤卡", new DialogInterface.OnClickListener() {        
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		    				Intent intent = new Intent(LoginActivity.this,RegisterParentActivity.class);
		    				startActivity(intent);
		                }
		            }).setPositiveButton("已有考勤卡", new DialogInterface.OnClickListener() {
		                
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		    				Intent intent = new Intent(LoginActivity.this,CheckCardActivity.class);
		    				startActivity(intent);
		                }
		            }).create().show();
			}
		});
    	
        // Prefills the stored phone and moves the cursor to its end so the user can edit or
        // continue typing.
        usernameEdit.setText(AccountManager.getPhone()); 
        usernameEdit.setSelection(usernameEdit.length());

        // 是否为家长应用
        if(AppFlavor.isParentApk()) {
            // The register link keeps its layout visibility except in the parent build, where it
            // is made visible.
            registerText.setVisibility(View.VISIBLE);
        }
    }

    private void login(){
    	// addDisposable ties the subscription to the activity's disposables; onStart shows the
    	// loading dialog before the request runs.
    	addDisposable(AccountManager.login(username, password).subscribeWith(new ResourceSingleObserver<Account>() {
            @Override
            protected void onStart() {
                super.onStart();
              showLoadingDialog();
            }

            @Override
            public void onSuccess(Account account1) {
              dismissLoadingDialog();
                // A delivered Account can still carry a server-side failure; only isRequestSucceed
                // leads on, otherwise resultDesc is toasted and the user stays here.
                if(account1.isRequestSucceed()) {
					// The account id, turned into a string, becomes the push alias; 0 is the
					// sequence argument JPush takes.
					JPushInterface.setAlias(getApplicationContext(), 0, account1.getId()+"");
					// Registers the username with the help-desk chat client using a password
					// chosen by build flavor; the callbacks are empty, so the outcome is not
					// waited for and navigation continues at once.
					ChatClient.getInstance().createAccount(username, AppFlavor.isTeacherApk()?"<teacher-chat-password>":"<parent-chat-password>", new Callback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int code, String error) {
						}

						@Override
						public void onProgress(int progress, String status) {

						}
					});
                  Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes login from the back stack, so Back from MainActivity does
                    // not return here.
                    finish();
                }else{
                    Toast.makeText(LoginActivity.this,account1.getResultDesc(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
              // Request or mapping errors end here with a generic retry toast; the loading dialog
              // is closed on both paths.
              dismissLoadingDialog();
                Toast.makeText(LoginActivity.this,"出错，请重试",Toast.LENGTH_SHORT).show();
            }
        }));

    }
    /**
     * Returns true only when both values are non-empty, checking the phone first, so with both
     * empty only the phone prompt appears. Example: an empty username with password "x" gives the
     * phone toast and false.
     */
    private boolean validateInput(String username, String pwd) {
        boolean flag = false;

        if (StringUtils.isEmpty(username)) {
        	ToastUtil.t(getString(R.string.please_input_phone_num));
            dismissLoadingDialog();
        } else if (StringUtils.isEmpty(pwd)) {
        	dismissLoadingDialog();
            ToastUtil.t(getString(R.string.please_input_password));
        } else {
            flag = true;
        }

        return flag;
    }

}
