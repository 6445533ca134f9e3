/*
 * Lets the user step from province to city to district, loading each level's list from the account
 * API and returning the three chosen Region objects to the caller. initValue sets up the adapter
 * and click listener and loads the provinces. Each click stores the region at that position in
 * regions and calls loadRegion for the next level. loadRegion refills the shared regions and
 * regionNames lists when the response arrives. A click at district level puts all three selections
 * into the result intent and finishes.
 */
package com.bramevia.tea.activity;

import android.app.Activity;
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

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseRegionActivity extends BaseTitleActivity {

    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";

    /**
     * Callers must read the district extra with this exact key string, the same way they read the
     * province and city keys.
     */
    public static final String TOWN_KEY = "twon";
    public static final int REQUEST_CODE_REGION =1001;
    //省
    public static final int LEVEL_PROVINCE =0;
    //市
    public static final int LEVEL_CITY =1;
    //区，县
    public static final int LEVEL_TOWN =2;
    /**
     * Decides what a list click means: the next level to load, or the final pick.
     */
    private int currentLevel = LEVEL_PROVINCE;

    private Region selectedProvince;
    private Region selectedCity;
    private Region selectedTown;

    @BindView(R.id.rv)
    RecyclerView rv;

    private ChoiceAdapter regionAdapter;

    /**
     * Kept in the same order as regions, so a clicked adapter position indexes the matching
     * Region.
     */
    private List<String> regionNames = new ArrayList();
    private List<Region> regions = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_choose_region;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText("选择省份");
    }

    public void loadRegion(final int level) {
        // Both branches of the condition give level, so currentLevel always takes the requested
        // value. For an unknown level the lists are still cleared and the method then returns
        // without loading anything.
        currentLevel = level == LEVEL_PROVINCE ? LEVEL_PROVINCE : level;

        // Old items are cleared before the request so the previous level's rows cannot be clicked
        // while the next level loads. The adapter is cleared only when there were names to clear.
        if (regions.size() > 0) {
            regions.clear();
        }
        if (regionNames.size() > 0) {
            regionNames.clear();
            regionAdapter.clear();
        }

        Single findRegionObservable;
        if (level == LEVEL_PROVINCE) {

            titleName.setText("选择省份");
            findRegionObservable = RetrofitClient.accountApi().findProvinceAll();
        } else if (level == LEVEL_CITY) {

            Map<String, Object> cond = new HashMap<>();
            // selectedProvince must already be set here; the click handler stores it before it
            // calls loadRegion(LEVEL_CITY). The district branch relies on selectedCity in the same
            // way.
            cond.put("provinceCode", selectedProvince.getCode());
            findRegionObservable = RetrofitClient.accountApi().findCityByProvince(cond);
            titleName.setText("选择城市");
        } else if (level == LEVEL_TOWN) {

            Map<String, Object> cond = new HashMap<>();
            cond.put("cityCode", selectedCity.getCode());
            findRegionObservable = RetrofitClient.accountApi().findTownByCity(cond);
            titleName.setText("选择区域");
        } else {

            return;
        }

        // The raw Single is passed through handleResult and subscribed with an observer that shows
        // errors as toasts. The resulting Disposable is handed to addDisposable, which is why the
        // cast is needed.
        addDisposable((io.reactivex.disposables.Disposable) findRegionObservable
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<RegionListResp>(this) {
                    @Override
                    public void onSuccess(RegionListResp regionResp) {
                        // The lists are cleared again because the response replaces them. A null
                        // data list leaves both lists empty.
                        regions.clear();
                        regionNames.clear();
                        List<Region> originRegions = regionResp.getData();
                        if (originRegions != null) {
                            regions.addAll(originRegions);
                        }
                        for (Region region : regions) {
                            regionNames.add(region.getName());
                        }
                        // Names are added in the same order as regions, so position 2 in the
                        // adapter maps to regions.get(2).
                        regionAdapter.setData(regionNames);
                    }
                }));
    }

    @Override
    public void initValue() {

        regionAdapter = new ChoiceAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentLevel == LEVEL_PROVINCE) {

                    selectedProvince = regions.get(position);
                    loadRegion(LEVEL_CITY);
                } else if (currentLevel == LEVEL_CITY) {

                    selectedCity = regions.get(position);
                    loadRegion(LEVEL_TOWN);
                } else if (currentLevel == LEVEL_TOWN) {

                    // Only the third click returns a result, so all three selections are set by
                    // the time the intent is built.
                    selectedTown = regions.get(position);

                    //返回回去
                    Intent in = new Intent();
                    in.putExtra(PROVINCE_KEY, selectedProvince);
                    in.putExtra(CITY_KEY, selectedCity);
                    in.putExtra(TOWN_KEY, selectedTown);
                    // The same intent is stored as the activity's own intent and returned with
                    // RESULT_OK.
                    setIntent(in);
                    setResult(Activity.RESULT_OK, in);
                    finish();
                }
            }
        });
        // Starts the flow at the province level once the list and listener exist.
        loadRegion(LEVEL_PROVINCE);
    }
}
