/*
 * Shows a weekly course timetable split into morning and afternoon lists, with one tab per
 * weekday. After the views are bound and the adapters created, onFirstResume starts loading.
 * requestCourses fetches the schedule, parses it into courseModels and posts MSG_COURSE_LOADED,
 * and handleMessage then selects today's tab. Every tab press, like that first selection, goes
 * through showCoursesForDay, which fills amCourses and pmCourses and records selectedWeekId. In
 * the teacher flavour a class selector chooses which class to load, and the title action opens
 * EditCourseActivity with the current class, day and lists; the parent flavour hides the selector
 * and uses the account's class.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.CourseListAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.CourseContent;
import com.bramevia.tea.models.CourseModel;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.NestingListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教师端;家长端+课程表展示
 */

public class CourseActivity extends BaseTitleActivity {
    /**
     * Tells handleMessage that courseModels has just been replaced by a freshly parsed response.
     */
    public static final int MSG_COURSE_LOADED = 10001;

    @BindView(R.id.lv_course_am)
    NestingListView mLvCourseAm;
    @BindView(R.id.lv_course_pm)
    NestingListView mLvCoursePm;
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
    @BindView(R.id.tv_cource_week)
    TextView tvWeek;
    @BindView(R.id.tv_am)
    TextView tvAm;
    @BindView(R.id.tv_pm)
    TextView tvPm;
    @BindView(R.id.rl_day_week)
    RelativeLayout rlWeek;
    @BindView(R.id.ll_week_day)
    LinearLayout llWeek;

    CourseListAdapter amAdapter;
    CourseListAdapter pmAdapter;
    /**
     * Morning and afternoon courses of the day last passed to showCoursesForDay; both stay null
     * until then and are what doAction sends for editing.
     */
    ArrayList<CourseContent> amCourses;
    ArrayList<CourseContent> pmCourses;
    /**
     * Dates of the current week, read by showCoursesForDay with the same 0-based index the tabs
     * use, where Monday is 0.
     */
    private List<Date> weekDates;

    /**
     * Scratch slots used only while requestCourses parses a response.
     */
    CourseModel currentCourseModel = null;
    CourseContent currentCourseContent = null;
    ArrayList<CourseModel> courseModels = new ArrayList<>();
    /**
     * Hour boundary of the split: a course beginning before 12 o'clock is morning, one beginning
     * at 12 or later is afternoon.
     */
    int afternoonHour = 12;

    ArrayList<ClassModel> classModels = null;
    /**
     * Class whose schedule was last requested in the teacher flavour; 0 until the class list or
     * the selector sets it.
     */
    private int selectedClassId = 0;
    /**
     * Weekday as a string from "1" for Monday to "7" for Sunday, set by showCoursesForDay and
     * passed on by doAction.
     */
    private String selectedWeekId = null;

    @Override
    public void handleMessage(Message msg) {
        // The current time decides which tab is shown after every load, so a reload from the class
        // selector returns to today's tab rather than the one last chosen.
        Date today = new Date(System.currentTimeMillis());
        switch (msg.what) {
            case MSG_COURSE_LOADED:
                Calendar c = Calendar.getInstance();
                c.setTime(today);

                weekDates = DateUtils.dateToWeek(today);
                // Calendar numbers Sunday first while the tabs start at Monday, so Sunday maps to
                // index 6 and each other day to its Calendar value minus 2; Wednesday (4), for
                // example, becomes index 2 and selectedWeekId "3".
                switch (c.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        tvWeek.setText(getString(R.string.w_seven));
                        highlightDayTab(tvSeven);
                        showCoursesForDay(6);
                        break;
                    case Calendar.MONDAY:
                        tvWeek.setText(getString(R.string.w_one));
                        highlightDayTab(tvOne);
                        showCoursesForDay(0);
                        break;
                    case Calendar.TUESDAY:
                        tvWeek.setText(getString(R.string.w_two));
                        highlightDayTab(tvTwo);
                        showCoursesForDay(1);
                        break;
                    case Calendar.WEDNESDAY:
                        tvWeek.setText(getString(R.string.w_three));
                        highlightDayTab(tvThree);
                        showCoursesForDay(2);
                        break;
                    case Calendar.THURSDAY:
                        tvWeek.setText(getString(R.string.w_four));
                        highlightDayTab(tvFour);
                        showCoursesForDay(3);
                        break;
                    case Calendar.FRIDAY:
                        tvWeek.setText(getString(R.string.w_five));
                        highlightDayTab(tvFive);
                        showCoursesForDay(4);
                        break;
                    case Calendar.SATURDAY:
                        tvWeek.setText(getString(R.string.w_six));
                        highlightDayTab(tvSix);
                        showCoursesForDay(5);
                        break;
                }

                break;
        }
    }

