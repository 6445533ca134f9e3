/*
 * Lists knowledge items for one Tab in a RecyclerView with pull-to-refresh. initView reads the
 * tab, installs the adapter and starts the first load. onRefresh calls loadKnowledge, which
 * queries the knowledge API and fills the adapter; success and failure both stop the spinner.
 * Tapping an item opens ParentingDetialActivity with that item, and onResume and onPause report
 * page start and end to MobclickAgent.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.ParentingDetialActivity;
import com.bramevia.tea.adapter.KnowledgeAdapter;
import com.bramevia.tea.adapter.recycler.holder.OnItemClickListener;
import com.bramevia.tea.base.TimelineFragment;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.KnowledgeListResp;
import com.bramevia.tea.models.ParentingModel;
import com.bramevia.tea.models.Tab;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class KnowledgeFragment extends TimelineFragment {

    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    private static final int REQUEST_CODE = 1000005;
    ParentingModel parentingModel;
    KnowledgeAdapter adapter;
    @BindView(R.id.lv_parenting)
    RecyclerView lv;
    private Tab tab;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;

    /**
     * The tab must arrive through these arguments, because initView reads "tab" and loadKnowledge
     * dereferences it.
     */
    public static KnowledgeFragment newInstance(Tab tab) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tab = getArguments().getParcelable("tab");
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click listener reads the adapter field, which is assigned in this same expression
        // before any click can happen.
        lv.setAdapter(adapter = new KnowledgeAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), ParentingDetialActivity.class);
                intent.putExtra("parenting",adapter.getItem(position));
                startActivity(intent);
            }
        }));


        srLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting defers the first load until the layout is attached. setRefreshing(true) shows
        // the spinner, which a direct onRefresh call would not do.
        srLayout.post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(true);
                onRefresh();
            }
        });
        bindRefreshLayout(srLayout);
    }

    @Override
    protected boolean initData() {
        return true;
    }

    private void loadKnowledge() {
        Account account = AccountManager.getDefAccount();
        Map<String, Object> map = new HashMap<>();
        map.put("type", tab.getTypeId());
        map.put("roleType", account.getRoleType());
        map.put("roleId", account.getId());
        // The request sends the tab's type id with the default account's role type and id. The
        // subscription goes to addDisposable so the base class owns its disposal.
        addDisposable(RetrofitClient.knowledgeApi().knowledgeList(map)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<KnowledgeListResp>(getActivity()) {
                    @Override
                    public void onSuccess(KnowledgeListResp parentingListRespResult) {
                        srLayout.setRefreshing(false);
                        // The adapter list is replaced with the response data on each successful
                        // refresh.
                        adapter.setList(parentingListRespResult.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base error handling runs first; the spinner is then cleared so it
                        // does not stay on after a failed load.
                        super.onError(t);
                        srLayout.setRefreshing(false);
                    }
                }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }


    @Override
    protected void onRefresh() {
        loadKnowledge();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same getTitle value is used here and in onPause, so each page start is paired with a
        // matching end.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }
}
