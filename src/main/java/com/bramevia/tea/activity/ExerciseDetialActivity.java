/*
 * Shows the details of one class activity passed in through the Intent: its title, dates, contact,
 * participant count, HTML content and a paged image gallery with a page indicator. initValue fills
 * the views and wires the listeners. onFirstResume then asks the server about the current
 * account's relation to the activity and writes the reply text onto btnExerRight. Teacher and
 * parent builds call different endpoints there. Clicking btnExerRight sends a participation
 * request. The action-bar text opens the join list, the floating button shares a link, and the
 * phone row opens the dialer.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.adapter.ImagePagerAdapter2;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.ExerciseList;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The base class drives setup through getContentView, initViewById, initActionBarTitle, initValue,
 * onFirstResume and doAction. Fields read across these methods rely on that order.
 */
public class ExerciseDetialActivity extends BaseTitleActivity {

    @BindView(R.id.tv_exer_detail)
    TextView tvTitleThis;
    @BindView(R.id.tv_exer_detail_yuanzhang)
    TextView tvTeacherName;
    @BindView(R.id.tv_exer_detail_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_exer_contact)
    TextView tvContact;
    @BindView(R.id.tv_exer_total)
    TextView tvTotal;
    @BindView(R.id.tv_exer_tel)
    TextView tvTel;
    @BindView(R.id.tv_exer_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_exer_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_exer_detail_content)
    WebView webView;
    @BindView(R.id.vp_exer_detail)
    ViewPager vpDetail;//活动图片
    @BindView(R.id.tv_exer_detail_indicator)
    TextView tvIndicator;//图片选择的标签
    @BindView(R.id.btn_exer_right)
    TextView btnExerRight;
    @BindView(R.id.rl_concat_tel)
    RelativeLayout rlTel;

    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.share)
    FloatingActionButton fab;
    //传过来的Exercise
    ExerciseList exercise;
    /**
     * The logged-in account, read in initValue and used for every request's role, id and baby id.
     */
    Account account5;
    @Override
    public int getContentView() {
        return R.layout.activity_class_exercise;
    }

    /**
     * Binding must happen before initValue touches any of the view fields.
     */
    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    /**
     * The text view on the right of the action bar is shown in place of the menu button; doAction
     * is the handler for that action.
     */
    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.detail));
        menuButton.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.join_list));
        spinnerView.setVisibility(View.GONE);

    }

    /**
     * Reads exercise and account5, which initValue sets, so it relies on initValue having run
     * first.
     */
    @Override
    public void onFirstResume() {
        // Teacher builds hide the participation button. Parent builds hide the spinner instead.
        if (AppFlavor.isTeacherApk()) {
            btnExerRight.setVisibility(View.GONE);
        }else if (AppFlavor.isParentApk()){
            spinnerView.setVisibility(View.GONE);
        }
        showLoadingDialog();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                // Two levels of success are checked: the transport result code, then the
                // resultCode string in the JSON body. A body failure shows the server's resultDesc
                // as a toast.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        final JSONObject json = new JSONObject(result.data.toString());
                        if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                            // The callback may run off the main thread, so the button text is set
                            // through runOnUiThread. The server's resultDesc becomes the button
                            // label.
                            ExerciseDetialActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        btnExerRight.setText(json.getString("resultDesc"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {

                            ToastUtil.t(json.getString("resultDesc"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-SUCCESS transport result is reported as a network-unavailable
                    // message.
                    ToastUtil.t(getString(R.string.error_net_noava));
                }
            }
        };
        // Only teacher and parent builds send a request. For any other flavor the loading dialog
        // shown above stays open.
        if (AppFlavor.isTeacherApk()){
            ApiRequests.queryClassActivity(exercise.getId(), account5.getRoleType(), 1, account5.getId(), 10, resultCallback);
        }else if (AppFlavor.isParentApk()){
            ApiRequests.validateStudentActivity(exercise.getId(), account5.getBaby_id(), account5.getRoleType(), account5.getId(),resultCallback);
        }
    }

    /**
     * exercise is read from the Intent before any field access. A missing "exercise" extra would
     * make every exercise call below throw.
     */
    @Override
    public void initValue() {
        exercise = getIntent().getParcelableExtra("exercise");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Link clicks are loaded inside this same WebView through loadUrl.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        //展示内容
        webView.loadDataWithBaseURL(null, exercise.getContentHtml(), "text/html", "utf-8", null);
        // Taken from the application singleton; onFirstResume and the click handlers use it
        // afterwards.
        account5 = ClientApplication.getInstance().getAccount();
        tvTitleThis.setText(exercise.getTitle());
        tvStartTime.setText(exercise.getStartDate());
        tvEndTime.setText(exercise.getEndDate());
        exercise.getParticipateBabyNames();
        tvContact.setText(exercise.getContactName());
        tvPublishTime.setText(DateUtils.YYMMDD(exercise.getReleaseTimes()));
        tvTel.setText(exercise.getContactPhoneNum());
        tvTeacherName.setText(exercise.getContactName());
        // Shows enrolled count over capacity. For example, a list of 3 with participate_num 10
        // shows "3/10".
        tvTotal.setText(exercise.getList().size() + "/" + exercise.getParticipate_num());
        ArrayList<String> imageUrls = new ArrayList<>();
        // Image URLs are stored as one semicolon-separated string. For example, "a.jpg;b.jpg"
        // gives two gallery pages, in that order.
        String[] s = exercise.getImageUrls().split(";");
        for (int i = 0; i < s.length; i++) {
            imageUrls.add(s[i]);
        }
        ImagePagerAdapter2 adapter2 = new ImagePagerAdapter2(getSupportFragmentManager(), imageUrls);
        vpDetail.setAdapter(adapter2);
        // The indicator starts at page 1 of the adapter count; with 2 images the format string
        // gets 1 and 2.
        String text = getString(R.string.viewpager_indicator, 1, vpDetail.getAdapter().getCount());
        tvIndicator.setText(text);
        vpDetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the indicator shows position + 1. Selecting the third
                // of three images passes 3 and 3.
                vpDetail.setCurrentItem(position);
                String text = getString(R.string.viewpager_indicator, position + 1, vpDetail.getAdapter().getCount());
                tvIndicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
  // Sends the participation request for the account's baby. On body success the button label
  // changes to the enrolled text.
  btnExerRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          showLoadingDialog();
          ApiRequests.queryParticipateClassActivity(exercise.getId(), account5.getBaby_id(), account5.getRoleType(), account5.getId(), new ResultCallback() {
              @Override
              public void onResult(ApiResult result) {
                  dismissLoadingDialog();
                  if (result.resultCode == ApiResult.SUCCESS) {
                      try {
                          JSONObject json = new JSONObject(result.data.toString());
                          if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                              btnExerRight.setText(getString(R.string.baby_baoming));
                          } else {
                              ToastUtil.t(json.getString("resultDesc"));
                          }

                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }else{
                      // Transport failure here shows a generic failure message rather than the
                      // network message used in onFirstResume.
                      ToastUtil.t(getString(R.string.error_fail));
                  }
              }
          });
      }
  });
        // Opens a share dialog for the activity's share URL with a fixed title and message.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.shareLink(exercise.getShareUrl(),"童趣园","我分享一个班级活动")
                        .show(getSupportFragmentManager(),null);
            }
        });
    }
    /**
     * Reached through the debounced listener that the binder attaches to the phone row.
     */
    @OnClick({R.id.rl_concat_tel})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.rl_concat_tel:
                // The number comes from the text shown in tvTel, so it is whatever contact phone
                // initValue displayed.
                String tel = tvTel.getText().toString().trim();
                tel=tel.trim();
                // An empty number opens nothing. Otherwise ACTION_DIAL prefills the dialer without
                // placing the call.
                if(tel!=null&&!tel.equals("")){
                    Intent intentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                    startActivity(intentDial);
                }
                break;

        }
    }
    /**
     * Opens the join list for this activity, passing its id under the key "id".
     */
    @Override
    public void doAction() {
        Intent intent = new Intent(this,JoinListActivity.class);
        intent.putExtra("id",exercise.getId());
        startActivity(intent);
    }
}
