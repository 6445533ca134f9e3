/*
 * Shows a paged, pull-to-refresh list of class activities; in the teacher build it first loads the
 * teacher's classes so one can be chosen. onFirstResume either loads the classes (teacher) or
 * requests page 1 (parent). requestExercises sets currentPage, and queryExercises fetches that
 * page, parses the JSON by hand into an Exercise and posts it to the handler with the action as
 * the message code. handleMessage then replaces or appends the adapter's list and stops the list
 * indicators. A failed query posts MSG_EMPTY and, after a load-more, rolls currentPage back.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.ExerciseAdapter;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.Exercise;
import com.bramevia.tea.models.ExerciseList;
import com.bramevia.tea.models.PartcipateBabyNames;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级活动
 */
public class ClassExerciseActivity extends BaseTitleActivity implements
        XListView.XListViewListener {
    /**
     * These codes are both the action passed to requestExercises and queryExercises and the
     * msg.what that handleMessage switches on.
     */
    private static final int MSG_REFRESH = 0x01;
    private static final int MSG_LOAD_MORE = 0x02;
    private static final int MSG_EMPTY = 0x03;
    private static final int PAGE_SIZE =10;
    /**
     * Pages are counted from 1: a refresh resets to 1, and a load-more increments before the
     * request and is rolled back by onQueryFailed on failure.
     */
    private int currentPage=1;

    private ArrayList<ExerciseList> exerciseItems;
    private Exercise currentExercise;
    private ExerciseList currentExerciseItem;
    private ExerciseAdapter exerciseAdapter;

    XListView listView;
    @Override
    public int getContentView() {
        return R.layout.activity_school_news;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                // A null payload leaves the current list as it is, but the indicators are still
                // stopped.
                if (msg.obj != null) {
                    currentExercise = (Exercise) msg.obj;
                    exerciseItems = currentExercise.getExerciseLists();
                    // A refresh replaces the whole adapter list, while MSG_LOAD_MORE appends to
                    // it.
                    exerciseAdapter.setExerList(exerciseItems);
                    listView.setPullLoadEnable(currentExercise.isHasNextPage());
                }
                stopListLoading();
                break;
            case MSG_LOAD_MORE:
                if (msg.obj != null) {
                    currentExercise = (Exercise) msg.obj;
                    ArrayList<ExerciseList> moreItems = currentExercise.getExerciseLists();
                    exerciseAdapter.addList(moreItems);
                }
                // This runs even when obj is null, so it then uses the currentExercise left by the
                // last successful page.
                listView.setPullLoadEnable(currentExercise.isHasNextPage());
                stopListLoading();
                break;
            // Used for every failed query, so the spinning indicators stop without changing the
            // data.
            case MSG_EMPTY:
                stopListLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstResume() {
        showLoadingDialog();
        // account is read here, before any query, because queryExercises uses its class id, role
        // type and id.
        account = AccountManager.getDefAccount();
        if(AppFlavor.isTeacherApk()){
            // The teacher build waits for the class list, and classCallback then requests the
            // first page for the first class.
            loadClassList(account.getId());
        }else if(AppFlavor.isParentApk()){
            requestExercises(MSG_REFRESH);
        }
    }

    private void loadClassList(int roleId) {
        new ClassDataLoader(this, classCallback).getAllClass(roleId);
    }

    private UpdateCallback classCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object data) {
            // An empty class list goes through the failure path with the no_data message, so the
            // spinner and menu are hidden.
            classModels = (ArrayList<ClassModel>) data;
            if (classModels.isEmpty()) {
                notifyUpdateForFailture(getString(R.string.no_data));
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first class becomes the default selection.
                    spinnerView.setText(classModels.get(0).getName());
                }
            });

            // The first class becomes selectedClassId before page 1 is requested; without this,
            // the query would send -1.
            if(classModels.get(0)!=null){
                selectedClassId = classModels.get(0).getId();
                requestExercises(MSG_REFRESH);
            }
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // UI changes are posted with runOnUiThread. The toast shows the failure
                    // message.
                    spinnerView.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            });
            ToastUtil.t(msg);
        }
    };

    /**
     * Any other act value is ignored and no request is made.
     */
    private void requestExercises(int act) {
        if (act == MSG_REFRESH) {
            currentPage = 1;
            queryExercises(act);
        } else if (act == MSG_LOAD_MORE) {
            currentPage++;
            queryExercises(act);
        }
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        // listView is looked up by id here, while ButterKnife only wires the spinner click.
        listView = (XListView) findViewById(R.id.include_xlv);
        // Load-more starts disabled; each loaded page sets it, from hasNextPage.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        exerciseAdapter = new ExerciseAdapter(this);
        listView.setAdapter(exerciseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ClassExerciseActivity.this,
                        ExerciseDetialActivity.class);
                // The adapter is read at position - 1, so list position 1 opens adapter item 0.
                intent.putExtra("exercise",
                        exerciseAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });
    }

    private void queryExercises(final int act) {
        // The teacher build queries selectedClassId, which stays -1 until a class is chosen; the
        // parent build uses the account's own class id.
        ApiRequests.queryClassActivity(AppFlavor.isTeacherApk()?selectedClassId:account.getClass_id(), account.getRoleType(), currentPage, account.getId(), PAGE_SIZE, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // The loading dialog is dismissed for every result, successful or not.
                dismissLoadingDialog();
                // Any other result code is shown and treated as a failed query, so the list
                // indicators are stopped.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        // Every field is read with getString/getInt, so one missing key throws and
                        // the whole page is dropped as a failed query.
                        JSONObject obj = new JSONObject(result.data.toString());
                        // The body carries its own resultCode, checked separately from the
                        // transport result above.
                        if (ResultUtils.isSuccess(obj.getString("resultCode"))) {
                            JSONArray exercise = obj.getJSONArray("data");
                            // Each page is parsed into a fresh list; handleMessage decides from
                            // act whether it replaces or extends the adapter data.
                            exerciseItems = new ArrayList<ExerciseList>();
                            currentExercise = new Exercise();
                            for (int i = 0; i < exercise.length(); i++) {
                                JSONObject json = exercise.getJSONObject(i);
                                currentExerciseItem = new ExerciseList();
                                currentExerciseItem.setTitle(json.getString("title"));
                                currentExerciseItem.setImageUrls(json
                                        .getString("imageUrls"));
                                currentExerciseItem.setContactName(json
                                        .getString("contactName"));
                                currentExerciseItem.setContactPhoneNum(json
                                        .getString("contactPhoneNum"));
                                currentExerciseItem.setEndDate(json.getString("endDate"));
                                currentExerciseItem.setStartDate(json.getString("startDate"));
                                currentExerciseItem.setId(json.getInt("id"));
                                currentExerciseItem.setParticipate_num(json
                                        .getInt("participate_num"));
                                currentExerciseItem.setParticipateBabyNames(json
                                        .getString("participateBabyNames"));
                                // participateBabyNames is read twice: once as raw text, and once
                                // as an array parsed with fastjson into PartcipateBabyNames
                                // objects. If the key is not an array this throws and the page
                                // counts as failed.
                                ArrayList<PartcipateBabyNames> list = (ArrayList<PartcipateBabyNames>) JSON
                                        .parseArray(json
                                                        .getJSONArray("participateBabyNames")
                                                        .toString(),
                                                PartcipateBabyNames.class);
                                currentExerciseItem.setList(list);
                                currentExerciseItem.setReleaseTimes(json
                                        .getString("releaseTimes"));
                                currentExerciseItem.setContent(json.getString("content"));
                                currentExerciseItem.setContentHtml(json.getString("contentHtml"));
                                currentExerciseItem.setShareUrl(json.getString("shareUrl"));
                                exerciseItems.add(currentExerciseItem);
                            }
                            currentExercise.setExerciseLists(exerciseItems);
                            // Paging data from the body; hasNextPage later turns load-more on or
                            // off.
                            currentExercise.setCurrentPage(obj.getInt("currentPage"));
                            currentExercise.setHasNextPage(obj.getBoolean("hasNextPage"));
                            currentExercise.setTotalCount(obj.getInt("totalCount"));
                            currentExercise.setPageCount(obj.getInt("pageCount"));
                            // act travels as msg.what, so handleMessage picks replace or append.
                            handler.sendMessage(handler.obtainMessage(act,
                                    currentExercise));
                        }else{
                            // A server-side failure shows resultDesc and is handled like any other
                            // failed query.
                            ToastUtil.t(obj.getString("resultDesc"));
                            onQueryFailed(act);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onQueryFailed(act);
                    }


                } else {
                    ToastUtil.t(result.data.toString());
                    onQueryFailed(act);
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        // Teacher build: the title and menu icon are hidden and the release-activity text is
        // shown. Parent build: the class spinner and menu icon are hidden.
        titleName.setText(getString(R.string.baby_sport));
        if(AppFlavor.isTeacherApk()){
            menuButton.setVisibility(View.GONE);
            titleName.setVisibility(View.GONE);
            menuTextView.setText(getString(R.string.release_activity));
            menuTextView.setVisibility(View.VISIBLE);
        }else if(AppFlavor.isParentApk()){
            spinnerView.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void doAction() {
        startActivity(new Intent(this,ReleasExerActivity.class));
    }

    @Override
    public void onRefresh() {
        requestExercises(MSG_REFRESH);
    }

    @Override
    public void onLoadMore() {
        requestExercises(MSG_LOAD_MORE);
    }

    /**
     * Example: a load-more for page 3 fails, so currentPage goes back from 3 to 2 and the next
     * load-more asks for page 3 again. A refresh keeps page 1.
     */
    private void onQueryFailed(int act) {
        if (act == MSG_LOAD_MORE) {
            currentPage--;
        }
        handler.sendEmptyMessage(MSG_EMPTY);
    }

    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getCurrentTime());
    }

    /**
     * Filled by classCallback and passed to the class popup; it stays null until the class list
     * has loaded.
     */
    ArrayList<ClassModel> classModels = null;

    private int selectedClassId = -1;

    @OnClick({R.id.tv_spinner})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_spinner:
                View view1 = getLayoutInflater().inflate(R.layout.popup_class, null);
                // The popup gets the loaded classes, and the int it returns is stored as
                // selectedClassId before page 1 is reloaded for that class.
                ClassSelectPopup popup = new ClassSelectPopup(this, view1, classModels, -1, -1, spinnerView, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int i) {
                        selectedClassId = i;
                        requestExercises(MSG_REFRESH);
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
}
