/*
 * Activity base with a shared title bar. onCreate sets the subclass layout, binds the back, menu
 * icon, menu text and spinner views, then calls the subclass's initViewById, initValue and
 * initActionBarTitle in that order. Back finishes the activity, and either menu view calls
 * doAction. The spinner is visible only when AppFlavor.isTeacherApk is true.
 */
package com.bramevia.tea.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.app.AppFlavor;

public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;

    public TextView titleName;

    public ImageView menuButton;

    public TextView menuTextView;

    public TextView spinnerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. Every layout used must contain
        // all five title ids, because initViews calls methods on each lookup result without null
        // checks.
        setContentView(getContentView());
        initViews();
        initViewById();
        initValue();
        initActionBarTitle();
    }

    public abstract int getContentView();

    public abstract void initActionBarTitle();

    public abstract void initViewById();

    public abstract void initValue();

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        titleName = (TextView) findViewById(R.id.title_name);
        menuButton = (ImageView) findViewById(R.id.iv_title_menu);
        menuTextView = (TextView) findViewById(R.id.title_menu);
        spinnerView = (TextView) findViewById(R.id.tv_spinner);

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        // The menu icon starts hidden; a subclass must make it visible before it can be clicked.
        menuButton.setVisibility(View.GONE);
        menuTextView.setOnClickListener(this);
        spinnerView.setOnClickListener(this);

        if (AppFlavor.isTeacherApk()) {
            spinnerView.setVisibility(View.VISIBLE);
        } else {
            spinnerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Spinner clicks reach this switch but match no case, so a subclass must override onClick
        // to handle them.
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_title_menu:
                doAction();
                break;
            case R.id.title_menu:
                doAction();
                break;
        }
    }

    /**
     * Empty by default; override it to react to either menu view.
     */
    public void doAction(){}

}
