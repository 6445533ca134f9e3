/*
 * Shows one month's growth entries for the default account's baby in a list that supports
 * pull-to-refresh and load-more, paging through a footprint query. onFirstResume reads the
 * BabyGrowMonth intent extra and asks for the first page; onRefresh and onLoadMore go through
 * requestPage, which adjusts the page counter before loadFootPrints reads it. The network callback
 * parses the JSON into dated BabyGrowContent groups and posts them to the handler. handleMessage
 * flattens the groups into BabyGrow rows, updates the adapter and decides whether load-more stays
 * on. Failures post MSG_LOAD_FAILED with the requested code in arg1.
 */
package com.bramevia.tea.activity;

import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.GrowListAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.BabyGrow;
import com.bramevia.tea.models.BabyGrowContent;
import com.bramevia.tea.models.BabyGrowModel;
import com.bramevia.tea.models.BabyGrowMonth;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.XListView;
import com.bramevia.tea.api.ResultUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyGrowMonthActivity extends BaseTitleActivity implements XListView.XListViewListener {

    /**
     * Filled by ButterKnife.bind in initViewById, so every later use of the list depends on that
     * call having run.
     */
    @BindView(R.id.grow_month)
    XListView mXListView;

    /**
     * Page number sent with each query, from 1. requestPage sets it to 1 for a fresh load and adds
     * one for load more.
     */
    private int mPageIndex = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_grow_month;
    }

    /**
     * MSG_LOAD_DATA and MSG_LOAD_MORE are both message codes and request kinds; they also travel
     * as arg1 of MSG_LOAD_FAILED so the failure case knows which request failed.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_MORE = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Compared with the flattened row count, not with the number of date groups. For example,
     * groups of 4, 3 and 2 entries give 9 rows, fewer than 10, so load-more is turned off.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public void initViewById() {
        ButterKnife.bind(this);

        // Both gestures start enabled; handleMessage later turns load-more off after a short page.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);

        // The adapter is shared with handleMessage, which replaces its rows with setList or
        // appends with addList.
        mAdapter = new GrowListAdapter(this);
        mXListView.setAdapter(mAdapter);

    }

    GrowListAdapter mAdapter;

    @Override
    public void handleMessage(Message msg) {
        // Fresh load and load-more share one path; msg.obj is the ArrayList of BabyGrowContent
        // built in loadFootPrints, one element per date group.
        switch (msg.what) {
            case MSG_LOAD_MORE:
            case MSG_LOAD_DATA:
                ArrayList<BabyGrow> babyGrows = null;
                if (msg.obj != null) {
                    ArrayList<BabyGrowContent> contents = (ArrayList<BabyGrowContent>) msg.obj;
                    babyGrows = new ArrayList<>();
                    // Each entry of each group becomes one row carrying the group date as its out
                    // date. For example, group A with 2 entries and group B with 1 give rows A0,
                    // A1 and B0, and only A0 and B0 get the flag set below.
                    for (int i = 0; i < contents.size(); i++) {
                        BabyGrow item;
                        ArrayList<BabyGrow> babyGrowContents = contents.get(i).getBabyGrows();
                        for (int j = 0; j < babyGrowContents.size(); j++) {
                            item = new BabyGrow();
                            item.setOutDate(contents.get(i).getDate());
                            item.setDate(babyGrowContents.get(j).getDate());
                            item.setShow_type(babyGrowContents.get(j).getShow_type());
                            item.setDescription(babyGrowContents.get(j).getDescription());
                            item.setImage_urls(babyGrowContents.get(j).getImage_urls());
                            if (j == 0) {
                                item.setIsOutDate(true); //主要判断同一天
                            }
                            babyGrows.add(item);
                        }
                    }

                    // Only reached when the message carries a list. A null payload leaves the
                    // adapter untouched. A fresh load replaces the rows, load more appends them.
                    if (msg.what == MSG_LOAD_MORE) {
                        mAdapter.addList(babyGrows);
                    } else {
                        mAdapter.setList(babyGrows);
                    }
                }
                // A null payload and an empty list both count as zero rows, so both show the
                // no-data toast and disable load-more.
                int mSize = babyGrows == null ? 0 : babyGrows.size();
                if (mSize == 0) {
                    ToastUtil.t(getString(R.string.no_data));
                }
                // For example, a page of 12 rows keeps load-more on, and a page of 9 rows turns it
                // off until a refresh re-enables it.
                mXListView.setPullLoadEnable(mSize >= PAGE_SIZE);
                stopListLoading();
                break;
            case MSG_LOAD_FAILED:
                // Undoes requestPage's increment so the next load-more asks for the same page
                // again; a failed fresh load leaves the index at 1.
                if (msg.arg1 == MSG_LOAD_MORE) {
                    mPageIndex--;
                }
                stopListLoading();
                break;
        }
    }

    /**
     * Set from the "babyGrowMonth" extra in onFirstResume; its getYear() value gives the title and
     * is the query argument for every page, refresh and load-more included.
     */
    BabyGrowMonth mBabyGrowMonth = null;

    @Override
    public void onFirstResume() {
        account = AccountManager.getDefAccount();
        mBabyGrowMonth = this.getIntent().getParcelableExtra("babyGrowMonth");
        titleName.setText(DateUtils.YYMMo(mBabyGrowMonth.getYear()));
        // Without a default account no request is sent and the list stays empty.
        if (account != null) {
            requestPage(mBabyGrowMonth, MSG_LOAD_DATA);
        }
    }

    /**
     * Only MSG_LOAD_DATA and MSG_LOAD_MORE start a request; any other target does nothing. The
     * index must change first because loadFootPrints reads mPageIndex when it builds the query.
     */
    private void requestPage(BabyGrowMonth babyGrowMonth, int target) {
        if (target == MSG_LOAD_DATA) {
            mPageIndex = 1;
            loadFootPrints(babyGrowMonth, target);
        } else if (target == MSG_LOAD_MORE) {
            mPageIndex++;
            loadFootPrints(babyGrowMonth, target);
        }
    }

    private void loadFootPrints(BabyGrowMonth babyGrowMonth, final int what) {
        ApiRequests.queryFootPrint(account.getBaby_id(), babyGrowMonth.getYear(), mPageIndex, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Runs for every outcome, before any branch.
                dismissLoadingDialog();
                // Only a transport result code of 9999 is parsed. Any other code dismisses the
                // loading dialog and posts MSG_LOAD_FAILED.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject obj = new JSONObject(result.data.toString());
                        // The inner resultCode is a string checked by ResultUtils. On failure,
                        // resultDesc is toasted and MSG_LOAD_FAILED is posted.
                        if (ResultUtils.isSuccess(obj.getString("resultCode"))) {

                            // Each element is a date group with a "date" string and a "content"
                            // array; any missing key or wrong type, such as a non-integer
                            // show_type, throws into the catch and the page is reported as failed.
                            JSONArray array = obj.getJSONArray("data");
                            BabyGrowModel babyGrowModel = new BabyGrowModel();
                            ArrayList<BabyGrowContent> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject item = array.getJSONObject(i);
                                JSONArray contentArray = item.getJSONArray("content");
                                BabyGrowContent itemG = new BabyGrowContent();
                                ArrayList<BabyGrow> contents = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject contentItem = contentArray.getJSONObject(j);
                                    BabyGrow babyGrow = new BabyGrow();
                                    babyGrow.setImage_urls(contentItem.getString("image_urls"));
                                    babyGrow.setDate(contentItem.getString("date"));
                                    babyGrow.setDescription(contentItem.getString("description"));
                                    babyGrow.setShow_type(contentItem.getInt("show_type"));
                                    contents.add(babyGrow);
                                }

                                itemG.setDate(item.getString("date"));
                                itemG.setBabyGrows(contents);

                                data.add(itemG);
                            }
                            // These paging keys must be present: if any of them is missing, the
                            // call throws and the page fails even though its data parsed.
                            babyGrowModel.setCurrentPage(obj.getInt("currentPage"));
                            babyGrowModel.setHasNextPage(obj.getBoolean("hasNextPage"));
                            babyGrowModel.setTotalCount(obj.getInt("totalCount"));
                            babyGrowModel.setPageCount(obj.getInt("pageCount"));
                            babyGrowModel.setData(data);
                            // what is the requested code, so handleMessage picks replace or append
                            // from it.
                            handler.sendMessage(handler.obtainMessage(what, data));
                        } else {
                            ToastUtil.t(obj.getString("resultDesc"));
                            // The requested code goes in arg1 so handleMessage can roll back a
                            // failed load-more page.
                            handler.sendMessage(handler.obtainMessage(MSG_LOAD_FAILED, what, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(MSG_LOAD_FAILED, what, 0));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(MSG_LOAD_FAILED, what, 0));
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        titleName.setText(getString(R.string.baby_history_grow_footer));
    }

    @Override
    public void onRefresh() {
        // With no account the pull indicator stops at once, because no request would be sent to
        // end it.
        if (account != null) {
            requestPage(mBabyGrowMonth, MSG_LOAD_DATA);
        } else {
            stopListLoading();
        }
    }

    @Override
    public void onLoadMore() {
        if (account != null) {
            requestPage(mBabyGrowMonth, MSG_LOAD_MORE);
        } else {
            stopListLoading();
        }
    }

    /**
     * Ends both indicators whichever one is running, then sets the refresh time label from
     * DateUtils.getCurrentTime().
     */
    private void stopListLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(DateUtils.getCurrentTime());
    }
}
