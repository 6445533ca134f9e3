package com.bramevia.tea.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.BabyKqActivity;
import com.bramevia.tea.adapter.CheckKqAdapter;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.CheckKq;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows today's attendance for one class as four tabs: morning in, morning out, afternoon in and
 * afternoon out. Adapter modes 1 to 4 and CheckKq state1 to state4 follow that same order.
 */
public class BabyKqFragment extends BaseTitleFragment {
    /**
     * These codes are only sent to messageHandler, from the attendance callback in loadAttendance.
     */
    private static final int MSG_SHOW_DATA = 110;//显示学生考勤
    private static final int MSG_NO_DATA = 122;//没有考勤数据

    @BindView(R.id.gv_single)
    GridView gvSingle;
    @BindView(R.id.tv_am_in)
    TextView tvAmin;
    @BindView(R.id.tv_am_out)
    TextView tvAmout;
    @BindView(R.id.tv_pm_in)
    TextView tvPmin;
    @BindView(R.id.tv_pm_out)
    TextView tvPmOut;
    private int grayColor;
    private int blueColor;
    CheckKqAdapter adapter;
    ArrayList<ClassModel> classList = null;
    private int classId=0;
    List<CheckKq> checkList = null;
    Account account;
    public boolean classesLoaded =false;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment.
     * The network callbacks post here instead of touching views themselves.
     */
    Handler messageHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment is detached, when getString and getActivity
            // would fail.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {

                case MSG_SHOW_DATA:

