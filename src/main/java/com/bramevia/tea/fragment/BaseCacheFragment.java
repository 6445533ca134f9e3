/*
 * Base for fragments that inflate the layout from getLayoutId, bind their annotated views with
 * ButterKnife, and then call initData from onViewCreated, so subclasses can use their bound fields
 * inside initData.
 */
package com.bramevia.tea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseCacheFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, when the view exists and its fields are bound.
        initData();
    }
    protected abstract void initData();

    protected abstract int getLayoutId();
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
