/*
 * Lists the join records for one class and opens PerConcatActivity for a tapped record. initValue
 * reads the class id from the intent, requests the records, parses them into JoinModel objects,
 * then posts MSG_JOIN_LIST to handler. handleMessage builds a new JoinAdapter from the parsed list
 * and sets it on the ListView. The item listener set in initActionBarTitle reads from that
 * adapter.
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
import com.bramevia.tea.adapter.JoinAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.JoinModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinListActivity extends BaseTitleActivity {

    @BindView(R.id.lv_join_list)
    ListView lvJson;

    JoinAdapter adapter;

    /**
     * Taken from the id extra in initValue, falling back to 0 when the intent has none, and sent
     * as the class to query.
     */
    int classId = 0;

    private static final int MSG_JOIN_LIST = 1;

    private ArrayList<JoinModel> joinModels;

    @Override
    public int getContentView() {
        return R.layout.activity_join_list;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText(getString(R.string.join_list));
        // The listener is set before any adapter exists. Taps can only reach it once handleMessage
        // has given the list an adapter with items, so adapter is non-null by then.
        lvJson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JoinListActivity.this, PerConcatActivity.class);
                // The tapped JoinModel goes to PerConcatActivity under the key join.
                intent.putExtra("join", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case MSG_JOIN_LIST:
                // A fresh adapter is made for each message from the joinModels field; msg.obj
                // carries the same list but is not read.
                adapter = new JoinAdapter(JoinListActivity.this, joinModels);
                lvJson.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void initValue() {
        classId = getIntent().getIntExtra("id",0);
        ApiRequests.postClassExer(classId, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // dismissLoadingDialog runs before the result is checked, so it runs on every
                // outcome.
                dismissLoadingDialog();
                if(result.resultCode == ApiResult.SUCCESS){
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        if(ResultUtils.isSuccess(object.getString("resultCode"))){
                            JSONArray jsonArray = object.getJSONArray("data");
                            joinModels = new ArrayList<JoinModel>();
                            // date, parentName, phone_num, stuName and avatarPath are all
                            // required. A missing key throws, drops the whole list and shows an
                            // error toast, so no adapter is ever set.
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject item = jsonArray.getJSONObject(i);
                                JoinModel joinModel = new JoinModel();
                                joinModel.setDate(item.getString("date"));
                                joinModel.setParentName(item.getString("parentName"));
                                joinModel.setPhoneNum(item.getString("phone_num"));
                                joinModel.setStuName(item.getString("stuName"));
                                joinModel.setAvatarPath(item.getString("avatarPath"));
                                joinModels.add(joinModel);
                            }
                            // joinModels is assigned before the message is sent, which
                            // handleMessage depends on because it reads the field.
                            handler.sendMessage(handler.obtainMessage(MSG_JOIN_LIST,joinModels));
                        }else{
                            // A body result that the server marks as failed shows its resultDesc,
                            // while a failed request in the else below shows the raw data.
                            ToastUtil.show(object.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getString(R.string.error_fail));
                    }
                }else{
                    ToastUtil.show(result.data.toString());
                }
            }
        });
    }
}
