/*
 * Screen of tabbed content pages. It asks the knowledge API for the tab list of the current
 * account's role, and when at least one tab returns, it builds a pager of fragments and links the
 * tab strip to it. Each tab's typeId picks its page: 1 gives a ReadingFragment, 2 a VideoFragment,
 * and any other value a KnowledgeFragment built from the tab itself.
 */
package com.bramevia.tea.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.base.LazyFragment;
import com.bramevia.tea.fragment.KnowledgeFragment;
import com.bramevia.tea.fragment.ReadingFragment;
import com.bramevia.tea.fragment.VideoFragment;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.Tab;
import com.bramevia.tea.models.TabListResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildRearingActivity extends BaseTitleActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_child_rearing;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(R.string.baby_konwledge);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        // Keeps up to ten pages on each side of the current one alive. With eleven tabs or fewer,
        // every page stays within range from any position, so switching tabs does not recreate
        // page views.
        viewPager.setOffscreenPageLimit(10);

        Map<String, Object> paramsMap = new HashMap<>();
        // The request is keyed by the current account's roleType and id.
        Account account = ClientApplication.getInstance().getAccount();
        paramsMap.put("roleType", account.getRoleType());
        paramsMap.put("roleId", account.getId());
        addDisposable(RetrofitClient.knowledgeApi().knowledgeTabList(paramsMap)
                .compose(RetrofitClient.handleResult())
                .subscribeWith(new ErrorToastObserver<TabListResp>(this){
                    @Override
                    public void onSuccess(TabListResp result) {
                        List<Tab> types = result.getTypes();
                        // With a null or empty list no adapter is set, and the pager and tab strip
                        // stay empty.
                        if(types != null && types.size() > 0){
                            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), types));
                            // This is called after setAdapter so the tab strip takes its titles
                            // from the adapter's getPageTitle.
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    }
                }));
    }

    /**
     * Static, so it holds no reference to the activity. titles and fragments are parallel arrays
     * in the server's tab order, with index i belonging to tab i.
     */
    private static final class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        /**
         * All fragments are created up front in the constructor, so getItem returns the same
         * instance for a given position every time.
         */
        private LazyFragment[] fragments;

        public TabPagerAdapter(FragmentManager fm, List<Tab> tabList) {
            super(fm);

            int size = tabList.size();
            titles = new String[size];
            fragments = new LazyFragment[size];
            for(int i = 0; i < size; i++){
                Tab tab = tabList.get(i);
                titles[i] = tab.getTypeName();
                // typeId is compared against long constants. For example, a tab with typeId 3
                // falls through to the else branch and gets KnowledgeFragment.newInstance(tab).
                if(tab.getTypeId() == 1L){
                    // 阅读
                    fragments[i] = new ReadingFragment();
                }else if(tab.getTypeId() == 2L){
                    // 视频
                    fragments[i] = new VideoFragment();
                }else{
                    // 知识
                    fragments[i] = KnowledgeFragment.newInstance(tab);
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The count equals the tab list size, which is at least one because onSuccess skips
            // empty lists.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
