/*
 * List screen for picking a kindergarten in a town. It reads townCode from the starting intent,
 * asks the account API for the kindergartens there and lists their names through ChoiceAdapter. On
 * a tap it returns the chosen Region under KINDERGARTEN_KEY with RESULT_OK. Unlike the class
 * picker, an empty result also shows a toast saying the area has no partner kindergarten.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.ChoiceAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.Region;
import com.bramevia.tea.models.RegionListResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择幼儿园页面
 */
public class ChooseKindergartenActivity extends BaseTitleActivity {
    /**
     * Extra keys and the request code used to start this screen for a result and to read back its
     * answer.
     */
    public static final String KINDERGARTEN_KEY = "kindergarten";
    public static final String TOWN_CODE_KEY = "townCode";
    public static final int REQUEST_CODE = 1002;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * kindergartenNames.get(i) is the name of regions.get(i), and both lists are rebuilt together
     * in onSuccess.
     */
    private List<String> kindergartenNames = new ArrayList<>();
    private List<Region> regions = new ArrayList<>();
    private ChoiceAdapter adapter;

    private long townCode;

    @Override
    public int getContentView() {
        return R.layout.activity_choose_kindergarten;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText("幼儿园选择");
    }

    @Override
    public void initValue() {
        Intent intent = getIntent();
        // townCode is read as a long. A missing extra gives 0, and the request is still made with
        // it.
        townCode = intent.getLongExtra(TOWN_CODE_KEY, 0);

        adapter = new ChoiceAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        Map<String, Object> map = new HashMap<>();
        map.put("townCode", townCode);
        addDisposable(RetrofitClient.accountApi().findKindergartenByTown(map)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<RegionListResp>(this){
                    @Override
                    public void onSuccess(RegionListResp regionListResp) {
                        // Clearing first makes each response replace the lists. A null data field
                        // is treated as no results.
                        regions.clear();
                        kindergartenNames.clear();
                        List<Region> data = regionListResp.getData();
                        if(data != null){
                            regions.addAll(data);
                        }
                        for(Region region : regions){
                            kindergartenNames.add(region.getName());
                        }
                        adapter.setData(kindergartenNames);
                        // Checked after setData, so the now-empty list is shown and the toast
                        // explains why. For example, data that is null or [] both leave regions at
                        // size 0.
                        if(regions.size() == 0){
                            ToastUtil.t("该地区下没有合作幼儿园");
                        }
                    }
                }));

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes regions in the order the names were given to the adapter, so
                // the returned Region matches the tapped row.
                Region region = regions.get(position);
                Intent intent = new Intent();
                intent.putExtra(KINDERGARTEN_KEY, region);
                // setIntent replaces this activity's own intent with the result before setResult
                // and finish.
                setIntent(intent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