    @OnClick({R.id.tv_day_two, R.id.tv_day_seven, R.id.tv_day_six, R.id.tv_day_one
            , R.id.tv_day_four, R.id.tv_day_friday, R.id.tv_day_three, R.id.tv_spinner})
    public void click(View v) {
        // Each day tab repeats the steps of handleMessage: set the weekday label, highlight the
        // tab, then fill the lists for its 0-based index.
        switch (v.getId()) {
            case R.id.tv_day_one:
                tvWeek.setText(getString(R.string.w_one));
                highlightDayTab(tvOne);
                showCoursesForDay(0);
                break;
            case R.id.tv_day_two:
                tvWeek.setText(getString(R.string.w_two));
                highlightDayTab(tvTwo);
                showCoursesForDay(1);
                break;
            case R.id.tv_day_three:
                tvWeek.setText(getString(R.string.w_three));
                highlightDayTab(tvThree);
                showCoursesForDay(2);
                break;
            case R.id.tv_day_four:
                tvWeek.setText(getString(R.string.w_four));
                highlightDayTab(tvFour);
                showCoursesForDay(3);
                break;
            case R.id.tv_day_friday:
                tvWeek.setText(getString(R.string.w_five));
                highlightDayTab(tvFive);
                showCoursesForDay(4);
                break;
            case R.id.tv_day_six:
                tvWeek.setText(getString(R.string.w_six));
                highlightDayTab(tvSix);
                showCoursesForDay(5);
                break;
            case R.id.tv_day_seven:
                tvWeek.setText(getString(R.string.w_seven));
                highlightDayTab(tvSeven);
                showCoursesForDay(6);
                break;

            case R.id.tv_spinner:
                View popupView = getLayoutInflater().inflate(R.layout.popup_class, null);
                // The value the popup reports through setPostion is stored as selectedClassId and
                // at once triggers a new request, whose result reselects today's tab.
                ClassSelectPopup popup = new ClassSelectPopup(
                        this, popupView, classModels, -1, -1, spinnerView, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int pst) {
                        selectedClassId = pst;
                        requestCourses(selectedClassId);
                    }
                });
                popup.setAnimationStyle(R.style.anim_popup_guid);
                if (!popup.isShowing()) {
                    popup.showAsDropDown(backButton, 0, 0);
                } else {
                    popup.dismiss();
                }

