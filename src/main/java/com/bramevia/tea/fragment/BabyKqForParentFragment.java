/*
 * Shows a parent one week of a baby's attendance records, one day at a time, with a strip of seven
 * day labels above a list. initData sets up the list, the title menu and the leave button, then
 * requests today's records. The network callback parses the reply and posts one of two messages to
 * the handler, which runs the UI updates. On the first message the handler builds weekDates for
 * the current Monday-to-Sunday week and highlights today. Tapping a day label reloads the records
 * for that date. A successful leave request reloads the date last requested.
 */
package com.bramevia.tea.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.activity.AskForLeaveActivity;
import com.bramevia.tea.activity.BabyHistoryKqActivity;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.adapter.AttendanceAdapter;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BabyDayKq;
import com.bramevia.tea.models.BabyKq;
import com.bramevia.tea.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BabyKqForParentFragment extends BaseTitleFragment {

    /**
     * Request code passed with startActivityForResult for the leave screen and matched again in
     * onActivityResult to trigger a reload.
     */
    public static final int REQUEST_ASK_LEAVE = 1854;
    /**
     * Handler message codes: MSG_LIST_LOADED carries the parsed record list in obj, while
     * MSG_LOAD_EMPTY carries nothing and covers both empty data and every failure path.
     */
    private static final int MSG_LIST_LOADED = 110;
    private static final int MSG_LOAD_EMPTY = 10003;
    /**
     * setToFirstDay walks back to this day, so index 0 of weekDates is Monday and index 6 is
     * Sunday.
     */
    private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY;
    AttendanceAdapter attendanceAdapter;
    ListView attendanceList;
    Calendar calendar;
    /**
     * Seven yyyy-MM-dd strings for the current week; null until the first handler message arrives,
     * which is why click checks it.
     */
    ArrayList<String> weekDates;
    int dayOfWeek;//今天是周几
    @BindView(R.id.tv_day_one)
    TextView tvOne;

    @BindView(R.id.tv_day_two)
    TextView tvTwo;

    @BindView(R.id.tv_day_three)
    TextView tvThree;

    @BindView(R.id.tv_day_four)
    TextView tvFour;

    @BindView(R.id.tv_day_friday)
    TextView tvFive;

    @BindView(R.id.tv_day_six)
    TextView tvSix;

    @BindView(R.id.tv_day_seven)
    TextView tvSeven;

    @BindView(R.id.tv_cource_date)
    TextView tvDate;
    @BindView(R.id.tv_leave)
    TextView tvLeave;

    Account account;
    public TextView titleMenu;
    /**
     * Date of the latest request, reused for the reload after a successful leave request.
     */
    private String selectedDate;
    /**
     * Cleared by the first handler message of either kind, so today's label is highlighted only
     * then and not after later day clicks.
     */
    private boolean firstLoad = true;

    @Override
    protected void initData() {
        // Looked up in the host activity's view, not in this fragment's layout.
        titleMenu = (TextView) getActivity().findViewById(R.id.title_menu);
        attendanceList = (ListView) findViewById(R.id.lv_check_attendce);
        attendanceAdapter = new AttendanceAdapter(getActivity());
        attendanceList.setAdapter(attendanceAdapter);

        // Opens the preview with a single image, the tapped record's getImages value, at index 0.
        attendanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PreviewPicActivity.class);
                ArrayList<String> localUris = new ArrayList<String>();
                localUris.add(attendanceAdapter.getItem(position).getImages());
                intent.putExtra("image_index", 0);
                intent.putStringArrayListExtra("image_urls", localUris);
                startActivity(intent);
            }
        });

        titleMenu.setText("查询历史");
        titleMenu.setVisibility(View.VISIBLE);
        titleMenu.setOnClickListener(this);

        account = AccountManager.getDefAccount();
        // The first load uses DateUtils.getCurrentTime; the week strip does not exist yet and is
        // built by the handler once this response arrives.
        loadAttendance(DateUtils.getCurrentTime());

        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome comes back through onActivityResult under REQUEST_ASK_LEAVE.
                startActivityForResult(new Intent(getContext(), AskForLeaveActivity.class), REQUEST_ASK_LEAVE);
            }
        });
    }

    @Override
    void setupContent() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_kq_for_parent;
    }

    /**
     * Maps a Calendar day constant to its label and weekDates index, from Monday at 0 to Sunday at
     * 6; for example, Calendar.WEDNESDAY highlights tvThree and shows weekDates.get(2). weekDates
     * must already be built, and a value outside the seven constants changes nothing.
     */
    public void switchDay(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                highlightDay(tvSeven);
                tvDate.setText(weekDates.get(6));
                break;
            case Calendar.MONDAY:
                highlightDay(tvOne);
                tvDate.setText(weekDates.get(0));
                break;
            case Calendar.TUESDAY:
                highlightDay(tvTwo);
                tvDate.setText(weekDates.get(1));
                break;
            case Calendar.WEDNESDAY:
                highlightDay(tvThree);
                tvDate.setText(weekDates.get(2));
                break;
            case Calendar.THURSDAY:
                highlightDay(tvFour);
                tvDate.setText(weekDates.get(3));
                break;
            case Calendar.FRIDAY:
                highlightDay(tvFive);
                tvDate.setText(weekDates.get(4));
                break;
            case Calendar.SATURDAY:
                highlightDay(tvSix);
                tvDate.setText(weekDates.get(5));
                break;
        }
    }

    /**
     * selectedDate is set before the request, so a reload after a leave request targets this day
     * even if the response never arrives.
     */
    private void loadAttendance(String dateDay) {
        selectedDate = dateDay;
        ApiRequests.postBabyKqForParent(account.getId(), account.getClass_id(),
                account.getRoleType(), account.getBaby_id(), dateDay, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Success is checked at two levels: result.resultCode reports the
                        // transport outcome, then ResultUtils checks the body's own resultCode
                        // string.
                        hideProgress();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject jsonObj = new JSONObject(result.data.toString());
                                if (ResultUtils.isSuccess(jsonObj.getString("resultCode"))) {
                                    JSONObject data = jsonObj.getJSONObject("data");
                                    // A non-empty data object is expected to hold an arrays field
                                    // of BabyDayKq records; an empty object counts as no records,
                                    // and the server's resultDesc is shown as a toast.
                                    if (data.length() > 0) {
                                        List<BabyDayKq> kqRecords = JSON.parseArray(data.getJSONArray("arrays").toString(), BabyDayKq.class);
                                        handler.sendMessage(handler.obtainMessage(MSG_LIST_LOADED, kqRecords));
                                    } else {
                                        handler.sendEmptyMessage(MSG_LOAD_EMPTY);
                                        ToastUtil.t(jsonObj.getString("resultDesc"));
                                    }
                                } else {
                                    handler.sendEmptyMessage(MSG_LOAD_EMPTY);
                                    ToastUtil.t(jsonObj.getString("resultDesc"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(MSG_LOAD_EMPTY);
                            }
                        } else {
                            // On a transport failure, result.data itself is shown as the toast
                            // text.
                            ToastUtil.t(result.data.toString());
                            handler.sendEmptyMessage(MSG_LOAD_EMPTY);
                        }
                    }
                });
    }

    private List<BabyKq> kqRecords;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_menu:
                startActivity(new Intent(getActivity(), BabyHistoryKqActivity.class));
                break;
        }
    }

    /**
     * Each day label highlights itself, shows its date and reloads attendance for that date, with
     * indexes running from Monday at 0 to Sunday at 6.
     */
    @OnClick({R.id.tv_day_four, R.id.tv_day_friday, R.id.tv_day_one, R.id.tv_day_seven, R.id.tv_day_six, R.id.tv_day_three, R.id.tv_day_two})
    public void click(View view) {
        // weekDates is built only after the first response, so taps before then are ignored.
        if(weekDates == null || weekDates.size() == 0){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_day_one:
                highlightDay(tvOne);
                tvDate.setText(weekDates.get(0));
                loadAttendance(weekDates.get(0));
                break;
            case R.id.tv_day_two:
                highlightDay(tvTwo);
                loadAttendance(weekDates.get(1));
                tvDate.setText(weekDates.get(1));
                break;
            case R.id.tv_day_three:
                highlightDay(tvThree);
                loadAttendance(weekDates.get(2));
                tvDate.setText(weekDates.get(2));
                break;
            case R.id.tv_day_four:
                highlightDay(tvFour);
                loadAttendance(weekDates.get(3));
                tvDate.setText(weekDates.get(3));
                break;
            case R.id.tv_day_friday:
                highlightDay(tvFive);
                loadAttendance(weekDates.get(4));
                tvDate.setText(weekDates.get(4));
                break;
            case R.id.tv_day_six:
                highlightDay(tvSix);
                loadAttendance(weekDates.get(5));
                tvDate.setText(weekDates.get(5));
                break;
            case R.id.tv_day_seven:
                highlightDay(tvSeven);
                loadAttendance(weekDates.get(6));
                tvDate.setText(weekDates.get(6));
                break;
        }
    }

    /**
     * Builds weekDates from the system clock. For example, if today is a Wednesday, the calendar
     * steps back two days to Monday, and seven dates from Monday through Sunday are formatted as
     * yyyy-MM-dd. A Sunday steps back six days, so Sunday is the last entry of its Monday-led
     * week.
     */
    private void initTitleViews() {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        setToFirstDay(calendar);
        weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            weekDates.add(date);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Resets all seven labels to a white background and gray text, then gives the chosen one the
     * course_bg drawable and white text, so exactly one label is highlighted.
     */
    private void highlightDay(TextView day) {
        tvOne.setBackgroundColor(getResources().getColor(R.color.white));
        tvOne.setTextColor(getResources().getColor(R.color.gray));
        tvTwo.setBackgroundColor(getResources().getColor(R.color.white));
        tvTwo.setTextColor(getResources().getColor(R.color.gray));
        tvThree.setBackgroundColor(getResources().getColor(R.color.white));
        tvThree.setTextColor(getResources().getColor(R.color.gray));
        tvFour.setBackgroundColor(getResources().getColor(R.color.white));
        tvFour.setTextColor(getResources().getColor(R.color.gray));
        tvFive.setBackgroundColor(getResources().getColor(R.color.white));
        tvFive.setTextColor(getResources().getColor(R.color.gray));
        tvSix.setBackgroundColor(getResources().getColor(R.color.white));
        tvSix.setTextColor(getResources().getColor(R.color.gray));
        tvSeven.setBackgroundColor(getResources().getColor(R.color.white));
        tvSeven.setTextColor(getResources().getColor(R.color.gray));

        day.setBackgroundResource(R.drawable.course_bg);
        day.setTextColor(getResources().getColor(R.color.white));
    }

    public void setToFirstDay(Calendar cal) {
        // Ends within six steps, because the day of week cycles through all seven values.
        while (cal.get(Calendar.DAY_OF_WEEK) != FIRST_DAY_OF_WEEK) {
            cal.add(Calendar.DATE, -1);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, and applies every UI change
     * from the request callback there; isAdded skips messages that arrive after the fragment is
     * detached.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                switch (msg.what) {
                    case MSG_LIST_LOADED:
                        // A null obj hides the list without clearing the adapter.
                        if (msg.obj != null) {
                            ArrayList<BabyDayKq> attends = (ArrayList<BabyDayKq>) msg.obj;
                            attendanceList.setVisibility(View.VISIBLE);
                            attendanceAdapter.setList(attends);
                        } else {
                            attendanceList.setVisibility(View.GONE);
                        }

                        // On the first successful load, the week strip is built and today's label
                        // highlighted; later loads keep whatever label the user clicked.
                        if (firstLoad) {
                            initTitleViews();
                            // A fresh Calendar is needed because initTitleViews leaves the
                            // calendar field on the Monday after this week.
                            Calendar calendar = Calendar.getInstance();
                            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            firstLoad = false;
                            switch (dayOfWeek) {
                                case Calendar.SUNDAY:
                                    highlightDay(tvSeven);
                                    tvDate.setText(weekDates.get(6));
                                    break;
                                case Calendar.MONDAY:
                                    highlightDay(tvOne);
                                    tvDate.setText(weekDates.get(0));
                                    break;
                                case Calendar.TUESDAY:
                                    highlightDay(tvTwo);
                                    tvDate.setText(weekDates.get(1));
                                    break;
                                case Calendar.WEDNESDAY:
                                    highlightDay(tvThree);
                                    tvDate.setText(weekDates.get(2));
                                    break;
                                case Calendar.THURSDAY:
                                    highlightDay(tvFour);
                                    tvDate.setText(weekDates.get(3));
                                    break;
                                case Calendar.FRIDAY:
                                    highlightDay(tvFive);
                                    tvDate.setText(weekDates.get(4));
                                    break;
                                case Calendar.SATURDAY:
                                    highlightDay(tvSix);
                                    tvDate.setText(weekDates.get(5));
                                    break;
                            }
                        }
                        break;
                    case MSG_LOAD_EMPTY:
                        // Unlike the loaded case, the empty case rebuilds weekDates on every
                        // message, but it still highlights today only once, through firstLoad.
                        initTitleViews();
                        Calendar calendar = Calendar.getInstance();
                        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        attendanceList.setVisibility(View.GONE);
                        if (firstLoad) {
                            switchDay(dayOfWeek);
                            firstLoad = false;
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the leave request code with RESULT_OK, and only once a load has set
        // selectedDate.
        if (null != selectedDate && requestCode == REQUEST_ASK_LEAVE && resultCode == Activity.RESULT_OK) {
            loadAttendance(selectedDate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one in onPause, so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageStart("宝贝考勤");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宝贝考勤");
    }
}
