/*
 * LazyFragment whose subclasses call bindRefreshLayout, typically from initView, so that
 * swipe-to-refresh gestures reach their abstract onRefresh. Without that call, this class never
 * invokes onRefresh.
 */
package com.bramevia.tea.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 支持下拉刷新的LazyFragment
 */
public abstract class TimelineFragment extends LazyFragment {

    private SwipeRefreshLayout refreshLayout;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void bindRefreshLayout(SwipeRefreshLayout srf){
        refreshLayout = srf;
        // 设置监听事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The qualified call reaches the fragment's method instead of recursing into the
                // listener's own onRefresh.
                TimelineFragment.this.onRefresh();
            }
        });
    }

    protected abstract void onRefresh();
    
}
