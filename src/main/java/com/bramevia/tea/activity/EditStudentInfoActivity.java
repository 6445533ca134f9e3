/*
 * Collects a student's region, kindergarten, class, name, birthday, height, weight and gender,
 * then submits them through the account API's editStudentInfo call. Region, kindergarten and class
 * are picked in three chooser activities started with request codes 1001, 1002 and 1003.
 * onActivityResult stores each returned Region and clears every pick below it, so the choices must
 * be made top-down, and each chooser button first checks the picks above it. On confirm, the
 * inputs are validated and sent as a parameter map. A successful response is copied into the
 * shared ParentProfile, and CheckStudentInfoActivity is opened. initValue binds the views and
 * wires every listener.
 */
package com.bramevia.tea.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.ParentRegiserResp;
import com.bramevia.tea.models.Region;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.utils.KeyboardUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditStudentInfoActivity extends BaseTitleActivity {


    @BindView(R.id.tv_edit_student_region)
    TextView tvEditStudentRegion;
    @BindView(R.id.tv_edit_student_school)
    TextView tvEditStudentSchool;
    @BindView(R.id.tv_edit_student_class)
    TextView tvEditStudentClass;
    @BindView(R.id.et_edit_student_name)
    EditText etEditStudentName;
    @BindView(R.id.btn_edit_sure)
    Button btnEditSure;
    @BindView(R.id.et_birthday)
    TextView etBirthday;


    /**
     * Holds the most recently picked birthday. It starts at the current date and seeds the date
     * picker each time the picker opens.
     */
    private Calendar calendar;

    /**
     * These selections are filled only by onActivityResult, and null means not chosen yet.
     * Choosing a higher level resets the lower ones: a region resets kindergarten and class, and a
     * kindergarten resets class.
     */
    private Region kindergarten,province, city, town, clazz;

    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;

    @Override
    public int getContentView() {
        return R.layout.activity_edit_student_info;
    }

    /**
     * This is left empty because the views are bound by ButterKnife.bind in initValue.
     */
    @Override
    public void initViewById() {

    }

    @Override
    public void initActionBarTitle() {
        // For this screen the title is set and the base title bar's menu button and spinner are
        // hidden.
        titleName.setText(R.string.edit_student_info);
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {

        calendar = Calendar.getInstance();

        // Binding must happen before the listeners below are attached, because the view fields
        // stay null until this call.
        ButterKnife.bind(this);

        tvEditStudentRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1001 is matched in onActivityResult, which reads province, city
                // and town from the result.
                startActivityForResult(new Intent(v.getContext(), ChooseRegionActivity.class), 1001);
            }
        });

        tvEditStudentSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The kindergarten chooser needs a complete region whose town has a non-empty
                // code. It is then passed the town's id under the key "townCode".
                if (province == null || city == null || town == null || TextUtils.isEmpty(town.getCode())) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u5730\u533a");
                    return;
                }

                Intent intent = new Intent(v.getContext(), ChooseKindergartenActivity.class);
                intent.putExtra("townCode", town.getId());
                startActivityForResult(intent, 1002);
            }
        });

        tvEditStudentClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The class chooser needs a region and a kindergarten, and is passed the
                // kindergarten's id as "schoolId".
                if (province == null || city == null || town == null) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u5730\u533a");
                    return;
                }

                if (kindergarten == null) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u5e7c\u513f\u56ed");
                    return;
                }

                Intent intent = new Intent(v.getContext(), ChooseClassActivity.class);
                intent.putExtra("schoolId", kindergarten.getId());
                startActivityForResult(intent, 1003);
            }
        });

        btnEditSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the keyboard first means the toasts and the progress dialog are not
                // hidden behind it.
                KeyboardUtils.closeKeybord(v.getContext());

                final String studentName = etEditStudentName.getText().toString();

                final ParentProfile profile = ParentProfile.getInstance();

                // Checks run in screen order: region, kindergarten, class, name, birthday. The
                // first failing check shows a toast and returns before any request is sent.
                if (province == null || city == null || town == null) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u5730\u533a");
                    return;
                }

                if (kindergarten == null) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u5e7c\u513f\u56ed");
                    return;
                }

                if (clazz == null) {
                    ToastUtil.t("\u8bf7\u5148\u9009\u62e9\u73ed\u7ea7");
                    return;
                }

                if (TextUtils.isEmpty(studentName)) {
                    ToastUtil.t("\u540d\u5b57\u4e0d\u53ef\u4e3a\u7a7a");
                    return;
                }

                // The birthday text is trimmed before the empty check, and it can only be filled
                // through the date picker below.
                if(TextUtils.isEmpty(etBirthday.getText().toString().trim())){
                    ToastUtil.t("\u751f\u65e5\u4e0d\u53ef\u4e3a\u7a7a");
                    return;
                }


                // Height and weight are not validated, so they are sent as trimmed strings that
                // may be empty. The parent id and card number come from the ParentProfile
                // singleton.
                Map<String, Object> params = new HashMap<>();
                params.put("parentId", profile.getParentId());
                params.put("schoolId", kindergarten.getId());
                params.put("classId", clazz.getId());
                params.put("studentName", studentName);
                params.put("height",etHeight.getText().toString().trim());
                params.put("weight",etWeight.getText().toString().trim());
                params.put("birthday",etBirthday.getText().toString().trim());
                params.put("cardNumber",profile.getCardNumber());

                // Gender is sent as the visible label of the checked radio button in rgGender, not
                // as an id.
                final RadioButton rb = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
                final String gender = rb.getText().toString();
                params.put("gender",gender);

                // handleResult is applied to the editStudentInfo response, and the observer
                // returned by subscribeWith is kept as a Disposable. It is registered through
                // addDisposable.
                Disposable disposable = RetrofitClient.accountApi().editStudentInfo(params)
                        .compose(RetrofitClient.<ParentRegiserResp>handleResult())
                        .subscribeWith(new ErrorToastObserver<ParentRegiserResp>(EditStudentInfoActivity.this) {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // The progress dialog opens when the subscription starts and is
                                // dismissed in both onSuccess and onError.
                                showProgressDialog("\u63d0\u4ea4\u4e2d...", false);
                            }

                            @Override
                            public void onSuccess(final ParentRegiserResp resp) {

                                dismissLoadingDialog();

                                // The profile takes parentId from the response, but the class,
                                // region and school names come from the on-screen labels. The
                                // remaining fields use the values that were just submitted.
                                profile.setParentId(resp.getParentId());
                                profile.setStudentName(studentName);
                                profile.setClazzName(tvEditStudentClass.getText().toString());
                                profile.setRegionName(tvEditStudentRegion.getText().toString());
                                profile.setSchoolName(tvEditStudentSchool.getText().toString());
                                profile.setBirthday(etBirthday.getText().toString());
                                profile.setWeight(etWeight.getText().toString());
                                profile.setHeight(etHeight.getText().toString());
                                profile.setGender(gender);
                                profile.setParentRegiserResp(resp);

                                // The detail screen is started on top of this one, and this
                                // activity is not finished here.
                                Intent intent = new Intent(EditStudentInfoActivity.this, CheckStudentInfoActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The observer's own error handling runs first, then the dialog
                                // opened in onStart is closed.
                                super.onError(throwable);
                                dismissLoadingDialog();
                            }
                        });
                addDisposable(disposable);
            }
        });
        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the date held in calendar, which is the current date until a
                // birthday has been chosen.
                new DatePickerDialog(v.getContext(), R.style.AppDialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked date is saved in calendar so the next picker opens on it.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Calendar months are zero-based, so one is added for display, and month
                        // and day are zero-padded. For example, picking 5 March 2015 gives
                        // monthOfYear 2, month 3 and the text "2015-03-05".
                        int month = calendar.get(Calendar.MONTH) + 1,
                                day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Format as yyyy-MM-dd
                        etBirthday.setText(new StringBuilder()
                                .append(calendar.get(Calendar.YEAR)).append("-")
                                .append((month < 10) ? "0" + month : month).append("-")
                                .append((day < 10) ? "0" + day : day)
                                .toString());
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser, or one that returns no data, leaves every current selection and
        // label unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 1001: {
                // The region chooser's result carries three Region extras, read here under the
                // keys "province", "city" and "twon".
                province = data.getParcelableExtra("province");
                city = data.getParcelableExtra("city");
                town = data.getParcelableExtra("twon");
                // The label is updated, and lower picks cleared, only when all three parts came
                // back. Whitespace is stripped from each name and the parts are joined with single
                // spaces, so "A B", "C" and "D" become "AB C D".
                if (province != null && city != null && town != null) {
                    tvEditStudentRegion.setText(String.format("%s %s %s"
                            , province.getName().replaceAll("\\s", "")
                            , city.getName().replaceAll("\\s", "")
                            , town.getName().replaceAll("\\s", "")));

                    // A new region makes the old kindergarten and class invalid, so both are
                    // dropped along with their labels.
                    kindergarten = null;
                    tvEditStudentSchool.setText("");

                    clazz = null;
                    tvEditStudentClass.setText("");
                }
            }
            break;
            case 1002: {
                // A new kindergarten invalidates the class, which must be chosen again.
                kindergarten = data.getParcelableExtra("kindergarten");
                if (kindergarten != null) {
                    tvEditStudentSchool.setText(kindergarten.getName().replaceAll("\\s", ""));

                    clazz = null;
                    tvEditStudentClass.setText("");
                }
            }
            break;
            case 1003: {
                // The class is the lowest level, so choosing one only updates its label.
                clazz = data.getParcelableExtra("class");
                if (clazz != null) {
                    tvEditStudentClass.setText(clazz.getName().replaceAll("\\s", ""));
                }
            }
            break;
        }
    }
}
