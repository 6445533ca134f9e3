/*
 * Shows a contact's name, phone number and avatar, and offers dial and SMS actions for that
 * number. The contact arrives as one of three Parcelable extras, "join", "sortModel" or "unRead".
 * They are checked in that order, so the first non-null one wins. Views are injected by
 * ButterKnife in initViewById, and clicks on the image buttons reach onclick through the generated
 * binder.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.concat.SortModel;
import com.bramevia.tea.models.JoinModel;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 联系人详情
 */

public class PerConcatActivity extends BaseTitleActivity {
    @BindView(R.id.tv_lsg_name)
    TextView tvName;
    @BindView(R.id.civ_mail_head)
    CircleImageView civHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ibmessage)
    ImageButton ibMessage;
    @BindView(R.id.ibCallphone)
    ImageButton ibPhone;
    @BindView(R.id.ib_lea_msg)
    ImageButton ibLeaMsg;

    @Override
    public int getContentView() {
        return R.layout.activity_per_concat;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        // spinnerView and titleName are inherited from BaseTitleActivity.
        spinnerView.setVisibility(View.GONE);

    }

    @Override
    public void initValue() {
        SortModel sortModel = getIntent().getParcelableExtra("sortModel");
        JoinModel join = getIntent().getParcelableExtra("join");
        ParConcat parConcat = getIntent().getParcelableExtra("unRead");
        // If none of the three extras is present, the title keeps its default visibility and the
        // fields keep their layout text.
        if (join != null) {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(join.getParentName());
            tvPhone.setText(join.getPhoneNum());
            tvName.setText(join.getParentName());
            // The avatar is loaded asynchronously using ImageLoaderUtils' gray image options.
            ImageLoader.getInstance().displayImage(join.getAvatarPath(), civHead
                    , ImageLoaderUtils.getGrayImageOption());
        } else if (sortModel != null) {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(sortModel.getName());
            tvPhone.setText(sortModel.getPhone_num());
            tvName.setText(sortModel.getName());
            ImageLoader.getInstance().displayImage(sortModel.getAvatar_path(), civHead
                    , ImageLoaderUtils.getGrayImageOption());
        } else if (parConcat != null) {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(parConcat.getName());
            tvPhone.setText(parConcat.getPhone_num());
            tvName.setText(parConcat.getName());
            ImageLoader.getInstance().displayImage(parConcat.getAvatar_path(), civHead
                    , ImageLoaderUtils.getGrayImageOption());
        }
    }

    @OnClick({R.id.ibCallphone, R.id.ibmessage, R.id.ib_lea_msg})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ibCallphone:
                // The number is taken from the displayed text rather than from a model, so it is
                // whatever initValue set. ACTION_DIAL opens the dialer with the number filled in
                // but places no call, and an empty number opens nothing.
                String tel = tvPhone.getText().toString().trim().trim();//获取手机号码
                if (tel != null && !tel.equals(""))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                break;
            case R.id.ibmessage:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);//设置intent为发送短信
                // Unlike the dial case, an empty number still opens the SMS composer, with a bare
                // "smsto:" address.
                intent.setData(Uri.parse("smsto:" + tvPhone.getText().toString().trim()));
                startActivity(intent);
                break;
        }
    }
}
