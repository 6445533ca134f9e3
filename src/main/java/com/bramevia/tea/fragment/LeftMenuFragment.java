/*
 * Left side menu that only supplies its layout; content setup, data loading and click handling are
 * left empty.
 */
package com.bramevia.tea.fragment;

import android.view.View;

import com.bramevia.tea.R;

public class LeftMenuFragment extends BaseTitleFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragement_left_menu;
    }

    @Override
    void setupContent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
