/*
 * Shows a paged, pull-to-refresh list of school news, homework or class notices, chosen by the
 * "nhn" intent extra, in either the teacher build or the parent build. On first resume it sets up
 * the list and adapter for that type. The teacher build first loads the account's classes and
 * selects the first one before asking for data, while the parent build asks for page one at once.
 * loadData sets currentPage and calls requestData, whose callbacks parse the JSON reply into a
 * News or HomeWorkModel and post it to the handler with the action as the message code.
 * handleMessage then fills or extends the adapter, sets load-more from hasNextPage, and stops the
 * list's loading indicators.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.HomeworkAdapter;
import com.bramevia.tea.adapter.NewsAdapter;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.HomeWorkModel;
import com.bramevia.tea.models.Homework;
import com.bramevia.tea.models.New;
import com.bramevia.tea.models.News;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.models.UnRead;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bramevia.tea.api.ResultUtils;

/**
 * 消息列表，作业发布，班级通知
 */
public class SchoolNewsActivity extends BaseTitleActivity implements XListView.XListViewListener {

    /**
     * Type codes carried in the "nhn" extra; the same values are passed on to DetailActivity and
     * ReleaseActivity.
     */
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_HOMEWORK = 2;
    private static final int TYPE_NOTICE = 3;
    private NewsAdapter newsAdapter;
    private ArrayList<New> newsList;
    private New currentNew;
    private News news;
    private ArrayList<Homework> homeworkList;
    private Homework currentHomework;
    private HomeWorkModel homeworkModel;
    private HomeworkAdapter homeworkAdapter;
    /**
     * Page sent with each request: refresh resets it to 1, load-more increments it before the
     * request, and a failed request decrements it again, never below 1.
     */
    private int currentPage = 1;
    /**
     * Stays 0 when no "nhn" extra is given, and then no branch below matches: no adapter is
     * created and requestData sends nothing.
     */
    int type = 0;
    /**
     * Null until the class request succeeds; it is handed to the class popup as its list.
     */
    ArrayList<ClassModel> classList = null;
    /**
     * Read only by the teacher build for homework and notice requests; it stays -1 until the first
     * class has been loaded or one is picked in the popup.
     */
    private int selectedClassId = -1;
    XListView listView;

    @Override
    public int getContentView() {
        return R.layout.activity_school_news;
    }

    private static final int PAGE_SIZE = 10;


