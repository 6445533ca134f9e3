/*
 * Supplies shared behaviour for the app's fragments. On creation it takes the host activity as
 * context, builds a cancelable progress dialog and fetches the SessionManager instance, then
 * offers helpers to show and hide that dialog. As a ResponseCallback it hides the dialog on each
 * success, failure or error result, and on error also shows a toast while a context is set.
 * Disposables added through addDisposable are cleared when the view is destroyed, the dialog is
 * dismissed on stop, and MobclickAgent is told of each resume and pause.
 */
package com.bramevia.tea.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.anenn.core.network.ResponseCallback;
import com.anenn.core.utils.ToastUtil;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.app.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 *  BaseFragment
 * 一些初始化的参数
 */

public class BaseFragment extends Fragment implements View.OnClickListener, ResponseCallback {

    public SessionManager teaApp;
    public ProgressDialog progressDialog;//进度加载框
    public Context context;
    private CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommon();
    }

    /**
     * i初试化数据。
     */
    private void initCommon() {
        // The activity can be absent at onCreate, leaving context and progressDialog null; every
        // dialog helper below checks for null for that reason.
        if (getActivity() != null) {
            context = getActivity();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        teaApp = SessionManager.getInstance();
    }

    /**
     * Searches the fragment's inflated root view, so it only works while getView() is non-null,
     * between onCreateView and onDestroyView.
     */
    public View findViewById(int rid) {
        return getView().findViewById(rid);
    }

    protected void showLoading() {
        showProgress(getString(R.string.net_loading));
    }

    protected void showProgress(@NonNull String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(int status, JSONObject response, Object data, String statusInfo) {
        // hide() keeps the dialog attached so the next showProgress can reuse it, unlike the
        // dismiss() in hideProgress.
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    @Override
    public void onFailure(int status, JSONObject response, Object data, String errorMsg) {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        KLog.d("BaseFragment onFailure" + response.toString());
    }

    @Override
    public void onError(int status, String message, Object data, String raw) {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        // Skipped when onCreate found no activity, since context is only set there.
        if (context != null) {
            KLog.d("BaseFragment onError" + getString(R.string.net_error));
            ToastUtil.t("网络连接异常，请检查后重试！");
        }
    }


    /**
     * 添加观察者
     */
    protected void addDisposable(Disposable dis){
        // Created on first use; clear() in onDestroyView disposes the added items but leaves the
        // container usable for a later view.
        if (disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add(dis);
    }

    /**
     * 移除已订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onStop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }
}
