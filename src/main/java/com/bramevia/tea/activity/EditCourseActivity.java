/*
 * Edits one day's course list. It fills a vertical container with an AddCourseView row for each
 * CourseContent in the Intent's "amlist" and then "pmlist" extras. The user can add blank rows up
 * to nine and set start and end times through a picker dialog. doAction serializes each row's name
 * and times into JSON and posts it with classId. On server success it finishes any CourseActivity
 * on the stack, starts a new one and closes itself. pickedTimeView and timeDialog carry state from
 * a time-field click to the dialog's confirm button.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.models.CourseContent;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.view.AddCourseView;
import com.bramevia.tea.view.PickerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditCourseActivity extends BaseTitleActivity {
    /**
     * Initialized to 0, but initValue replaces it with -1 when the "classId" extra is missing.
     */
    int classId = 0;
    /**
     * Sent unchanged in the request body; a null value makes JSONObject.put drop the "weekId" key
     * entirely.
     */
    String weekId = null;
    @BindView(R.id.ll_add_course)
    LinearLayout llAddCourse;
    @BindView(R.id.tv_add_course)
    TextView tvAddCourse;
    /**
     * Holds the start or end field whose click opened the dialog; the confirm button writes the
     * picked time into it.
     */
    TextView pickedTimeView;
    /**
     * Kept so the confirm handler can find the pickers inside it and so dismissTimeDialog can
     * close it.
     */
    private AlertDialog timeDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_edit_course;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.save));
        titleName.setText(getString(R.string.edit_course));
        // The save menu text routes clicks to this activity itself.
        menuTextView.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        classId = getIntent().getIntExtra("classId", -1);
        weekId = getIntent().getStringExtra("weekId");
        ArrayList<CourseContent> ams = getIntent().getParcelableArrayListExtra("amlist");
        ArrayList<CourseContent> pms = getIntent().getParcelableArrayListExtra("pmlist");
        // Morning rows are added before afternoon rows, so doAction later submits them in that
        // order.
        if (ams != null && ams.size() > 0) {
            for (CourseContent item : ams
                    ) {
                // The existing item prefills the row; a null item, as at the add button, makes a
                // blank row.
                AddCourseView addCourseView = new AddCourseView(this, timeClickListener, item);
                llAddCourse.addView(addCourseView);
            }
        }
        if(pms!=null && pms.size()>0){
            for(CourseContent item:pms
                    ){
                AddCourseView addCourseView = new AddCourseView(this, timeClickListener, item);
                llAddCourse.addView(addCourseView);
            }
        }
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // Both ids set the same field. A click from any other view leaves pickedTimeView as it
            // was, which may be null.
            if (view.getId() == R.id.et_start_time) {
                pickedTimeView = (TextView) view;
            } else if (view.getId() == R.id.et_end_time) {
                pickedTimeView = (TextView) view;
            }
            // A new dialog is built on each click and replaces the previous reference in
            // timeDialog.
            timeDialog = DialogUtils.customAlertDialog(EditCourseActivity.this, getResources().getString(R.string.choice_time), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_sure_date) {
                        PickerView pvHour = (PickerView) timeDialog.findViewById(R.id.pv_hour);
                        PickerView pvMinute = (PickerView) timeDialog.findViewById(R.id.pv_minute);
                        // The selected hour and minute are joined with a colon; pickers at 8 and
                        // 30 give "8:30".
                        pickedTimeView.setText(pvHour.getSelectedItem() + ":" + pvMinute.getSelectedItem());

                        // This dismisses the time dialog and clears the reference.
                        dismissTimeDialog();
                    } else if (view.getId() == R.id.btn_cancle_time) {
                        dismissTimeDialog();
                    }
                }
            });
        }
    };

    private void dismissTimeDialog() {
        // The reference is cleared only when the dialog was showing; otherwise it is kept.
        if ((timeDialog != null) && timeDialog.isShowing()) {
            timeDialog.dismiss();
            timeDialog = null;
        }
    }

    @OnClick(R.id.tv_add_course)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_course:
                // The count covers both morning and afternoon rows. With 9 rows already present, a
                // toast says today's courses are full.
                if(llAddCourse.getChildCount()<9) {
                    AddCourseView addCourseView = new AddCourseView(this, timeClickListener, null);
                    llAddCourse.addView(addCourseView);
                }else {
                    ToastUtil.t("今天的课程已满！");
                }
                break;

        }
    }

    @Override
    public void doAction() {
        try {
            JSONObject body = new JSONObject();
            body.put("weekId", weekId);
            JSONArray ja = new JSONArray();
            for (int i = 0; i < llAddCourse.getChildCount(); i++) {
                // Assumes every child of the container is an AddCourseView row.
                AddCourseView newview = (AddCourseView) llAddCourse.getChildAt(i);
                JSONObject jsonObject = new JSONObject();
                EditText editText = (EditText) newview.findViewById(R.id.et_course_name);
                TextView startTime = (TextView) newview.findViewById(R.id.et_start_time);
                TextView endTime = (TextView) newview.findViewById(R.id.et_end_time);

                // Values are only trimmed, so empty fields are sent as empty strings.
                String course = editText.getText().toString().trim();
                String start = startTime.getText().toString().trim();
                String end = endTime.getText().toString().trim();
                jsonObject.put("subject", course);
                jsonObject.put("subject_time_begin", start);
                jsonObject.put("subject_time_end", end);
                jsonObject.toString();
                ja.put(jsonObject);
            }
            body.put("content", ja);
            submitCourses(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitCourses(JSONObject reqBody) {
        // Sends the JSON text with classId, the constant 1 and the account's id.
        ApiRequests.postCourse(reqBody.toString(), classId, 1, account.getId(), new ResultCallback() {
            @Override
            public void onResult(final ApiResult result) {
                // There are two checks: first the transport result code, then the server's own
                // resultCode parsed from the response data.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());

                        if (ResultUtils.isSuccess(object.getString("resultCode"))) {
                            ToastUtil.t(object.getString("resultDesc"));
                            // runOnUiThread makes the navigation run on the main thread, whichever
                            // thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Finishing the old CourseActivity before starting a new one
                                    // leaves one fresh course screen behind this one.
                                    ActivityStack.finish(CourseActivity.class);
                                    Intent intent = new Intent(EditCourseActivity.this, CourseActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.t(object.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a transport failure, the data's string form is shown as the toast.
                    ToastUtil.t(result.data.toString());
                }
            }
        });
    }
}
