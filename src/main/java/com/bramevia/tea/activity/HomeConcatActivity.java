/*
 * Shows a student's details and the list of that student's parents, with buttons on each row to
 * text, call or open a chat. initValue takes a SortModel from the launching intent and fills the
 * header views from it. It then builds a ParentContactAdapter over the model's parents, passing a
 * single click listener that tells the row buttons apart by id.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.ParentContactAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.concat.SortModel;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeConcatActivity extends BaseTitleActivity {

    @BindView(R.id.lv_home_concat)
    ListView lvHomeConcat;
    @BindView(R.id.civ_baby_head)
    CircleImageView civHead;
    @BindView(R.id.tv_baby_name)
    TextView tvBabyName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    ParentContactAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_home_concat;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getString(R.string.baby_contact));
    }

    @Override
    public void initValue() {
        // The sortModel extra is required; without it sortModel is null and the next line throws a
        // NullPointerException.
        SortModel sortModel = getIntent().getParcelableExtra("sortModel");
        tvBabyName.setText(sortModel.getName());
        tvClassName.setText(sortModel.getClassName());
        ImageLoader.getInstance().displayImage(sortModel.getAvatar_path(), civHead, ImageLoaderUtils.getGrayImageOption());
        // One listener serves every row. Each button's tag must hold its row position as an
        // Integer, or the casts below throw a ClassCastException.
        adapter = new ParentContactAdapter(this, sortModel.getParents(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ibmessage) {
                    int position = (Integer) v.getTag();
                    adapter.getItem(position);
                    Intent intent = new Intent();
                    // ACTION_SENDTO with an smsto: URI opens a message composer addressed to the
                    // parent's number.
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + adapter.getItem(position).getPhone_num()));
                    startActivity(intent);
                } else if (v.getId() == R.id.ibCallphone) {
                    int position = (Integer) v.getTag();
                    String phoneNum = adapter.getItem(position).getPhone_num();
                    // The number is trimmed and dialled only when it is non-null and not blank;
                    // for example, a number of three spaces trims to empty and no dialer opens.
                    // ACTION_DIAL fills in the dialer but does not place the call.
                    if (phoneNum != null && !(phoneNum = phoneNum.trim()).equals("")) {
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phoneNum));
                        startActivity(it);
                    }
                } else if (v.getId() == R.id.ib_lea_msg) {
                    int position = (Integer) v.getTag();
                    // The chat screen receives the whole parent item under parConcat.
                    Intent intent = new Intent(HomeConcatActivity.this, ChatActivity.class);
                    intent.putExtra("parConcat", adapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        lvHomeConcat.setAdapter(adapter);
    }
}
