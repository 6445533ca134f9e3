/*
 * Adds a shared title bar to content fragments: once the view exists it looks up the back button,
 * title text, menu icon, menu text and spinner text by id, then calls the subclass's setupContent
 * so it can fill them. Back-button clicks finish the host activity, and menu-icon clicks go to
 * onTitleMenuClick, which does nothing unless overridden.
 */
package com.bramevia.tea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;

public abstract class BaseTitleFragment extends BaseCacheFragment implements View.OnClickListener {

    public TextView titleName, spinnerText, menuText;
    public ImageView menuIcon, backButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleViews();
    }


    void onTitleMenuClick() {
    }

    abstract void setupContent();

    private void initTitleViews() {
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        titleName = (TextView) findViewById(R.id.title_name);
        menuIcon = (ImageView) findViewById(R.id.iv_title_menu);
        menuText = (TextView) findViewById(R.id.title_menu);
        spinnerText = (TextView) findViewById(R.id.tv_spinner);
        setupContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                getActivity().finish();
                break;
            case R.id.iv_title_menu:
                onTitleMenuClick();
                break;
            default:
                break;
        }

    }
}
