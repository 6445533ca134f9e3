/*
 * Base for the app's activities. Each instance is registered with ActivityStack in onCreate and
 * removed in onDestroy, and page start and end are reported to MobclickAgent between onResume and
 * onPause. Progress-dialog requests go through a Handler, so they run on the activity's own
 * thread. A static flag makes onFirstResume, which loads the default account, run on the first
 * onResume after an onCreate. Subclasses hand Rx disposables to addDisposable and receive
 * unrecognised Handler messages through handleMessage; the disposables and any pending messages
 * are cleared on destroy.
 */
package com.bramevia.tea.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.app.SessionManager;
import com.bramevia.tea.models.Account;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Activity的基类，依赖CompatActivity,ProgressDlg
 */

public class BaseActivity extends AppCompatActivity {

    private static final int MSG_SHOW_TOAST = 201;
    private static final int MSG_SHOW_PROGRESS = 202;
    private static final int MSG_HIDE_PROGRESS = 203;
    /**
     * Static, so every activity shares one flag. Each onCreate sets it, and whichever activity
     * resumes next clears it and runs onFirstResume.
     */
    private static boolean isFirstResume;

    /**
     * Created while the activity is constructed, so it is bound to the looper of the thread that
     * builds the activity. The three private codes are handled here, and any other what value
     * falls through to the overridable handleMessage below.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The show codes call toString on msg.obj, so they must carry a non-null object; the
            // hide code needs none.
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    ToastUtil.t(msg.obj.toString());
                    break;
                case MSG_SHOW_PROGRESS:
                    showProgressMessage(msg.obj.toString());
                    break;
                case MSG_HIDE_PROGRESS:
                    hideProgressDialog();
                    break;
                default:
                    BaseActivity.this.handleMessage(msg);
                    break;
            }
        }
    };

    protected SessionManager appInstance;
    protected ProgressDialog progressDialog;
    public Account account;
    private String pageName;

    private CompositeDisposable disposables;

    public void onClick(View v) {

    }

    /**
     * Called from onResume after layout and subclass setup. Overrides that still need the default
     * account should call super.
     */
    public void onFirstResume() {
        account = AccountManager.getDefAccount();
    }

    public void handleMessage(Message msg) {
    }

    protected void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Creates the container lazily, so an activity that never subscribes allocates none.
     * Everything added is cleared together in onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        isFirstResume = true;
        appInstance = SessionManager.getInstance();
        // Created once per activity and reused by every show and hide call.
        progressDialog = new ProgressDialog(this);
    }

    protected void showLoadingDialog() {
        // Goes through the handler rather than calling showProgressDialog directly, so the dialog
        // is shown on the handler's thread even when this is called from a background thread. The
        // dialog is cancelable.
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, "加载中...."));
    }

    protected void dismissLoadingDialog() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    protected void showProgressMessage(String message) {
        showProgressDialog(message, true);
    }

    /**
     * When cancelable is true the back key may cancel the dialog, but touches outside it never do.
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumed hides the soft keyboard of the focused window.
        // Nothing happens when no view holds focus.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Unlike dismissProgressDialog, this dismisses only when the dialog is showing.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name defaults to the class's simple name. It is replaced by the text of a
        // TextView with id tv_title when the layout has one with non-empty text, so a title
        // reading "Settings" is reported instead of the class name.
        pageName = this.getClass().getSimpleName();
        View titleView = findViewById(R.id.tv_title);
        if(titleView instanceof  TextView){
            CharSequence title = ((TextView)titleView).getText();
            if (!TextUtils.isEmpty(title)){
                pageName = title.toString();
            }
        }
        // onPause ends the page under this same name, so the name must be set before onPageStart.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        // Runs after analytics start, so an onFirstResume override sees a resumed activity.
        if (isFirstResume) {
            isFirstResume = false;
            onFirstResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Dismissed on stop so the dialog window does not outlive the visible activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        KLog.d("BaseActivity onDestroy");
        hideProgressDialog();
        ActivityStack.remove(this);
        super.onDestroy();
        // clear disposes each added subscription, so none can call back into the destroyed
        // activity.
        if (disposables != null) {
            disposables.clear();
        }
        if (handler != null) {
            // Passing null removes every queued message and callback, so a late show or hide
            // request never reaches this activity's dialog.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
