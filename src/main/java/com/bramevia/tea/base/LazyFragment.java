/*
 * Fragment base that delays initView until the view exists and the fragment may load. onCreateView
 * sets isViewCreated. isLoaded is set either in onCreateView, when initData returns false, or on
 * the first visible hint. Whichever event completes the pair calls initView once. For example,
 * when initData returns true, onCreateView leaves isLoaded false, and a later
 * setUserVisibleHint(true) runs initView with a null bundle.
 */
package com.bramevia.tea.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bramevia.tea.fragment.BaseFragment;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isLoaded = false;
    protected boolean isViewCreated = false;
    protected boolean isInitialized = false;
    private View rootView;

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //为true不一定代表已经调用了onCreateView
        if (isVisibleToUser && !isLoaded) {
            // Set before loadIfReady and never reset, so later visible hints do not initialise
            // again.
            isLoaded = true;
            //可见时加载数据
            loadIfReady(null);
        }
    }

    /**
     * Reached from both the visibility path and the view-creation path; initView runs only once
     * both flags are true.
     */
    private void loadIfReady(Bundle savedInstanceState) {
        //isViewCreated 代表调用了onCreateView, isLoaded 表示可见
        if (isViewCreated && isLoaded) {
            initView(rootView, savedInstanceState);
            isInitialized = true;
        }
    }

    //返回true则延迟到可见时才初始化
    protected boolean initData() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        isViewCreated = true;
        //不需要延迟加载的Fragment直接初始化
        if (!initData()) {
            // No deferral requested, so the fragment counts as loadable as soon as its view
            // exists.
            isLoaded = true;
        }
        loadIfReady(savedInstanceState);
        return rootView;
    }


    protected abstract void initView(View view, Bundle savedInstanceState);
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页面标题
     */
    public String getTitle() {
        return "";
    }

}
