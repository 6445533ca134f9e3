/*
 * Hosts two tab fragments, reading and video, in R.id.id_content and switches between them with
 * two buttons, plus a back area that closes the activity. The disabled button marks the active
 * tab. setIndexSelected hides the current fragment, adds the target on first use and shows it, and
 * sets the user-visible hint on both.
 */
package com.bramevia.tea.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.fragment.ReadingFragment;
import com.bramevia.tea.fragment.VideoFragment;

public class ZaoWanCourseActivity extends BaseActivity implements View.OnClickListener {

	private Button groupButton, allButton;

	/**
	 * Index into fragments of the tab shown; it starts at 0, the reading fragment that
	 * initFragments adds directly.
	 */
	public int currentIndex;
	public Fragment[] fragments = null;
	private ReadingFragment readingFragment = new ReadingFragment();// 图文
	private VideoFragment videoFragment = new VideoFragment();// 视屏
	RelativeLayout backLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_zao_wan_course);

		initViews();

	}

	private void initViews() {
		groupButton = (Button) findViewById(R.id.constact_group);
		allButton = (Button) findViewById(R.id.constact_all);

		groupButton.setOnClickListener(this);
		// performClick runs onClick before initFragments; because currentIndex is already 0,
		// setIndexSelected(0) returns before it touches the still-null fragments array, and the
		// click only disables groupButton.
		groupButton.performClick();
		allButton.setOnClickListener(this);

		backLayout = (RelativeLayout) findViewById(R.id.imge_back);
		backLayout.setOnClickListener(this);

		initFragments();
	}

	private void initFragments() {
		// 添加显示第一个fragment
		fragments = new Fragment[] { readingFragment, videoFragment };
		// Only the reading fragment is added here; the video fragment is added by setIndexSelected
		// the first time tab 1 is chosen.
		getSupportFragmentManager().beginTransaction().add(R.id.id_content, readingFragment).commit();
		// Returns at once, since currentIndex is already 0.
		setIndexSelected(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.constact_group:
			if (groupButton.isEnabled()) {
				groupButton.setEnabled(false);
				allButton.setEnabled(true);
			}
			setIndexSelected(0);
			break;
		case R.id.constact_all:
			if (allButton.isEnabled()) {
				groupButton.setEnabled(true);
				allButton.setEnabled(false);
			}
			setIndexSelected(1);
			break;
		case R.id.imge_back:
			ZaoWanCourseActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	public void setIndexSelected(int index) {
		// Reselecting the active tab does nothing, so a fragment is never hidden and shown in one
		// transaction.
		if (currentIndex == index) {
			return;
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// The tabs load, pause and hide the reading popup by their visible hint, as in a pager.
		fragments[currentIndex].setUserVisibleHint(false);
		fragments[index].setUserVisibleHint(true);
		// 隐藏
		ft.hide(fragments[currentIndex]);
		// 判断是否添加
		if (!fragments[index].isAdded()) {
			// The isAdded check keeps a fragment from being added to the container a second time.
			ft.add(R.id.id_content, fragments[index]).show(fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		currentIndex = index;
	}
}
