/*
 * Read-only summary screen that fills nine text views from the shared ParentProfile singleton. No
 * data is fetched here, and whatever was stored in ParentProfile beforehand is shown as is. A text
 * action in the title bar opens EditParentsInfoActivity.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.base.BaseTitleActivity;

/**
 *  检查学生信息页面
 */
public class CheckStudentInfoActivity extends BaseTitleActivity {

    @BindView(R.id.tv_check_student_name)
    TextView tvCheckStudentName;
    @BindView(R.id.tv_check_student_class)
    TextView tvCheckStudentClass;
    @BindView(R.id.tv_check_home_phone_number)
    TextView tvCheckHomePhoneNumber;
    @BindView(R.id.tv_check_city)
    TextView tvCheckCity;
    @BindView(R.id.tv_check_school)
    TextView tvCheckSchool;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;


    @Override
    public int getContentView() {
        return R.layout.activity_check_student_info;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(R.string.check_student_info);
        // The title bar's menu button and spinner are hidden and the text action is shown in their
        // place, so it is the only action visible.
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText("下一步");
        // The next screen is opened without finishing this one, so going back returns here.
        menuTextView.setOnClickListener(v -> {
            Intent intent = new Intent(CheckStudentInfoActivity.this, EditParentsInfoActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void initValue() {
        // Values are read once in initValue, so later changes to ParentProfile do not appear
        // unless initValue runs again.
        ParentProfile parentProfile = ParentProfile.getInstance();
        tvCheckStudentName.setText(parentProfile.getStudentName());
        tvCheckStudentClass.setText(parentProfile.getClazzName());
        tvCheckHomePhoneNumber.setText(parentProfile.getPhone());
        tvCheckCity.setText(parentProfile.getRegionName());
        tvCheckSchool.setText(parentProfile.getSchoolName());
        tvGender.setText(parentProfile.getGender());
        tvBirthday.setText(parentProfile.getBirthday());
        // An empty or null height shows "-". Otherwise a unit is appended, so "105" becomes
        // "105厘米"; weight follows the same rule with 公斤.
        String height = parentProfile.getHeight();
        tvHeight.setText(TextUtils.isEmpty(height) ? "-" : height + "厘米");
        String weight = parentProfile.getWeight();
        tvWeight.setText(TextUtils.isEmpty(weight) ? "-" : weight + "公斤");
    }
}
