/*
 * Shows a month calendar with a list below it of the records for one day, fetched for the baby id
 * in the "babyId" intent extra. onFirstResume loads records for the current time, and a
 * single-date tap on the calendar loads that day in yyyy-MM-dd form. loadKqRecords picks the
 * teacher or parent request by app flavor, parses the "arrays" JSON into BabyDayKq objects and
 * posts them to the handler. handleMessage shows them through AttendanceAdapter or hides the list.
 * Tapping a row opens PreviewPicActivity with that row's image.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.AttendanceAdapter;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BabyDayKq;
import com.bramevia.tea.models.BabyKq;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.CalendarView;
import com.bramevia.tea.api.ResultUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyHistoryKqActivity extends BaseTitleActivity {

    /**
     * Pattern yyyy-MM-dd, used both for the day sent to the server and for the range toast.
     */
    private SimpleDateFormat mDateFormat;
    private CalendarView mCalendarView;
    private TextView mMonthText;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private ListView mListView;
    private List<BabyKq> mKqList;
    private BabyKq mBabyKq;
    /**
     * Comes from the "babyId" extra and is -1 when the extra is missing. Only the teacher request
     * sends it; the parent request uses the account's baby id instead.
     */
    private int mBabyId;
    AttendanceAdapter mKqAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_histroy_kq;
    }

    /**
     * MSG_KQ_LOADED carries the parsed list in msg.obj. MSG_KQ_EMPTY carries nothing and is also
     * posted on every failure path.
     */
    private static final int MSG_KQ_LOADED = 110;
    private static final int MSG_KQ_EMPTY = 10003;

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCalendarView = (CalendarView) this.findViewById(R.id.calendar);
        mCalendarView.setSelectMore(false); // 是否支持多选
        mPrevButton = (ImageButton) this.findViewById(R.id.calendarLeft);
        mMonthText = (TextView) this.findViewById(R.id.calendarCenter);
        mNextButton = (ImageButton) this.findViewById(R.id.calendarRight);
        mListView = (ListView) this.findViewById(R.id.lv_check_attendce);
        mKqAdapter = new AttendanceAdapter(this);

        mListView.setAdapter(mKqAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Builds a one-element list from the tapped row's getImages() string and opens the
                // preview at index 0.
                Intent intent = new Intent(BabyHistoryKqActivity.this, PreviewPicActivity.class);
                ArrayList<String> images = new ArrayList<>();
                images.add(mKqAdapter.getItem(arg2).getImages());
                intent.putExtra("image_index", 0);
                intent.putStringArrayListExtra("image_urls", images);
                startActivity(intent);
            }
        });

        try {
            mDateFormat.parse("2015-01-01");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The calendar's year-month string is dash-separated; its first two parts become the
        // header, with 年 and 月 appended.
        String[] time = mCalendarView.getYearAndmonth().split("-");
        mMonthText.setText(time[0] + "年" + time[1] + "月");
        mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is rebuilt from the string the calendar returns, in the same dash
                // form as above.
                String date[] = mCalendarView.clickLeftMonth().split("-");
                mMonthText.setText(date[0] + "年" + date[1] + "月");
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String date[] = mCalendarView.clickRightMonth().split("-");
                mMonthText.setText(date[0] + "年" + date[1] + "月");
            }
        });
        mCalendarView.setOnItemClickListener(new CalendarView.OnDateItemClickListener() {
            @Override
            public void OnItemClick(Date dateTime, Date dateTime2, Date dateTime3) {
                // When the calendar reports multi-select, a tap only toasts the range from the
                // first to the second date. Otherwise the third date is formatted as yyyy-MM-dd
                // and that day's records are loaded.
                if (mCalendarView.isSelectMore()) {
                    Toast.makeText(getApplicationContext(),
                            mDateFormat.format(dateTime) + "到" + mDateFormat.format(dateTime2),
                            Toast.LENGTH_SHORT).show();
                } else {
                    loadKqRecords(mDateFormat.format(dateTime3), mBabyId);
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_KQ_LOADED:
                // A non-null list is shown even when it is empty. A null payload hides the list
                // without the no-data toast.
                if (msg.obj != null) {
                    ArrayList kqs = (ArrayList) msg.obj;
                    mKqAdapter.setList(kqs);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.GONE);
                }
                break;
            // Covers an empty data object, a failed inner result code, a parse error and a
            // transport failure; in the last two server cases a message has already been toasted
            // by the callback.
            case MSG_KQ_EMPTY:
                mListView.setVisibility(View.GONE);
                ToastUtil.t(getString(R.string.no_data));
                break;
        }
    }

    @Override
    public void initValue() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.home_tab_title_2));
    }

    @Override
    public void onFirstResume() {
        account = AccountManager.getDefAccount();
        mBabyId = this.getIntent().getIntExtra("babyId", -1);
        // The first query sends DateUtils.getCurrentTime() as it is, while calendar taps send
        // yyyy-MM-dd strings.
        loadKqRecords(DateUtils.getCurrentTime(), mBabyId);
    }

    private void loadKqRecords(String time, int babyId) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject obj = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(obj.getString("resultCode"))) {
                            JSONObject data = obj.getJSONObject("data");
                            // An empty "data" object counts as no records. Otherwise "arrays" must
                            // exist, or getJSONArray throws into the catch.
                            if (data.length() > 0) {
                                JSONArray array = data.getJSONArray("arrays");
                                // fastjson maps each element of the array onto a BabyDayKq object.
                                ArrayList<BabyDayKq> arrayList = (ArrayList<BabyDayKq>) JSON
                                        .parseArray(array.toString(), BabyDayKq.class);
                                handler.sendMessage(handler.obtainMessage(MSG_KQ_LOADED, arrayList));
                            } else {
                                handler.sendEmptyMessage(MSG_KQ_EMPTY);
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_KQ_EMPTY);
                            ToastUtil.t(obj.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_KQ_EMPTY);
                    }
                } else {
                    // On a transport failure the result payload is toasted as text.
                    ToastUtil.t(result.data.toString());
                    handler.sendEmptyMessage(MSG_KQ_EMPTY);
                }
            }
        };
        // Teacher builds query by the passed babyId. Parent builds ignore it and send the role
        // type, class id and baby id of ClientApplication's account, a local that shadows the
        // activity's account field.
        if (AppFlavor.isTeacherApk()) {
            ApiRequests.postBabyIdKq(time, babyId, resultCallback);
        } else {
            Account account = ClientApplication.getInstance().getAccount();
            ApiRequests.postBabyIdKqForParent(time, account.getRoleType(), account.getClass_id(), account.getBaby_id(),
                    resultCallback);
        }
    }
}
