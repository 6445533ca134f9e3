/*
 * Shows a three-image welcome pager with a row of indicator dots and an enter button that opens
 * LoginActivity. Page scrolls and dot taps both go through selectIndicator, which keeps
 * currentPage and the dot states in step. The dot for the current page is the one set disabled,
 * and every other dot stays enabled. The enter button is visible only while the pager reports page
 * index 2, the last of the three images.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramevia.tea.R;
import com.bramevia.tea.adapter.ImagePagerAdapter;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.base.BaseActivity;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	// 装ImageView数组
	private ImageView[] indicators;

	private static final int pageImages[] = { R.drawable.welcom_on_line,
			R.drawable.welcom_kq, R.drawable.welcom_state };
	private ImagePagerAdapter adapter;
	private ViewPager viewPager;

	private Button enterButton;
	
	/**
	 * Index of the page whose dot is currently disabled; selectIndicator reads it to re-enable the
	 * old dot before moving it.
	 */
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentStatusBar();
		setContentView(R.layout.activity_welcome);

		enterButton = (Button) findViewById(R.id.button);
		viewPager = (ViewPager) findViewById(R.id.vp_wel);

		adapter = new ImagePagerAdapter(pageImages);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		// Runs after setContentView and the adapter setup because it looks up the dot views from
		// the inflated layout.
		initIndicators();

		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent);
				ActivityStack.finish(LoginActivity.class);
				finish();
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		// 实例化指示灯数组
		indicators = new ImageView[pageImages.length];
		// 初始化指示灯数组并添加监听器
		for (int i = 0; i < pageImages.length; i++) {
			// 从布局文件中取得指示灯
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			// Every dot starts enabled; after the loop only page 0's dot is disabled to mark it as
			// current.
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			// The tag carries the dot's page index, which onClick reads back as an Integer.
			indicators[i].setTag(i);

		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	/**
	 * 切换到指定页面
	 * 
	 * @param position
	 */
	private void goToPage(int position) {
		// 判断position是否合法
		if (position < 0 || position >= pageImages.length)
			return;

		viewPager.setCurrentItem(position);
	}

	/**
	 * 选中指示灯
	 * 
	 * @param position
	 */
	private void selectIndicator(int position) {
		// 判断索引是否合法
		if (position < 0 || position > pageImages.length - 1 || currentPage == position)
			return;

		// 选中当前页的指示灯，取消选中原来页面的指示灯
		indicators[position].setEnabled(false);
		// The guard above has already ruled out position == currentPage, so this re-enables a
		// different dot than the one just disabled.
		indicators[currentPage].setEnabled(true);

		// Updated last so the line above still refers to the old page.
		currentPage = position;
	}

	/**
	 * 页面在滑动过程中执行的方法
	 * 
	 * @param position 当前页位置
	 * @param offset 如果有第二页，即离第一页的距离/屏幕宽度，否则为0
	 * @param offsetPixels 如果有第二页，即离第一页的距离，否则为0
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// 让当前位置的指示灯选中
		selectIndicator(position);
		// ViewPager reports the first visible page as position, so during a swipe from page 1 to
		// page 2 this stays 1 until page 2 fills the screen.
		if (position == 2) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 当页面切换时调用的方法，参数为切换后的页面索引
	 */
	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * selectIndicator ignores a position equal to currentPage, so calling it after goToPage does
	 * nothing if the scroll has already selected that dot.
	 */
	@Override
	public void onClick(View v) {
		// 当点击指示灯时，切换到指定的页面，选中当前页的指示灯，取消选中原来页面的指示灯
		int i = (Integer) v.getTag();
		// 切换到指定页面
		goToPage(i);
		// 选中当前页的指示灯
		selectIndicator(i);
	}

}
