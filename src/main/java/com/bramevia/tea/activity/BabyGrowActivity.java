/*
 * Shows a baby's growth entries as a paged, pull-to-refresh list with the baby's avatar above it.
 * Loading starts in onFirstResume or in the list's refresh and load-more callbacks, which go
 * through requestPage to set pageIndex. loadGrows then queries one page, parses the JSON into date
 * groups and stores paging data in growModel before posting the groups to handler2. handler2
 * flattens the groups into adapter rows, decides whether more pages may load and stops the list's
 * spinners. onResume separately fetches the avatar URL and posts MSG_LOAD_AVATAR, and handler2
 * also handles video, delete and share messages that carry a BabyGrow.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.GrowActionAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.models.BabyGrow;
import com.bramevia.tea.models.BabyGrowContent;
import com.bramevia.tea.models.BabyGrowModel;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.Base64Utils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 宝宝日志
 */
public class BabyGrowActivity extends BaseTitleActivity
        implements XListView.XListViewListener {
    /**
     * Rows requested per page, sent to the server together with pageIndex.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * These codes double as load types: loadGrows posts its result under the same code it was
     * called with, so 1 replaces the list and 2 appends to it.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_LOAD_MORE = 2;
    private static final int MSG_STOP_LOADING = 3;
    @BindView(R.id.grow_xlv)
    XListView mXListView;
    @BindView(R.id.cv_baby_grow)
    CircleImageView cvAvatar;
    @BindView(R.id.ib_histroy_grow)
    ImageButton ibHistroy;
    /**
     * One-based page last requested; requestPage sets or advances it before each query, and
     * onLoadFailed steps it back after a failed load-more.
     */
    private int pageIndex = 1;
    private GrowActionAdapter adapter;
    /**
     * Filled by the baby-info reply in onResume and read when MSG_LOAD_AVATAR is handled.
     */
    private String avatarUrl = "";
    /**
     * Distinct from every other code handled in handler2 (1, 2, 3, 6, 8, 9), so the switch never
     * confuses an avatar message with a list message.
     */
    public static final int MSG_LOAD_AVATAR = 12;
    /**
     * Replaced on each successful page load; handler2 reads its hasNextPage, so it has to be set
     * before the result message is posted.
     */
    private BabyGrowModel growModel;
    /**
     * Holds the delete confirmation so both its click handler and dismissConfirmDialog can close
     * it.
     */
    private Dialog dialog;

    /**
     * Rebuilt by shareGrow; shareParams holds the plain query text before it is encoded.
     */
    private ArrayList<String> imageUrls;
    private String shareParams;

    @Override
    public int getContentView() {
        return R.layout.activity_baby_grow;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        // The adapter receives handler2, the same handler that processes the row-level video,
        // delete and share codes.
        adapter = new GrowActionAdapter(this, handler2);
        mXListView.setAdapter(adapter);
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setImageResource(R.drawable.take_photo);
        menuButton.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getString(R.string.baby_grow));
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void onFirstResume(){
        // With no default account nothing is requested and the list stays empty. Passing 1 takes
        // the refresh path, since MSG_REFRESH is 1, so pageIndex resets to 1.
        account = AccountManager.getDefAccount();
        if (account != null) {
            showLoadingDialog();
            requestPage(1);
        }
    }

    @Override
    public void doAction() {
        View view = getLayoutInflater().inflate(
                R.layout.popup_check_photo, null);
        PhotoPopup menuWindow = new PhotoPopup(this,
                view, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1, 3, null, 1, false);

        menuWindow.setAnimationStyle(R.style.popwin_anim_style);
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        } else {
            //背景半透明
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The whole window is dimmed to half opacity while the popup is up; the dismiss
            // listener restores full opacity, so any way of closing the popup undims the screen.
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);

            menuWindow.showAtLocation(mXListView, Gravity.BOTTOM, 0, 0);

            menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }

    @OnClick({R.id.cv_baby_grow, R.id.ib_histroy_grow})
    void onclick(View v) {
        // Reached from the click listeners that BabyGrowActivity$$ViewBinder attaches; the view id
        // picks which screen to open.
        switch (v.getId()) {
            case R.id.cv_baby_grow:
                startActivity(new Intent(this, BabyInfoActivity.class));
                break;
            case R.id.ib_histroy_grow:
                startActivity(new Intent(this, HistoryGrowActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the avatar is fetched again each time the user comes back
        // to this screen.
        account = AccountManager.getDefAccount();
        if (account != null) {
            showLoadingDialog();
            ApiRequests.queryBabyInfo(account.getBaby_id(), new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    dismissLoadingDialog();
                    if (result.resultCode == ApiResult.SUCCESS) {
                        try {
                            // A parse error or missing key is only logged and a non-success code
                            // only toasts; in both cases the avatar is left unchanged.
                            JSONObject json = new JSONObject(result.data.toString());
                            if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                                JSONObject jsonObject=json.getJSONObject("baby");
                                avatarUrl=jsonObject.getString("avatar_path");
                                // The URL is handed to handler2 rather than displayed here, so the
                                // image load runs on the handler's thread.
                                handler2.sendMessage(handler2.obtainMessage(MSG_LOAD_AVATAR));
                            } else {
                                ToastUtil.t(json.getString("resultDesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
        }
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it runs on the looper of the
     * thread that builds the activity. All list and view updates that follow network replies pass
     * through it.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // Flattens date groups into one row list: each entry gets its group's date as
                    // outDate, and only the first entry of each group is flagged isOutDate. For
                    // example, groups of 2 and 1 entries give 3 rows, with rows 0 and 2 flagged.
                    ArrayList<BabyGrow> grows=null;
                    if (msg.obj != null) {
                        ArrayList<BabyGrowContent> objs = (ArrayList<BabyGrowContent>) msg.obj;
                         grows = new ArrayList<>();
                        for (int i = 0; i < objs.size(); i++) {
                            ArrayList<BabyGrow> baby=objs.get(i).getBabyGrows();
                            for(int j=0;j<baby.size();j++){
                                BabyGrow babyGrow=new BabyGrow();
                                babyGrow.setId(baby.get(j).getId());
                                babyGrow.setOutDate(objs.get(i).getDate());
                                babyGrow.setDate(baby.get(j).getDate());
                                babyGrow.setShow_type(baby.get(j).getShow_type());
                                babyGrow.setDescription(baby.get(j).getDescription());
                                babyGrow.setImage_urls(baby.get(j).getImage_urls());
                                if(j==0){
                                    babyGrow.setIsOutDate(true);
                                }
                                grows.add(babyGrow);
                            }
                        }
                        adapter.setList(grows);
                    }
                    // An empty result still replaces the list with an empty one and then shows the
                    // no-data toast.
                    if((grows!=null?grows.size():0)==0){
                        ToastUtil.t(getString(R.string.no_data));
                    }
                    // Pull-up loading stays enabled only while the latest page reports that more
                    // pages exist.
                    mXListView.setPullLoadEnable(growModel.isHasNextPage());
                    stopLoading();
                    break;
                case MSG_LOAD_MORE:
                    ArrayList<BabyGrow> grows2=null;
                    if (msg.obj != null) {
                        ArrayList<BabyGrowContent> objs = (ArrayList<BabyGrowContent>) msg.obj;
                        grows2 = new ArrayList<>();
                        for (int i = 0; i < objs.size(); i++) {
                            ArrayList<BabyGrow> baby=objs.get(i).getBabyGrows();
                            for(int j=0;j<baby.size();j++){
                                BabyGrow babyGrow=new BabyGrow();
                                babyGrow.setId(baby.get(j).getId());
                                babyGrow.setOutDate(objs.get(i).getDate());
                                babyGrow.setDate(baby.get(j).getDate());
                                babyGrow.setShow_type(baby.get(j).getShow_type());
                                babyGrow.setDescription(baby.get(j).getDescription());
                                babyGrow.setImage_urls(baby.get(j).getImage_urls());
                                if(j==0){
                                    babyGrow.setIsOutDate(true);
                                }
                                grows2.add(babyGrow);
                            }
                        }
                       // The same flattening applies here, so a date group split across two pages
                       // gets a flagged first row on each page.
                       adapter.addList(grows2);
                    }

                    // An empty page shows the no-data toast but keeps the rows already loaded.
                    if((grows2!=null?grows2.size():0)==0){
                        ToastUtil.t(getString(R.string.no_data));
                    }
                    mXListView.setPullLoadEnable(growModel.isHasNextPage());
                    stopLoading();
                    break;
                case MSG_STOP_LOADING:
                    stopLoading();
                    break;
                case 8: // play the item's video
                    if (msg.obj != null) {
                        BabyGrow obj = (BabyGrow) msg.obj;
                        Integer position = msg.arg1;
                        Intent intent = new Intent(BabyGrowActivity.this,
                                PlayVideoActivity.class);
                        intent.putExtra("filePath",
                                obj.getImage_urls().split(";")[0]);
                        startActivity(intent);
                    }
                    break;
                case 6: // confirm and delete the item
                    if (msg.obj != null) {
                        final BabyGrow babyGrow=(BabyGrow)msg.obj;
                        // The item and its position are captured as finals because the dialog's
                        // listener runs later.
                        final int position = Integer.valueOf(msg.arg1);
                        dialog=DialogUtils.showDia(BabyGrowActivity.this, getString(R.string.alert),
                                getString(R.string.delete_state), getString(R.string.cancel), getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(v.getId()==R.id.dia_left){
                                            dismissConfirmDialog();
                                        }else if(v.getId()==R.id.dia_right){
                                            // The row leaves the list before the server replies;
                                            // deleteGrow only reports the outcome with a toast.
                                            adapter.remove(position);
                                            deleteGrow(babyGrow);
                                            BabyGrowActivity.this.showProgressMessage(getString(R.string.delete_now));
                                            BabyGrowActivity.this.dismissConfirmDialog();
                                        }
                                        dialog.setCancelable(true);
                                    }
                                });
                    }
                    break;
                case 9: // share the item
                    if (msg.obj != null) {
                        BabyGrow obj = (BabyGrow) msg.obj;
                        // The 2 ends up in the share query as type=2.
                        shareGrow(2, obj);
                    }
                    break;
                case MSG_LOAD_AVATAR:
                    ImageLoader.getInstance().displayImage(avatarUrl, cvAvatar, ImageLoaderUtils.getGrayImageOption());
                    break;
            }
        }
    };

    void shareGrow(int type, BabyGrow obj) {
        // A new list is made on each call; an empty image_urls leaves it empty, otherwise it gets
        // one entry per ';'-separated URL.
        imageUrls = new ArrayList<>();
        if (!"".equals(obj.getImage_urls())) {
            String[] imageArr = obj.getImage_urls().split(";");
            for (int i = 0; i < imageArr.length; i++) {
                imageUrls.add(imageArr[i]);
            }
        }
        // For an item with id 15 this gives type=2&id=15, which is converted to UTF-8 bytes,
        // Base64 encoded and appended as the link's query string.
        shareParams = "type=" + String.valueOf(type) + "&id=" + String.valueOf(obj.getId());
        try {
            String link = "http://www.growth-share.example/share/share.html?" + Base64Utils.encode(shareParams.getBytes("utf-8"));
            ShareDialog.shareLink(link, "宝贝成长册","我分享一个成长足迹").show(getSupportFragmentManager(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteGrow(BabyGrow growItem) {
        // Sends the item's id along with the account's role type and id; the caller has already
        // removed the row from the adapter.
        ApiRequests.deleteGrow(growItem.getId(),account.getRoleType(),account.getId(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissLoadingDialog();
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject json = new JSONObject(result.data.toString());
                        // Both outcomes show the server's resultDesc.
                        if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                            ToastUtil.t(json.getString("resultDesc"));
                        } else {
                            ToastUtil.t(json.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * type is MSG_REFRESH or MSG_LOAD_MORE and is reused as the code of the result message.
     */
    private void loadGrows(final int type) {
        // Without an account the load is treated as failed, so the list's spinners still stop and
        // a load-more page is rolled back.
        if (account == null) {
            onLoadFailed(type);
            return;
        }
        // pageIndex is read at this point, after requestPage has already set or advanced it.
        ApiRequests.queryFootPrint(account.getBaby_id(),3, pageIndex,
                account.getId(), PAGE_SIZE, new ResultCallback() {

                    @Override
                    public void onResult(ApiResult result) {
                        dismissLoadingDialog();
                        if (result.resultCode == ApiResult.SUCCESS) {
                            try {
                                JSONObject json = new JSONObject(result.data.toString());
                                if (ResultUtils.isSuccess(json.getString("resultCode"))) {
                                    // Expects data to be an array of date groups, each with a date
                                    // and a content array of entries carrying id, image_urls,
                                    // date, description and show_type; any missing key throws and
                                    // is handled as a failed load.
                                    JSONArray jsonArray=json.getJSONArray("data");
                                    growModel=new BabyGrowModel();
                                    ArrayList<BabyGrowContent> contentList = new ArrayList<>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        JSONArray jsonArray1=jsonObject.getJSONArray("content");
                                        BabyGrowContent grow=new BabyGrowContent();
                                        ArrayList<BabyGrow> arrayList=new ArrayList();
                                        for(int x=0;x<jsonArray1.length();x++){
                                            JSONObject object=jsonArray1.getJSONObject(x);
                                            BabyGrow babyGrow=new BabyGrow();
                                            babyGrow.setId(object.getInt("id"));
                                            babyGrow.setImage_urls(object.getString("image_urls"));
                                            babyGrow.setDate(object.getString("date"));
                                            babyGrow.setDescription(object.getString("description"));
                                            babyGrow.setShow_type(object.getInt("show_type"));
                                            arrayList.add(babyGrow);
                                        }
                                        grow.setDate(jsonObject.getString("date"));
                                        grow.setBabyGrows(arrayList);
                                        contentList.add(grow);
                                    }
                                    // The paging fields are read from the top level of the reply,
                                    // beside data.
                                    growModel.setCurrentPage(json.getInt("currentPage"));
                                    growModel.setHasNextPage(json.getBoolean("hasNextPage"));
                                    growModel.setTotalCount(json.getInt("totalCount"));
                                    growModel.setPageCount(json.getInt("pageCount"));
                                    growModel.setData(contentList);
                                    // growModel is complete before this post, because handler2
                                    // reads hasNextPage from it.
                                    handler2.sendMessage(handler2.obtainMessage(type, contentList));
                                } else {
                                    // A non-success code shows the server's message and then takes
                                    // the same failure path as a network error.
                                    ToastUtil.t(json.getString("resultDesc"));
                                    onLoadFailed(type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoadFailed(type);
                            }
                        } else {
                            onLoadFailed(type);
                        }
                    }

                });
    }

    private void onLoadFailed(int type) {
        // Only a load-more advance is undone, so a retry asks for the same page again; for
        // example, a failed request for page 3 sets pageIndex back to 2. A failed refresh keeps
        // pageIndex at 1.
        if (type == MSG_LOAD_MORE) {
            pageIndex = pageIndex - 1;
        }
        // Goes through handler2 so the list views are touched on the handler's thread.
        handler2.sendEmptyMessage(MSG_STOP_LOADING);
    }

    private void stopLoading() {
        // Both spinners are stopped because either gesture may be in progress, and the refresh
        // time label is updated even after a failure.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(DateUtils.getCurrentTime());
    }

    private void dismissConfirmDialog() {
        // Guards against dismissing before the dialog exists or after it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void requestPage(int type) {
        // Type values other than MSG_REFRESH and MSG_LOAD_MORE do nothing.
        if (type == MSG_REFRESH) {
            // A refresh always starts over at the first page.
            pageIndex = 1;
            loadGrows(type);
        } else if(type==MSG_LOAD_MORE){
            // Advances before the request. For example, after page 1 a pull-up asks for page 2,
            // and the counter is moved back if that request fails.
            pageIndex = pageIndex + 1;
            loadGrows(type);
        }
    }

    @Override
    public void onRefresh() {
        requestPage(MSG_REFRESH);
    }

    @Override
    public void onLoadMore() {
        requestPage(MSG_LOAD_MORE);
    }
}
