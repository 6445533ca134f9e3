/*
 * Lists the current account's leave requests in a RecyclerView inside a SwipeRefreshLayout.
 * initValue binds the views, attaches the adapter and starts the first load with the spinner
 * showing. Each pull-to-refresh calls loadLeaveList again, which sends the account's role type and
 * id to the leave API and passes the returned list to the adapter. The spinner is turned off on
 * both success and error.
 */
package com.bramevia.tea.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.adapter.recycler.MyLeaveAdapter;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.MyLeaveListResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class MyLeaveActivity extends BaseTitleActivity  {

    /**
     * Set in initValue and read by every loadLeaveList call, so loading can only start after
     * initValue.
     */
    private Account account8;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;
    private MyLeaveAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_my_leave;
    }

    @Override
    public void initViewById() {
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText("我的请假");
        titleName.setVisibility(View.VISIBLE);
        spinnerView.setVisibility(View.GONE);

    }


    @Override
    public void initValue() {
        account8 = ClientApplication.getInstance().getAccount();
        // The views are bound here because initViewById is empty; rv and srLayout are null before
        // this line.
        ButterKnife.bind(this);
        adapter = new MyLeaveAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        srLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's queue, so the first load runs after initValue returns, with the
        // spinner already turned on.
        srLayout.post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(true);
                loadLeaveList();
            }
        });
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLeaveList();
            }
        });

    }

    // 加载我的请假列表，完成后停止刷新
    private void loadLeaveList() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", account8.getRoleType());
        params.put("roleId", account8.getId());
        RetrofitClient.leaveApi().findMyLeave(params)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<MyLeaveListResp>(this) {
                    @Override
                    public void onSuccess(MyLeaveListResp resp) {
                        // The adapter's list is replaced by the server's list on each load.
                        adapter.setList(resp.getData());
                        srLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the base observer's error handling before the spinner
                        // is stopped.
                        super.onError(e);
                        srLayout.setRefreshing(false);
                    }
                });
    }


}
