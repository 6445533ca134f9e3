/*
 * Runs a leave request form. initValue loads the leave types and reporters for the current
 * account, then wires dialogs that fill selectedTypeIndex, selectedReporterIndex, startTime and
 * endTime. The submit button checks all five inputs and posts them. Start and end times share one
 * Calendar: each date picker chains into a time picker, and an end less than one hour after the
 * start resets endTime to 0. The values -1 and 0 mark "not chosen", and submit relies on them.
 */
package com.bramevia.tea.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.fragment.TimePickerDialog;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.LeaveInfo;
import com.bramevia.tea.models.LeaveReporter;
import com.bramevia.tea.models.LeaveType;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.utils.DateNumberUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskForLeaveActivity extends BaseTitleActivity {

    @BindView(R.id.divider0)
    View divider0;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.container_type)
    LinearLayout containerType;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.container_people)
    LinearLayout containerPeople;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Both lists stay empty until the fetch in initValue succeeds, so a dialog opened before then
     * shows no items. Entries are appended, never replaced.
     */
    private List<LeaveType> leaveTypes = new ArrayList<>();
    private List<LeaveReporter> leaveReporters = new ArrayList<>();

    /**
     * -1 means nothing chosen. It is also passed as the checked item to setSingleChoiceItems,
     * where -1 leaves no row checked.
     */
    private int selectedTypeIndex = -1;
    private int selectedReporterIndex = -1;

    /**
     * Epoch milliseconds, with 0 meaning unset. The time pickers write these values, and the end
     * picker resets endTime to 0 when it rejects a choice.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    @Override
    public int getContentView() {
        return R.layout.activity_ask_for_leave;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText("请假申请");
        spinnerView.setVisibility(View.GONE);
    }

    /**
     * Scratch calendar shared by both date/time flows. Each date picker seeds it, and the
     * following time picker reads and finishes it.
     */
    private Calendar calendar = null;

    /**
     * Sets listeners on the bound views, so initViewById must already have run.
     */
    @Override
    public void initValue() {
        //加载信息
        Map<String, Object> map = new HashMap<>();
        // Read once; the submit handler captures it and sends the same role values.
        final Account account = ClientApplication.getInstance().getAccount();
        map.put("roleType", account.getRoleType());
        map.put("roleId", account.getId());
        // On failure the activity closes, because the form cannot be filled without types and
        // reporters.
        addDisposable(RetrofitClient.leaveApi().leaveParams(map)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<LeaveInfo>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(LeaveInfo leaveInfo) {
                        leaveTypes.addAll(leaveInfo.getTypes());
                        leaveReporters.addAll(leaveInfo.getTeachers());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(AskForLeaveActivity.this, "获取请假信息失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));

        calendar = Calendar.getInstance();
        //选择请假类型
        containerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are rebuilt on every click, so the dialog reflects data that arrived after
                // the listener was set.
                int len = leaveTypes.size();
                String[] strings = new String[len];
                for (int i = 0; i < len; i++) {
                    strings[i] = leaveTypes.get(i).getTypeName();
                }
                new AlertDialog.Builder(v.getContext())
                        .setSingleChoiceItems(strings, selectedTypeIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes leaveTypes in the same order as strings. Submit
                                // later uses this index to look up the type id.
                                selectedTypeIndex = which;
                                tvType.setText(leaveTypes.get(which).getTypeName());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        //选择请假报告人
        containerPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int len = leaveReporters.size();
                String[] strings = new String[len];
                for (int i = 0; i < len; i++) {
                    strings[i] = leaveReporters.get(i).getTeacherName();
                }
                new AlertDialog.Builder(v.getContext())
                        .setSingleChoiceItems(strings, selectedReporterIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same index scheme as the type dialog. Submit resolves the
                                // teacher id from this index.
                                selectedReporterIndex = which;
                                tvPeople.setText(leaveReporters.get(which).getTeacherName());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        //选择请假开始时间
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        //选择请假结束时间
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //请假类型
                if (selectedTypeIndex < 0) {
                    Toast.makeText(v.getContext(), "请选择请假类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                //请假报告人
                if (selectedReporterIndex < 0) {
                    Toast.makeText(v.getContext(), "请选择请假报告人", Toast.LENGTH_SHORT).show();
                    return;
                }
                //请假开始时间
                if (startTime == 0) {
                    Toast.makeText(v.getContext(), "请选择请假开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                //请假结束时间
                if (endTime == 0) {
                    Toast.makeText(v.getContext(), "请选择请假结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                //理由
                if (etReason.getText().length() == 0) {
                    Toast.makeText(v.getContext(), "请假理由不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("roleType", account.getRoleType());
                params.put("roleId", account.getId());
                params.put("type", leaveTypes.get(selectedTypeIndex).getTypeId());
                // The times are sent as strings formatted by DateNumberUtils.yyyyMMddHHmmss, not
                // as millisecond values.
                params.put("startTime", DateNumberUtils.yyyyMMddHHmmss(startTime));
                params.put("endTime", DateNumberUtils.yyyyMMddHHmmss(endTime));
                params.put("reason", etReason.getText().toString());
                params.put("teacherId", leaveReporters.get(selectedReporterIndex).getTeacherId());

                Disposable disposable = RetrofitClient.leaveApi().addLeave(params)
                        .compose(RetrofitClient.handleResult())
                        .subscribeWith(new ErrorToastObserver<BaseResp>(v.getContext()) {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // The loading dialog opens on subscribe and is dismissed on both
                                // the success and the error path.
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(BaseResp baseResp) {
                                dismissLoadingDialog();
                                Toast.makeText(v.getContext(), "申请请假成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK tells the caller that a leave was added.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissLoadingDialog();
                            }
                        });
                addDisposable(disposable);
            }
        });

    }

    /**
     * Seeds the calendar from the existing start or from now, so reopening shows the previous
     * choice. Seconds and milliseconds are zeroed, so stored times are whole minutes and the
     * one-hour comparisons use exact minute differences.
     */
    private void showStartDatePicker() {
        if (startTime == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(startTime);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Month is 0-based in both DatePicker and Calendar, so it passes straight through.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                //展示时间
                showStartTimePicker();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Back presses and outside touches do not dismiss the dialog.
        datePickerDialog.setCancelable(false);
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.show();
    }


    private void showStartTimePicker() {
        // The time picker opens on the hour and minute already held in the calendar.
        TimePickerDialog.newInstance(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                startTime = calendar.getTimeInMillis();
                tvStart.setText(DateNumberUtils.yyyyMMddHHmm(calendar.getTimeInMillis()));
                // The existing end is re-checked against the new start. For example, an end of
                // 10:30 with a new start of 10:00 differs by 1,800,000 ms, which is under an hour,
                // so the end is cleared. A start of 09:00 against the same end differs by
                // 5,400,000 ms and keeps it.
                if (endTime != 0 && endTime - startTime < 3600_000L) {
                    tvEnd.setText("");
                    // the shown end time was cleared, so it must be chosen again
                    endTime = 0L;
                }
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Mirrors showStartDatePicker, but seeds from endTime.
     */
    private void showEndDatePicker() {
        if (endTime == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(endTime);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                //展示时间
                showEndTimePicker();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setCancelable(false);
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.show();

    }

    /**
     * Completes the end time from the date already set in the calendar.
     */
    private void showEndTimePicker() {
        TimePickerDialog.newInstance(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                endTime = calendar.getTimeInMillis();
                // With no start chosen, startTime is 0, so the difference is the full epoch value
                // and any end passes. Choosing a start afterwards re-applies the one-hour rule in
                // showStartTimePicker.
                if (endTime - startTime >= 3600_000L) {
                    tvEnd.setText(DateNumberUtils.yyyyMMddHHmm(calendar.getTimeInMillis()));
                } else {
                    Toast.makeText(AskForLeaveActivity.this, "请假时间不可短于1小时", Toast.LENGTH_SHORT).show();
                    tvEnd.setText("");
                    // a rejected end time must not be submitted
                    endTime = 0L;
                }
            }
        }).show(getSupportFragmentManager(), null);
    }

}
