/*
 * Shows one baby's attendance records for the current time and lets the user open a record's image
 * or the history page. onFirstResume reads the baby id from the intent and calls loadKqList. Its
 * network callback parses the JSON and posts either MSG_KQ_LIST with the parsed list or
 * MSG_NO_DATA to the shared handler. handleMessage then fills the adapter or hides the list, so
 * the adapter created in initValue must exist before a list message arrives.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.AttendanceAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.BabyDayKq;
import com.bramevia.tea.models.BabyKq;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BabyKqActivity extends BaseTitleActivity {

    /**
     * Message codes that the network callback sends to handleMessage. MSG_NO_DATA covers every
     * failure path in loadKqList.
     */
    private static final int MSG_NO_DATA = 10003;
    private static final int MSG_KQ_LIST = 110;
    private List<BabyKq> kqList;
    private int babyId;
    @BindView(R.id.lv_check_attendce)
    ListView lvKq;
    AttendanceAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_baby_kq;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void onFirstResume() {
        // A missing "babyId" extra leaves -1, which is still sent to the server and later
        // forwarded to the history page.
        babyId = getIntent().getIntExtra("babyId" , -1);
        loadKqList(DateUtils.getCurrentTime() , babyId);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getString(R.string.today_single));
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.history_kq));
    }

    @Override
    public void initValue() {
        lvKq.setAdapter(adapter = new AttendanceAdapter(this));
        lvKq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BabyKqActivity.this , PreviewPicActivity.class);

                ArrayList<String> images = new ArrayList<>();
                // Each row maps to one image string, so the preview always gets a single-item list
                // opened at index 0.
                images.add(adapter.getItem(position).getImages());
                intent.putExtra("image_index" , 0);
                intent.putStringArrayListExtra("image_urls" , images);
                startActivity(intent);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_KQ_LIST:
                // A null obj hides the list instead of clearing the adapter, while a non-null list
                // replaces the adapter's contents.
                if(msg.obj != null) {
                    ArrayList list = (ArrayList) msg.obj;
                    adapter.setList(list);
                }else {
                    lvKq.setVisibility(View.GONE);
                }
                break;
            case MSG_NO_DATA:
                lvKq.setVisibility(View.GONE);
                ToastUtil.t(getString(R.string.no_data));
                break;
        }
    }

    /**
     * currentTime comes from DateUtils.getCurrentTime, and the response's data.arrays array is
     * parsed with fastjson into BabyDayKq items. A server-side failure shows its resultDesc and
     * then the no-data toast, so the user sees two messages.
     */
    private void loadKqList(String currentTime, int babyId) {
        ApiRequests.postBabyIdKq(currentTime, babyId, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // The progress dialog is dismissed before any result checks, so every path closes
                // it.
                dismissProgressDialog();
                result.data.toString();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(object.getString("resultCode"))) {
                            JSONObject dataJson = object.getJSONObject("data");
                            String listStr = dataJson.getJSONArray("arrays").toString();
                            List<BabyDayKq> babyDayKqList = JSON.parseArray(listStr, BabyDayKq.class);
                            handler.sendMessage(handler.obtainMessage(MSG_KQ_LIST , babyDayKqList));
                        } else {
                            handler.sendEmptyMessage(MSG_NO_DATA);
                            ToastUtil.t(object.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_NO_DATA);
                    }
                } else {
                    ToastUtil.t(result.data.toString());
                    handler.sendEmptyMessage(MSG_NO_DATA);
                }
            }
        });
    }

    /**
     * Opens the history attendance page for the same babyId read in onFirstResume.
     */
    @Override
    public void doAction() {
       Intent intent = new Intent(this , BabyHistoryKqActivity.class);
        intent.putExtra("babyId" , babyId);
        startActivity(intent);
    }
}
