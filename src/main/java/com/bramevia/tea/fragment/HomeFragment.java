/*
 * Shows a home screen with a banner carousel, a clickable school-info view and a three-column grid
 * of feature tiles, each of which opens another screen. onCreateView binds the annotated views and
 * starts an asynchronous banner request. initData wires the click listener and fills the grid with
 * a tile list that depends on whether the build is the teacher or the parent flavor. The banner
 * reply fills bannerImages and then configures and starts the carousel, unless the views have been
 * unbound by then. Tile taps are mapped by each item's type number to a target activity in
 * FuncViewHolder.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anenn.core.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.bramevia.tea.R;
import com.bramevia.tea.activity.BabyDietActivity;
import com.bramevia.tea.activity.BabyGrowActivity;
import com.bramevia.tea.activity.BabyOnLineActivity;
import com.bramevia.tea.activity.BabyPicsActivity;
import com.bramevia.tea.activity.BabyStateActivity;
import com.bramevia.tea.activity.ChildRearingActivity;
import com.bramevia.tea.activity.ClassExerciseActivity;
import com.bramevia.tea.activity.ClassNoticActivity;
import com.bramevia.tea.activity.CourseActivity;
import com.bramevia.tea.activity.LeaveaMsgActivity;
import com.bramevia.tea.activity.SchoolBusLocationActivity;
import com.bramevia.tea.activity.SchoolInfoActivity;
import com.bramevia.tea.activity.SchoolNewsActivity;
import com.bramevia.tea.activity.WebActivity;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.BannerData;
import com.bramevia.tea.models.HomeFuncItem;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.GlideImageLoader;
import com.bramevia.tea.api.ResultUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseCacheFragment {

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Bound to the view with id iv_tax_appointment; initData makes a tap on it open
     * SchoolInfoActivity.
     */
    @BindView(R.id.iv_tax_appointment)
    TextView ivSchoolInfo;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Image paths for the current banner load; each loadBanners call replaces it, and its identity
     * tells a callback whether its reply is still current.
     */
    private List<String> bannerImages;
    /**
     * Set in onCreateView; onDestroyView uses it to null the bound fields, which initBanner then
     * sees as banner == null.
     */
    Unbinder binder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_home;
    }

    @Override
    protected void initData() {
        ivSchoolInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SchoolInfoActivity.class);
                startActivity(intent);
            }
        });

        // Each tile holds a title, an icon and a type; the type, not the list position, picks the
        // screen in FuncViewHolder. If neither flavor matches, the list stays empty and the grid
        // shows no tiles.
        List<HomeFuncItem> data = new ArrayList<>();
        if (AppFlavor.isTeacherApk()) {
            data.add(new HomeFuncItem(R.string.baby_state, R.drawable.item_dongtai, 0));
            data.add(new HomeFuncItem(R.string.baby_online, R.drawable.item_baby_online, 1));
            data.add(new HomeFuncItem(R.string.baby_food, R.drawable.item_yinsi, 2));
            data.add(new HomeFuncItem(R.string.baby_curr, R.drawable.item_kecheng, 3));
            data.add(new HomeFuncItem(R.string.baby_news, R.drawable.item_news, 4));
            data.add(new HomeFuncItem(R.string.baby_park, R.drawable.item_leyuan, 5));
            data.add(new HomeFuncItem(R.string.baby_sport, R.drawable.item_bjhd, 6));
            data.add(new HomeFuncItem(R.string.baby_homework, R.drawable.item_bjzy, 7));
            data.add(new HomeFuncItem(R.string.baby_notice, R.drawable.item_notice, 8));
            data.add(new HomeFuncItem(R.string.baby_konwledge, R.drawable.item_yezs, 9));
            data.add(new HomeFuncItem(R.string.baby_photo, R.drawable.item_bjpt, 10));
            data.add(new HomeFuncItem(R.string.baby_leave_message, R.drawable.item_message, 11));
            data.add(new HomeFuncItem(R.string.school_bus_location, R.drawable.ic_school_bus, 13));
        } else if (AppFlavor.isParentApk()) {
            data.add(new HomeFuncItem(R.string.baby_state, R.drawable.item_dongtai, 0));
            data.add(new HomeFuncItem(R.string.baby_grow, R.drawable.item_baby_grow, 12));
            data.add(new HomeFuncItem(R.string.baby_food, R.drawable.item_yinsi, 2));
            data.add(new HomeFuncItem(R.string.baby_curr, R.drawable.item_kecheng, 3));
            data.add(new HomeFuncItem(R.string.baby_news, R.drawable.item_news, 4));
            data.add(new HomeFuncItem(R.string.baby_park, R.drawable.item_leyuan, 5));
            data.add(new HomeFuncItem(R.string.baby_sport, R.drawable.item_bjhd, 6));
            data.add(new HomeFuncItem(R.string.baby_homework, R.drawable.item_bjzy, 7));
            data.add(new HomeFuncItem(R.string.baby_notice, R.drawable.item_notice, 8));
            data.add(new HomeFuncItem(R.string.baby_konwledge, R.drawable.item_yezs, 9));
            data.add(new HomeFuncItem(R.string.baby_photo, R.drawable.item_bjpt, 10));
            data.add(new HomeFuncItem(R.string.baby_leave_message, R.drawable.item_message, 11));
            data.add(new HomeFuncItem(R.string.school_bus_location, R.drawable.ic_school_bus, 13));
        }
        FuncAdapter adapter = new FuncAdapter();

        // Span count 3: the 13 tiles fill rows of 3, 3, 3, 3 and 1, five rows in all.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // setData copies the items into the adapter's own list, so later changes to data do not
        // reach the grid.
        adapter.setData(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view returned by the superclass, so it comes after that call; the
        // banner request starts only once the banner field is set.
        binder = ButterKnife.bind(this, rootView);

        loadBanners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls banner, ivSchoolInfo and rv; a banner reply that arrives after this
        // stops at initBanner's null check.
        binder.unbind();
    }

    private void loadBanners() {
        // A fresh list per load; a reply is ignored once a later load has replaced this list.
        final List<String> images = new ArrayList<>();
        bannerImages = images;
        ApiRequests.queryBanner(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (bannerImages != images)
                    return;
                // Success is checked at two levels: the transport result code first, then the
                // resultCode string inside the JSON body, tested by ResultUtils. A body-level
                // failure shows its resultDesc as a toast.
                if (apiResult.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(apiResult.data.toString());
                        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                            // The same text is parsed a second time, now by Gson into BannerData,
                            // and each entry's image path is appended in reply order.
                            BannerData data = new Gson().fromJson(apiResult.data.toString(), BannerData.class);
                            for (BannerData.DataBean bean : data.getData()) {
                                bannerImages.add(bean.getImagePath());
                            }
                            initBanner();
                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initBanner() {
        // The reply can arrive after onDestroyView has unbound the views, which leaves banner
        // null.
        if (banner == null)
            return;
        //设置banner样式
        banner.setBannerStyle(1)
                .setIndicatorGravity(7)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.Default)
                .setImages(bannerImages)
                .setDelayTime(3000)
                .isAutoPlay(true)
                .start();
    }

    /**
     * Owns its own item list; setData replaces the contents and redraws every tile.
     */
    private static final class FuncAdapter extends RecyclerView.Adapter<FuncViewHolder> {
        private List<HomeFuncItem> items = new ArrayList<>();

        public void setData(List<HomeFuncItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_home_func, parent, false);
            // Each holder gets the adapter's live list, so its click handler can look up the item
            // at the holder's current position rather than the one it was created for.
            return new FuncViewHolder(itemView, items);
        }

        @Override
        public void onBindViewHolder(FuncViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class FuncViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public FuncViewHolder(View itemView, final List<HomeFuncItem> data) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            title = (TextView) itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current position, so a recycled holder
                    // resolves to the item it now shows. For example, the second tile of the
                    // parent list has type 12 and opens BabyGrowActivity.
                    int type = data.get(getAdapterPosition()).getType();
                    Intent intent = null;
                    switch (type) {
                        case 0:
                            intent = new Intent(v.getContext(), BabyStateActivity.class);
                            break;
                        case 1:
                            intent = new Intent(v.getContext(), BabyOnLineActivity.class);
                            break;
                        case 2:
                            intent = new Intent(v.getContext(), BabyDietActivity.class);
                            break;
                        case 3:
                            intent = new Intent(v.getContext(), CourseActivity.class);
                            break;
                        case 4:
                            intent = new Intent(v.getContext(), SchoolNewsActivity.class);
                            // SchoolNewsActivity serves types 4, 7 and, in teacher builds, 8,
                            // which it tells apart by the nhn extra: 1, 2 or 3.
                            intent.putExtra("nhn", 1);
                            break;
                        case 5:

                            // Opens a fixed web page in WebActivity, titled with the tile's own
                            // label.
                            intent = new Intent(v.getContext(), WebActivity.class);
                            intent.putExtra("url", "http://www.4399er.com/");
                            intent.putExtra("title", v.getContext().getString(R.string.baby_park));
                            break;
                        case 6:
                            intent = new Intent(v.getContext(), ClassExerciseActivity.class);
                            break;
                        case 7:
                            intent = new Intent(v.getContext(), SchoolNewsActivity.class);
                            intent.putExtra("nhn", 2);
                            break;
                        case 8:
                            // Type 8 goes to SchoolNewsActivity in teacher builds and to
                            // ClassNoticActivity in parent builds; both receive nhn 3.
                            if (AppFlavor.isTeacherApk()) {
                                intent = new Intent(v.getContext(), SchoolNewsActivity.class);
                            } else if (AppFlavor.isParentApk()) {
                                intent = new Intent(v.getContext(), ClassNoticActivity.class);
                            }
                            intent.putExtra("nhn", 3);
                            break;
                        case 9:
                            intent = new Intent(v.getContext(), ChildRearingActivity.class);
                            break;
                        case 10:
                            intent = new Intent(v.getContext(), BabyPicsActivity.class);
                            break;
                        case 11:
                            intent = new Intent(v.getContext(), LeaveaMsgActivity.class);
                            break;
                        case 12:
                            intent = new Intent(v.getContext(), BabyGrowActivity.class);
                            break;
                        case 13:
                            intent = new Intent(v.getContext(), SchoolBusLocationActivity.class);
                            break;
                    }
                    // A type outside 0 to 13 leaves intent null, and the tap does nothing.
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        /**
         * Runs on every bind, so a recycled holder shows the title and icon of its current item.
         */
        public void bind(HomeFuncItem item) {
            title.setText(item.getTitle());
            icon.setImageResource(item.getIcon());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page session under this label; onPause ends the same label, so the
        // two strings must match.
        MobclickAgent.onPageStart("主页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页");
    }
}