                break;
        }
    }

    /**
     * Builds the two lists for one weekday. Every CourseModel whose weekId equals dayOfWeek + 1
     * contributes its courses, so two entries for the same day are merged. A course goes to the
     * morning list when the hour before the first colon of its begin time is below afternoonHour:
     * "08:30" gives 8 and lands in the morning, "14:00" gives 14 and lands in the afternoon.
     */
    private void showCoursesForDay(int dayOfWeek) {
        try {
            selectedWeekId = String.valueOf(dayOfWeek + 1);
            // The lists are replaced before any parsing, so after a failure doAction still sends
            // this day's lists, empty or partly filled.
            amCourses = new ArrayList<>();
            pmCourses = new ArrayList<>();

            tvDate.setText(DateUtils.getDate(weekDates.get(dayOfWeek)));
            ArrayList<CourseContent> courseContent = new ArrayList<>();
            for (int i = 0; i < courseModels.size(); i++) {
                if (Integer.parseInt(selectedWeekId) == courseModels.get(i).getWeekId()) {
                    courseContent = courseModels.get(i).getCourseModel();

                    for (CourseContent c: courseContent) {
                        String hour = c.getSubject_time_begin().split(":")[0];
                        if (Integer.parseInt(hour) < afternoonHour) {
                            amCourses.add(c);
                        } else {
                            pmCourses.add(c);
                        }
                    }
                }
            }
            // A header and its list are shown or hidden together, so a half day without courses
            // disappears entirely.
            if (amCourses.size() > 0) {
                tvAm.setVisibility(View.VISIBLE);
                mLvCourseAm.setVisibility(View.VISIBLE);
            } else {
                tvAm.setVisibility(View.GONE);
                mLvCourseAm.setVisibility(View.GONE);
            }
            if (pmCourses.size() > 0) {
                tvPm.setVisibility(View.VISIBLE);
                mLvCoursePm.setVisibility(View.VISIBLE);
            } else {
                tvPm.setVisibility(View.GONE);
                mLvCoursePm.setVisibility(View.GONE);
            }
            amAdapter.setCourse(amCourses);
            pmAdapter.setCourse(pmCourses);
        } catch (Exception e) {
            ToastUtil.t(getString(R.string.no_data));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLvCourseAm.setVisibility(View.GONE);
                    mLvCoursePm.setVisibility(View.GONE);
                    tvAm.setVisibility(View.GONE);
                    tvPm.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Resets all seven tabs to the unselected colours before styling the chosen one, so exactly
     * one tab looks selected whatever was highlighted before.
     */
    private void highlightDayTab(TextView v) {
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

        v.setBackgroundResource(R.drawable.course_bg);
        v.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initViewById() {
        // Runs the binder, which fills the @BindView fields and attaches the click handlers;
        // initValue and every click path read those fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        // Teachers get an edit action in the title bar and keep the class selector; parents get a
        // fixed title and neither the selector nor the menu button.
        if (AppFlavor.isTeacherApk()) {
            menuButton.setVisibility(View.GONE);
            menuTextView.setVisibility(View.VISIBLE);
            menuTextView.setText(getString(R.string.edit));
        } else {
            titleName.setText(getString(R.string.baby_curr));
            spinnerView.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void doAction() {
        // Sends the state left by the last showCoursesForDay call; before any day has been shown,
        // weekId and both lists are null.
        Intent courseIntent = new Intent(this, EditCourseActivity.class);
        courseIntent.putExtra("classId", selectedClassId);
        courseIntent.putExtra("weekId", selectedWeekId);
        courseIntent.putExtra("amlist", amCourses);
        courseIntent.putExtra("pmlist", pmCourses);
        startActivity(courseIntent);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        showLoadingDialog();
        // The teacher app loads the class list first, then requests courses for its first class.
        // The parent app requests its own class directly. With no account, nothing is requested
        // and the loading dialog is closed.
        account = AccountManager.getDefAccount();
        if (account != null) {
            if (AppFlavor.isTeacherApk()) {
                new ClassDataLoader(this, classListCallback).getAllClass(account.getId());
            } else if (AppFlavor.isParentApk()) {
                requestCourses(account.getClass_id());
            }
        } else {
            dismissLoadingDialog();
        }
    }

    private UpdateCallback classListCallback = new UpdateCallback() {

        @Override
        public void notifyUpdateForSuccess(Object obj) {
            // The loader's result is taken as the class list the selector popup later offers.
            classModels = (ArrayList<ClassModel>) obj;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty list ends loading here, since no course request follows that would
                    // dismiss the dialog.
                    if (classModels.isEmpty()) {
                        dismissLoadingDialog();
                    } else {
                        spinnerView.setText(classModels.get(0).getName());
                    }
                }
            });
            // Only a non-empty list with a non-null first entry makes that class the selection and
            // starts a request, which shows and later dismisses the loading dialog itself.
            if (!classModels.isEmpty() && classModels.get(0) != null) {
                selectedClassId = classModels.get(0).getId();
                requestCourses(selectedClassId);
            }
        }

        @Override
        public void notifyUpdateForFailture(String error) {
            // On failure the timetable, selector and edit action are all hidden on the UI thread,
            // leaving only the error toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setVisibility(View.GONE);
                    mLvCourseAm.setVisibility(View.GONE);
                    mLvCoursePm.setVisibility(View.GONE);
                    tvAm.setVisibility(View.GONE);
                    tvPm.setVisibility(View.GONE);
                    rlWeek.setVisibility(View.GONE);
                    llWeek.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);

                    dismissLoadingDialog();
                }
            });
            ToastUtil.t(error);
        }
    };

    @Override
    public void initValue() {
        // The adapters are created here and only refreshed later, so this must have run before any
        // day is shown.
        amAdapter = new CourseListAdapter(this);
        pmAdapter = new CourseListAdapter(this);
        mLvCourseAm.setAdapter(amAdapter);
        mLvCoursePm.setAdapter(pmAdapter);
    }

    /**
     * Requests the timetable and rebuilds courseModels from scratch. The teacher flavour queries
     * the given class, the parent flavour always its account's class, with the account's role and
     * id in both cases. The body is read as an object whose data field holds an object whose
     * course_schedule field holds an array of days, each with a weekId and a content array of
     * begin time, end time and subject.
     */
    private void requestCourses(int classId) {
        showLoadingDialog();
        ApiRequests.postQueryCourse(AppFlavor.isTeacherApk() ? classId : account.getClass_id(),
                account.getRoleType(), account.getId(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The dialog is dismissed before the result is checked, so no outcome
                        // keeps it open; a failure code then shows nothing and a parse error only
                        // prints its stack trace.
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.data.toString());
                                String data = jsonObject.getString("data");
                                JSONObject object = new JSONObject(data);
                                String content = object.getString("course_schedule");
                                JSONArray array = new JSONArray(content);
                                courseModels = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject model = array.getJSONObject(i);
                                    String weekId = model.getString("weekId");
                                    currentCourseModel = new CourseModel();
                                    // weekId arrives as a string and is converted here; a
                                    // non-numeric value aborts the parse and leaves courseModels
                                    // as the partly built new list.
                                    currentCourseModel.setWeekId(Integer.valueOf(weekId));

                                    JSONArray contentArray = model.getJSONArray("content");
                                    ArrayList<CourseContent> contentList = new ArrayList<>();
                                    for (int j = 0; j < contentArray.length(); j++) {
                                        JSONObject c = contentArray.getJSONObject(j);
                                        currentCourseContent = new CourseContent();
                                        currentCourseContent.setSubject_time_end(c.getString("subject_time_end"));
                                        currentCourseContent.setSubject_time_begin(c.getString("subject_time_begin"));
                                        currentCourseContent.setSubject(c.getString("subject"));

                                        contentList.add(currentCourseContent);
                                        currentCourseContent = null;
                                    }
                                    currentCourseModel.setCourseModel(contentList);
                                    courseModels.add(currentCourseModel);
                                }
                                // Only a complete parse posts the message, so handleMessage never
                                // selects a tab over a half-filled schedule.
                                handler.sendEmptyMessage(MSG_COURSE_LOADED);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