                    if (msg.obj != null) {
                        gvSingle.setVisibility(View.VISIBLE);
                        tvAmin.setVisibility(View.VISIBLE);
                        tvAmout.setVisibility(View.VISIBLE);
                        tvPmin.setVisibility(View.VISIBLE);
                        tvPmOut.setVisibility(View.VISIBLE);
                        // Each record counts once per state field equal to 1. For example, 30
                        // records of which 25 have state1 == 1 give mornInCount 25.
                        List<CheckKq> listSum = (List<CheckKq>) msg.obj;
                        // New data always opens on mode 1, the morning-in tab, to match the
                        // underline set below.
                        adapter.setList(listSum,1);
                        int mornInCount = 0;
                        int mornOutCount = 0;
                        int afternoonInCount = 0;
                        int afternoonOutCount = 0;
                        for (CheckKq list : listSum) {
                            if (list.getState1() == 1) {
                                mornInCount++;
                            }
                            if (list.getState2() == 1) {
                                mornOutCount++;
                            }
                            if (list.getState3() == 1) {
                                afternoonInCount++;
                            }
                            if (list.getState4() == 1) {
                                afternoonOutCount++;
                            }
                        }
                        // The total comes from the first record's getSum(), not from
                        // listSum.size(). Each format gets the count and then the total, for
                        // example 25 and 30.
                        tvAmin.setText(String.format(getString(R.string.am_single_in), mornInCount, listSum.get(0).getSum()));
                        tvAmout.setText(String.format(getString(R.string.am_single_out), mornOutCount, listSum.get(0).getSum()));
                        tvPmin.setText(String.format(getString(R.string.pm_single_in), afternoonInCount, listSum.get(0).getSum()));
                        tvPmOut.setText(String.format(getString(R.string.pm_single_out), afternoonOutCount, listSum.get(0).getSum()));
                        // Puts the underline under morning-in so it agrees with the adapter mode 1
                        // set above.
                        setTabDrawables(getActivity().getResources().getDrawable(
                                R.drawable.blue_line), null, null, null);
                    }
                    break;
                // Only hides the views. The adapter contents and checkList are kept.
                case MSG_NO_DATA:
                    gvSingle.setVisibility(View.GONE);
                    tvAmin.setVisibility(View.GONE);
                    tvAmout.setVisibility(View.GONE);
                    tvPmin.setVisibility(View.GONE);
                    tvPmOut.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Runs first so the grid and tabs stay hidden until MSG_SHOW_DATA arrives.
        initTitleViews();
        account = AccountManager.getDefAccount();
        showLoading();
        // The spinner TextView is looked up in the host activity, not in this fragment's layout.
        spinnerText=(TextView)getActivity().findViewById(R.id.tv_spinner);
        if (account!=null){
            // Classes, and through them attendance, are only requested when there is a default
            // account.
            loadClasses(account.getId());
        }
        adapter = new CheckKqAdapter(getActivity());
        gvSingle.setAdapter(adapter);
        spinnerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_class, null);
                final ClassSelectPopup popup = new ClassSelectPopup(getActivity(), contentView,
                        classList, -1, -1, spinnerText, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int position) {
                        // The value from the popup is stored in classId and attendance is fetched
                        // again for it.
                        classId = position;
                        loadAttendance();
                    }
                });
                popup.setAnimationStyle(R.style.anim_popup_guid);
                if (!popup.isShowing()) {
                    popup.showAsDropDown(spinnerText,0,0);
                }else {
                    popup.dismiss();
                }
            }
        });
        gvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // The tapped record's id is passed as "babyId". arg2 is used directly as the
                // adapter index.
                Intent intent=new Intent(getActivity(), BabyKqActivity.class);
                intent.putExtra("babyId",adapter.getItem(arg2).getId());
                getActivity().startActivity(intent);
            }
        });
    }
    /**
     * Resets the tabs to their initial state: morning-in blue, the other three gray, everything
     * hidden.
     */
    private void initTitleViews() {
        grayColor = getResources().getColor(R.color.gray);
        blueColor=getResources().getColor(R.color.ymj_blue);
        gvSingle.setVisibility(View.GONE);
        tvAmin.setVisibility(View.GONE);
        tvAmout.setVisibility(View.GONE);
        tvPmin.setVisibility(View.GONE);
        tvPmOut.setVisibility(View.GONE);
        tvAmin.setTextColor(blueColor);
        tvAmout.setTextColor(grayColor);
        tvPmin.setTextColor(grayColor);
        tvPmOut.setTextColor(grayColor);
    }
    //获取全部班级
    private UpdateCallback classCallback=new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object object) {
            if (getActivity() == null) {
                return;
            }
            classList=(ArrayList<ClassModel>)object;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    classesLoaded=true;
                    spinnerText=(TextView)getActivity().findViewById(R.id.tv_spinner);
                    spinnerText.setVisibility(View.VISIBLE);
                    if (!classList.isEmpty()) {
                        spinnerText.setText(classList.get(0).getName());
                    } else {
                        hideProgress();
                    }
                }
            });
            // The first class becomes the default selection. It is also stored app-wide with
            // setClassId before the first attendance fetch.
            if (!classList.isEmpty() && classList.get(0)!=null){
                classId=classList.get(0).getId();
                ClientApplication.getInstance().setClassId(classId);
                loadAttendance();
            }
        }
        @Override
        public void notifyUpdateForFailture(String msg) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerText=(TextView)getActivity().findViewById(R.id.tv_spinner);
                    spinnerText.setVisibility(View.INVISIBLE);
                    classesLoaded=false;
                    hideProgress();
                }
            });
            ToastUtil.t(msg);
        }
    };
    //加载班级
    private void loadClasses(int accountID){
        new ClassDataLoader(getActivity(), classCallback).getAllClass(accountID);
    }
    /**
     * Sends account id, selected classId, role and the current time. A resultCode of 9999 on
     * ApiResult is the outer success check. The payload carries its own resultCode, checked with
     * ResultUtils.
     */
    private void loadAttendance(){
        ApiRequests.postBabyKqForParent(account.getId(), classId, account.getRoleType(), DateUtils.getCurrentTime(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Progress is hidden before any check, so it also goes away on errors.
                hideProgress();
                if (result.resultCode!=ApiResult.SUCCESS){
                    ToastUtil.t(result.data.toString());
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(result.data.toString());
                    if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))){
                        if (!jsonObject.isNull("data")){
                            // Each element of "data" is itself an array parsed into a CheckKq
                            // list. Every element sends its own message, so the last one handled
                            // is what stays on screen.
                            JSONArray jsonArr=jsonObject.getJSONArray("data");
                            if ((jsonArr!=null)){
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONArray jsonLoop=jsonArr.getJSONArray(i);
                                    if (!jsonLoop.isNull(0)){
                                        // Kept in a field so the tab clicks in onclick can
                                        // re-render without a new request.
                                        checkList=JSON.parseArray(jsonLoop.toString(), CheckKq.class);
                                        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SHOW_DATA, checkList));
                                    }else {
                                        messageHandler.sendEmptyMessage(MSG_NO_DATA);
                                    }
                                }
                            }
                        }
                    }else {
                        ToastUtil.t(jsonObject.getString("resultDesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_attendce;
    }
    @OnClick({R.id.tv_am_in,R.id.tv_am_out,R.id.tv_pm_in,R.id.tv_pm_out})
    public void onclick(View view){
        switch (view.getId()) {
            case R.id.tv_am_in:
                tvAmin.setTextColor(blueColor);
                tvAmout.setTextColor(grayColor);
                tvPmin.setTextColor(grayColor);
                tvPmOut.setTextColor(grayColor);
                setTabDrawables(getActivity().getResources().getDrawable(
                        R.drawable.blue_line), null, null, null);
                adapter.setList(checkList, 1);
                break;
            case R.id.tv_am_out:
                tvAmin.setTextColor(grayColor);
                tvAmout.setTextColor(blueColor);
                tvPmin.setTextColor(grayColor);
                tvPmOut.setTextColor(grayColor);
                setTabDrawables(null, getActivity().getResources().getDrawable(
                        R.drawable.blue_line), null, null);
                adapter.setList(checkList, 2);
                break;
            case R.id.tv_pm_in:
                tvAmin.setTextColor(grayColor);
                tvAmout.setTextColor(grayColor);
                tvPmin.setTextColor(blueColor);
                tvPmOut.setTextColor(grayColor);
                setTabDrawables(null, null, getActivity().getResources().getDrawable(
                        R.drawable.blue_line), null);
                adapter.setList(checkList, 3);
                break;
            case R.id.tv_pm_out:
                tvAmin.setTextColor(grayColor);
                tvAmout.setTextColor(grayColor);
                tvPmin.setTextColor(grayColor);
                tvPmOut.setTextColor(blueColor);
                setTabDrawables(null, null, null, getActivity().getResources()
                        .getDrawable(R.drawable.blue_line));
                adapter.setList(checkList, 4);
                break;
        }
    }

    /**
     * Callers pass exactly one non-null drawable, so only one tab is underlined. A null argument
     * removes that tab's bottom drawable.
     */
    void setTabDrawables(Drawable drawable1, Drawable drawable2,
                         Drawable drawable3, Drawable drawable4) {
        tvAmin.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                drawable1);
        // setCompoundDrawablePadding takes pixels, so this is 4 px, not 4 dp.
        tvAmin.setCompoundDrawablePadding(4);
        tvAmout.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                drawable2);
        tvAmout.setCompoundDrawablePadding(4);
        tvPmin.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                drawable3);
        tvPmin.setCompoundDrawablePadding(4);
        tvPmOut.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                drawable4);
        tvPmOut.setCompoundDrawablePadding(4);
    }


    @Override
    void setupContent() {

    }
    /**
     * True only after the class list has loaded successfully.
     */
    public boolean getSpinner(){
        return classesLoaded;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page names passed to onPageStart and onPageEnd must match for the page to be tracked as
        // one visit.
        MobclickAgent.onPageStart("宝贝考勤");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宝贝考勤");

    }

}
