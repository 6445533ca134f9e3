/*
 * List screen for picking a class in a school. It loads the classes for the schoolId passed in the
 * starting intent and shows their names through ChoiceAdapter. On a tap it returns the chosen
 * Region under CLASS_KEY with RESULT_OK and finishes. regions and classNames are kept in the same
 * order, so a tapped position indexes both.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 选择班级页面
 */
public class ChooseClassActivity extends BaseTitleActivity {
    /**
     * Extra keys and the request code shared with whoever starts this screen for a result and
     * reads its answer.
     */
    public static final String CLASS_KEY = "class"; // 返回字段名
    public static final String SCHOOL_ID_KEY = "schoolId";
    public static final int REQUEST_CODE = 1003;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Parallel lists: classNames.get(i) is the name of regions.get(i). The adapter sees only the
     * names.
     */
    private List<String> classNames = new ArrayList<>();
    private List<Region> regions = new ArrayList<>();
    private ChoiceAdapter adapter;

    private long schoolId;

    @Override
    public int getContentView() {
        return R.layout.activity_choose_class;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText("班级选择");
    }

    @Override
    public void initValue() {
        adapter = new ChoiceAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.setAdapter(adapter);

        Intent intent = getIntent();
        // A missing extra gives schoolId 0, which is still sent in the request.
        schoolId = intent.getLongExtra(SCHOOL_ID_KEY, 0);

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        addDisposable(RetrofitClient.accountApi().findClassByKindergarten(map)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<RegionListResp>(this){
                    @Override
                    public void onSuccess(RegionListResp regionListResp) {
                        // Both lists are cleared before refilling, so a repeated response replaces
                        // them rather than appending. A null data list leaves both empty.
                        regions.clear();
                        classNames.clear();
                        List<Region> data = regionListResp.getData();
                        if(data != null){
                            regions.addAll(data);
                        }
                        for(Region region : regions){
                            classNames.add(region.getName());
                        }
                        adapter.setData(classNames);
                    }
                }));

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes regions in the same order the names were handed to the adapter,
                // so the returned Region matches the tapped row.
                Region region = regions.get(position);
                Intent intent = new Intent();
                intent.putExtra(CLASS_KEY, region);
                // The result intent also replaces this activity's own intent before setResult and
                // finish.
                setIntent(intent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
