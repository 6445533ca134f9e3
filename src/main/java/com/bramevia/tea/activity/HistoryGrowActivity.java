/*
 * Shows a baby's monthly growth entries in a list and opens BabyGrowMonthActivity for a tapped
 * month. onFirstResume loads the entries for the default account's baby, parses them into
 * BabyGrowMonth objects and posts them to handler. handleMessage stores the list and hands it to
 * the adapter that initActionBarTitle created, so the adapter has to exist before the first load
 * result arrives.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.MonthGrowAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.BabyGrowMonth;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryGrowActivity extends BaseTitleActivity {

    /**
     * Message code that handleMessage matches to a finished load.
     */
    private static final int MSG_GROW_LIST = 123;

    @BindView(R.id.lv_histroy_grow)
    ListView lvHisGrow;

    MonthGrowAdapter adapter;

    /**
     * Null until a load succeeds, and replaced as a whole on each successful result.
     */
    ArrayList<BabyGrowMonth> growMonths;

    @Override
    public int getContentView() {
        return R.layout.activity_histroy_grow;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        // The adapter is created here, before any load result, and starts with whatever growMonths
        // holds at this point.
        adapter = new MonthGrowAdapter(this);
        lvHisGrow.setAdapter(adapter);
        adapter.setList(growMonths);
        lvHisGrow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryGrowActivity.this, BabyGrowMonthActivity.class);
                // The tapped month's item goes to BabyGrowMonthActivity under the key
                // babyGrowMonth.
                intent.putExtra("babyGrowMonth", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case MSG_GROW_LIST:
                if(msg != null){
                    // msg.obj carries the list built in onFirstResume. Storing it keeps growMonths
                    // and the adapter's list the same.
                    growMonths = (ArrayList<BabyGrowMonth>) msg.obj;
                    adapter.setList(growMonths);
                }
                break;
        }
    }

    @Override
    public void onFirstResume() {
        // Without a default account, nothing is requested and no loading dialog is shown.
        account = AccountManager.getDefAccount();
        if(account != null){
            showLoadingDialog();
            ApiRequests.queryFootPrint(account.getBaby_id(), new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // The dialog is dismissed first, so it closes on every outcome, including
                    // failures.
                    dismissLoadingDialog();
                    if(result.resultCode == ApiResult.SUCCESS){
                        try {
                            JSONObject object = new JSONObject(result.data.toString());
                            if(ResultUtils.isSuccess(object.getString("resultCode"))){
                                JSONArray jsonArray = object.getJSONArray("data");
                                growMonths = new ArrayList<BabyGrowMonth>();
                                // Each entry needs count, path and year. A missing key throws, and
                                // the catch below only prints it, so the list keeps its previous
                                // contents and no toast appears.
                                for(int i = 0; i < jsonArray.length(); i++){
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    BabyGrowMonth bg = new BabyGrowMonth();
                                    bg.setCount(object1.getInt("count"));
                                    bg.setImgPath(object1.getString("path"));
                                    bg.setYear(object1.getString("year"));
                                    growMonths.add(bg);
                                }
                                // The parsed list goes through handler instead of straight to the
                                // adapter, so the adapter is updated in handleMessage rather than
                                // inside the network callback.
                                handler.sendMessage(handler.obtainMessage(MSG_GROW_LIST,growMonths));
                            }else{
                                ToastUtil.show(object.getString("resultDesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtil.show(result.data.toString());
                    }
                }
            });
        }
    }

    @Override
    public void initValue() {
        titleName.setText(getString(R.string.baby_grow_footer));
    }

}