    @Override
    public void initViewById() {
        // Runs the generated binder, which wires tv_spinner clicks to click(View).
        ButterKnife.bind(this);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void handleMessage(Message msg) {
        // The message code is the action passed to loadData: 1 is a refreshed first page that
        // replaces the list, 2 is a further page that is appended, and 3 is any failure.
        switch (msg.what) {
            case 1:
                if (type == TYPE_HOMEWORK) {
                    if (msg.obj != null) {
                        homeworkModel = (HomeWorkModel) msg.obj;
                        homeworkList = homeworkModel.getHomework();
                        homeworkAdapter.setHomeworkList(homeworkList);
                        // Load-more stays enabled only while the server reports that another page
                        // exists.
                        listView.setPullLoadEnable(homeworkModel.isHasNextPage());
                    }
                } else if (type == TYPE_NEWS || type == TYPE_NOTICE) {//消息列表
                    if (msg.obj != null) {
                        news = (News) msg.obj;
                        newsList = news.getNews();
                        newsAdapter.setNewsList(newsList);
                    }
                    listView.setPullLoadEnable(news.isHasNextPage());
                }
                // Refresh and load-more are both stopped here, because either one may have started
                // this request.
                stopListLoading();
                break;
            case 2:
                if (type == TYPE_HOMEWORK) {
                    if (msg.obj != null) {
                        homeworkModel = (HomeWorkModel) msg.obj;
                        ArrayList<Homework> tempHomeworkList = homeworkModel.getHomework();
                        homeworkAdapter.addList(tempHomeworkList);
                        listView.setPullLoadEnable(homeworkModel.isHasNextPage());
                    }
                } else if (type == TYPE_NEWS || type == TYPE_NOTICE) {
                    if (msg.obj != null) {
                        news = (News) msg.obj;
                        ArrayList<New> tempNewsList = news.getNews();
                        newsAdapter.addList(tempNewsList);
                        listView.setPullLoadEnable(news.isHasNextPage());
                    }
                }
                stopListLoading();
                break;
            // Undoes the increment made by load-more, so the next pull asks for the same page
            // again. Example: pages 1 to 3 are shown, loading page 4 fails, and currentPage goes
            // from 4 back to 3, so the next load-more requests page 4 again. After a failed
            // refresh it is already 1 and stays 1.
            case 3:
                if (currentPage > 1) {
                    currentPage--;
                }
                stopListLoading();
                break;
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // The dialog is dismissed by the first callback of whatever request follows, or by the
        // class failure path.
        showLoadingDialog();
        if (AppFlavor.isTeacherApk()) {
            // Only the teacher branch assigns account here; the requests below read its id, role,
            // school id and class id.
            account = AccountManager.getDefAccount();
            type = getIntent().getIntExtra("nhn", 0);
            listView = (XListView) findViewById(R.id.include_xlv);
            // Load-more starts off and is switched on by handleMessage once a page reports
            // hasNextPage.
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(true);
            listView.setXListViewListener(this);
            if (type == TYPE_HOMEWORK) {
                homeworkAdapter = new HomeworkAdapter(this);
                listView.setAdapter(homeworkAdapter);
                titleName.setText(getString(R.string.baby_homework));
                titleName.setVisibility(View.GONE);
                menuTextView.setVisibility(View.VISIBLE);
                menuTextView.setText(getString(R.string.release_work));
            } else if (type == TYPE_NEWS) {
                newsAdapter = new NewsAdapter(this);
                listView.setAdapter(newsAdapter);
                titleName.setText(getString(R.string.baby_news));
                // The school news request takes the school id and not a class id, so the class
                // spinner has no effect for this type and is hidden.
                spinnerView.setVisibility(View.GONE);
                menuTextView.setVisibility(View.VISIBLE);
                menuTextView.setText(getString(R.string.release_new));
            } else if (type == TYPE_NOTICE) {
                newsAdapter = new NewsAdapter(this);
                listView.setAdapter(newsAdapter);
                titleName.setVisibility(View.GONE);
                menuTextView.setVisibility(View.VISIBLE);
                menuTextView.setText(getString(R.string.release_notice));
            }

            // The tapped item is sent to DetailActivity along with its type. The list position is
            // shifted down by one before the adapter is indexed, so position 1 opens adapter item
            // 0.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SchoolNewsActivity.this, DetailActivity.class);
                    if (type == TYPE_HOMEWORK) {
                        intent.putExtra("nhn", TYPE_HOMEWORK);
                        intent.putExtra("homework", homeworkAdapter.getItem(position - 1));
                        startActivity(intent);
                    } else if (type == TYPE_NEWS) {
                        intent.putExtra("nhn", TYPE_NEWS);
                        intent.putExtra("new", newsAdapter.getItem(position - 1));
                        // For news and notices the teacher build also passes the adapter index as
                        // "id".
                        intent.putExtra("id", position - 1);
                        startActivity(intent);
                    } else if (type == TYPE_NOTICE) {
                        intent.putExtra("nhn", TYPE_NOTICE);
                        intent.putExtra("new", newsAdapter.getItem(position - 1));
                        intent.putExtra("id", position - 1);
                        startActivity(intent);
                    }
                }
            });

            // Data is not requested here: classCallback picks the first class and then loads page
            // 1, since homework and notice requests in this build need selectedClassId.
            loadClasses(account.getId());
        } else if (AppFlavor.isParentApk()) {
            type = getIntent().getIntExtra("nhn", 0);
            listView = (XListView) findViewById(R.id.include_xlv);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(true);
            listView.setXListViewListener(this);
            if (type == TYPE_HOMEWORK) {
                homeworkAdapter = new HomeworkAdapter(this);
                listView.setAdapter(homeworkAdapter);
                titleName.setText(getString(R.string.baby_homework));
            } else if (type == TYPE_NEWS) {
                newsAdapter = new NewsAdapter(this);
                listView.setAdapter(newsAdapter);
                titleName.setText(getString(R.string.baby_news));
            } else if (type == TYPE_NOTICE) {
                newsAdapter = new NewsAdapter(this);
                listView.setAdapter(newsAdapter);
                titleName.setText(getString(R.string.baby_notice));
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SchoolNewsActivity.this, DetailActivity.class);
                    if (type == TYPE_HOMEWORK) {
                        intent.putExtra("nhn", TYPE_HOMEWORK);
                        intent.putExtra("homework", homeworkAdapter.getItem(position - 1));
                        startActivity(intent);
                    } else if (type == TYPE_NEWS || type == TYPE_NOTICE) {
                        // Unlike the teacher build, parents open notices with TYPE_NEWS as the
                        // "nhn" value and send no "id" extra.
                        intent.putExtra("nhn", TYPE_NEWS);
                        intent.putExtra("new", newsAdapter.getItem(position - 1));
                        startActivity(intent);
                    }
                }
            });

            // Requests page 1 at once, because nothing here has to wait for a class list.
            loadData(1, type);
        }
    }

    /**
     * 获取当前账号的全部班级信息
     */
    private void loadClasses(int accountId) {
        ClassDataLoader classDataLoader = new ClassDataLoader(this, classCallback);
        classDataLoader.getAllClass(accountId);
    }

    /**
     * Receives the account's class list. An empty list is routed to the failure path with the
     * no_data message. Otherwise the first class's name is shown on the spinner, and if that first
     * entry is not null it becomes selectedClassId and page 1 is requested.
     */
    private UpdateCallback classCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object bean) {
            classList = (ArrayList<ClassModel>) bean;
            if (classList.isEmpty()) {
                notifyUpdateForFailture(getString(R.string.no_data));
                return;
            }
            // View changes are posted with runOnUiThread, and the same pattern is used in the
            // failure path.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setText(SchoolNewsActivity.this.classList.get(0).getName());
                }
            });

            if (classList.get(0) != null) {
                selectedClassId = classList.get(0).getId();
                loadData(1, type);
            }
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            // On failure the spinner and the release menu are hidden, so no class can be picked
            // and no release screen is offered, then the loading dialog is closed and the message
            // is shown as a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            });
            ToastUtil.show(msg);
        }
    };


    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the refresh header with the current time after every outcome, success or failure.
        listView.setRefreshTime(DateUtils.getCurrentTime());
    }

    @Override
    public void onRefresh() {
        loadData(1, type);
    }

    @Override
    public void onLoadMore() {
        loadData(2, type);
    }

    /**
     * Action 1 resets to page 1 and action 2 advances one page; any other value is ignored.
     * Example: a refresh followed by two load-mores requests pages 1, 2 and 3. The action is also
     * used as the handler message code for the reply.
     */
    private void loadData(int action, int type) {
        if (action == 1) {
            currentPage = 1;
            requestData(action, type);
        } else if (action == 2) {
            currentPage++;
            requestData(action, type);
        }
    }

    @OnClick(R.id.tv_spinner)
    public void click(View view) {
        // A new popup listing classList is built on each click, anchored with spinnerView and
        // dropped below backButton. The value it reports becomes selectedClassId, and page 1 is
        // reloaded with the loading dialog shown.
        switch (view.getId()) {
            case R.id.tv_spinner:
                View contentView = getLayoutInflater().inflate(R.layout.popup_class, null);
                ClassSelectPopup classSelectPopup = new ClassSelectPopup(SchoolNewsActivity.this, contentView, classList, -1, -1, spinnerView, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int i) {
                        selectedClassId = i;
                        showLoadingDialog();
                        loadData(1, type);
                    }
                });
                classSelectPopup.setAnimationStyle(R.style.anim_popup_guid);
                if (!classSelectPopup.isShowing()) {
                    classSelectPopup.showAsDropDown(backButton, 0, 0);
                } else {
                    classSelectPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Each branch parses one page into a model and posts it with the action as the message code. A
     * rejected inner resultCode shows resultDesc and posts 3. Only an ApiResult code of 9999 is
     * parsed; any other code posts 3.
     */
    private void requestData(final int action, int type) {
        // Any type other than the three known codes matches no case, so no request is made.
        switch (type) {
            case TYPE_NEWS:
                // School news is keyed by account id, role, school id and page, so the selected
                // class does not change this list.
                ApiRequests.getSchoolNews(account.getId(), account.getRoleType(), account.getSchoolId(), currentPage, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // success and failure alike.
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                // The payload is turned into text and parsed again. A
                                // JSONException from a malformed reply or a missing key is caught
                                // below and ends as message 3, so the whole page is dropped.
                                JSONObject joResult = new JSONObject(result.data.toString());
                                // A new list and model are built for each reply, so the News
                                // posted to the handler never shares its list with an earlier
                                // page.
                                newsList = new ArrayList<>();
                                news = new News();
                                currentNew = null;
                                // Besides the transport code, the body carries its own resultCode
                                // string, which ResultUtils.isSuccess has to accept.
                                if (ResultUtils.isSuccess(joResult.getString("resultCode"))) {
                                    JSONArray jaList = joResult.getJSONArray("data");
                                    for (int i = 0; i < jaList.length(); i++) {
                                        JSONObject joItem = jaList.getJSONObject(i);
                                        currentNew = new New();
                                        // Every key read here is required: if any item lacks one,
                                        // getString or getInt throws and the whole page fails.
                                        currentNew.setDescription(joItem.getString("description"));
                                        currentNew.setId(joItem.getInt("id"));
                                        currentNew.setImageUrls(joItem.getString("imageUrls"));
                                        currentNew.setModifyDate(joItem.getString("modifyDate"));
                                        currentNew.setPublishDate(joItem.getString("publishDate"));
                                        currentNew.setTitle(joItem.getString("title"));
                                        currentNew.setDescriptionHtml(joItem.getString("descriptionHtml"));
                                        currentNew.setTeacherName(joItem.getString("teacherName"));
                                        currentNew.setShareUrl(joItem.getString("shareUrl"));
                                        newsList.add(currentNew);
                                    }
                                    news.setNews(newsList);
                                    // Paging values come from the top level of the body;
                                    // handleMessage reads only hasNextPage from them.
                                    news.setCurrentPage(joResult.getInt("currentPage"));
                                    news.setHasNextPage(joResult.getBoolean("hasNextPage"));
                                    news.setTotalCount(joResult.getInt("totalCount"));
                                    news.setPageCount(joResult.getInt("pageCount"));
                                    // obtainMessage puts the action (1 or 2) in what and the
                                    // parsed News in obj.
                                    handler.sendMessage(handler.obtainMessage(action, news));
                                } else {
                                    handler.sendEmptyMessage(3);
                                    ToastUtil.show(joResult.getString("resultDesc"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
                break;
            case TYPE_HOMEWORK:
                // The teacher build asks for the class selected in the spinner, while parents ask
                // for the class stored on their account.
                ApiRequests.queyHomeWork(AppFlavor.isTeacherApk() ? selectedClassId : account.getClass_id(), account.getRoleType(),
                        currentPage, account.getId(), new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result) {
                                dismissLoadingDialog();
                                if (result.resultCode == ApiResult.SUCCESS) {
                                    try {
                                        // Homework items are read without an id, and the reply
                                        // must still hold every field listed below or the page
                                        // fails.
                                        JSONObject joResult = new JSONObject(result.data.toString());
                                        if (ResultUtils.isSuccess(joResult.getString("resultCode"))) {
                                            JSONArray jaData = joResult.getJSONArray("data");
                                            homeworkModel = new HomeWorkModel();
                                            homeworkList = new ArrayList<>();
                                            for (int i = 0; i < jaData.length(); i++) {
                                                JSONObject joItem = jaData.getJSONObject(i);
                                                currentHomework = new Homework();
                                                currentHomework.setPublishName(joItem.getString("publishName"));
                                                currentHomework.setTitle(joItem.getString("title"));
                                                currentHomework.setDescription(joItem.getString("description"));
                                                currentHomework.setImageUrls(joItem.getString("imageUrls"));
                                                currentHomework.setDate(joItem.getString("date"));

                                                currentHomework.setDescriptionHtml(joItem.getString("descriptionHtml"));
                                                currentHomework.setShareUrl(joItem.getString("shareUrl"));
                                                homeworkList.add(currentHomework);
                                            }
                                            homeworkModel.setHomework(homeworkList);
                                            homeworkModel.setPageCount(joResult.getInt("pageCount"));
                                            homeworkModel.setHasNextPage(joResult.getBoolean("hasNextPage"));
                                            homeworkModel.setCurrentPage(joResult.getInt("currentPage"));
                                            homeworkModel.setTotalCount(joResult.getInt("totalCount"));
                                            // The HomeWorkModel travels in obj, and handleMessage
                                            // replaces or appends its list according to the
                                            // action.
                                            handler.sendMessage(handler.obtainMessage(action, homeworkModel));
                                        } else {
                                            ToastUtil.show(joResult.getString("resultDesc"));
                                            handler.sendEmptyMessage(3);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(3);
                                    }
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        });
                break;
            case TYPE_NOTICE:
                // Same class-id rule as homework: the spinner's selection in the teacher build,
                // the account's class in the parent build.
                ApiRequests.queyClassNotice(AppFlavor.isTeacherApk() ? selectedClassId : account.getClass_id(), account.getRoleType(), currentPage, account.getId(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject joResult = new JSONObject(result.data.toString());
                                newsList = new ArrayList<>();
                                news = new News();
                                currentNew = null;
                                if (ResultUtils.isSuccess(joResult.getString("resultCode"))) {
                                    JSONArray jaList = joResult.getJSONArray("data");
                                    for (int i = 0; i < jaList.length(); i++) {
                                        JSONObject joItem = jaList.getJSONObject(i);
                                        currentNew = new New();
                                        currentNew.setDescription(joItem.getString("description"));
                                        currentNew.setId(joItem.getInt("id"));
                                        // imageUrls is optional only for notices; an item without
                                        // it keeps whatever default New has.
                                        if (joItem.has("imageUrls")) {
                                            currentNew.setImageUrls(joItem.getString("imageUrls"));
                                        }
                                        // Notices take their publish date from the "date" key and
                                        // set no modify date.
                                        currentNew.setPublishDate(joItem.getString("date"));
                                        currentNew.setTitle(joItem.getString("title"));
                                        currentNew.setTeacherName(joItem.getString("teacherName"));
                                        currentNew.setDescriptionHtml(joItem.getString("descriptionHtml"));
                                        currentNew.setShareUrl(joItem.getString("shareUrl"));

                                        // Each entry of "stus" becomes an UnRead with its name and
                                        // avatar, and each of its "parents" entries becomes a
                                        // ParConcat. Both nested arrays and every key in them are
                                        // required, so a missing one fails the whole page.
                                        JSONArray stus = joItem.getJSONArray("stus");
                                        // A new list is built for each notice, so each New keeps
                                        // its own list even though the field ends up holding only
                                        // the last item's.
                                        unreadList = new ArrayList<UnRead>();
                                        for (int k = 0; k < stus.length(); k++) {
                                            JSONObject stu = stus.getJSONObject(k);
                                            UnRead unRead = new UnRead();
                                            unRead.setName(stu.getString("name"));
                                            unRead.setAvatar_path(stu.getString("avatar_path"));

                                            JSONArray parents = stu.getJSONArray("parents");
                                            ArrayList<ParConcat> parConcats = new ArrayList<ParConcat>();
                                            for (int m = 0; m < parents.length(); m++) {
                                                JSONObject parent = parents.getJSONObject(m);
                                                ParConcat parConcat = new ParConcat();
                                                parConcat.setName(parent.getString("name"));
                                                parConcat.setAvatar_path(parent.getString("avatar_path"));
                                                parConcat.setRelationship(parent.getString("relationship"));
                                                parConcat.setPhone_num(parent.getString("phone_num"));
                                                parConcats.add(parConcat);
                                            }

                                            unRead.setParConcats(parConcats);

                                            unreadList.add(unRead);
                                        }

                                        currentNew.setStus(unreadList);

                                        newsList.add(currentNew);
                                    }
                                    news.setNews(newsList);
                                    news.setCurrentPage(joResult.getInt("currentPage"));
                                    news.setHasNextPage(joResult.getBoolean("hasNextPage"));
                                    news.setTotalCount(joResult.getInt("totalCount"));
                                    news.setPageCount(joResult.getInt("pageCount"));
                                    handler.sendMessage(handler.obtainMessage(action, news));
                                } else {
                                    handler.sendEmptyMessage(3);
                                    ToastUtil.show(joResult.getString("resultDesc"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Opens ReleaseActivity with the current list type, so it knows whether to publish news,
     * homework or a notice.
     */
    @Override
    public void doAction() {
        Intent intent = new Intent(SchoolNewsActivity.this, ReleaseActivity.class);
        intent.putExtra("nhn", type);
        startActivity(intent);
    }

    @Override
    public void initActionBarTitle() {
        // The generic menu button is always hidden. Parents also lose the class spinner, since
        // their requests use the account's class id and ignore selectedClassId.
        menuButton.setVisibility(View.GONE);
        if (AppFlavor.isParentApk()) {
            spinnerView.setVisibility(View.GONE);
        }
    }

    /**
     * Working list filled while a notice reply is parsed; after each parse it holds the stus list
     * of the last notice.
     */
    ArrayList<UnRead> unreadList;
}
