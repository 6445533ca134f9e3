/*
 * Shows a swipeable full-screen preview of a list of image paths, opening at a given index. The
 * launching intent supplies the list under EXTRA_URLS and the start index under EXTRA_INDEX, and
 * each page is an ImageDetailFragment built from one path. The current page is saved when the
 * activity is destroyed and takes precedence over the intent's index on recreation. A text
 * indicator shows the current position and the total.
 */
package com.bramevia.tea.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.fragment.ImageDetailFragment;
import com.bramevia.tea.view.HackyViewPager;

import java.util.ArrayList;

public class PreviewPicActivity extends FragmentActivity {

	public static final String EXTRA_URLS = "image_urls";
	public static final String EXTRA_INDEX = "image_index";

	private TextView indicator;

	private HackyViewPager pager;

	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	private int currentPosition;
	private ArrayList<String> imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);

		// Defaults to the first image when no index is passed.
		currentPosition = this.getIntent().getIntExtra(EXTRA_INDEX, 0);
		imageUrls = this.getIntent().getStringArrayListExtra(EXTRA_URLS);

		pager = (HackyViewPager) findViewById(R.id.hvp_pager);
		PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator is one-based: start index 2 of 5 images formats with 3 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, currentPosition + 1,
				pager.getAdapter().getCount());
		indicator.setText(text);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// onPageScrolled passes the leftmost visible page, so during a swipe the number
				// follows that page.
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter()
						.getCount());

				indicator.setText(text);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// A saved position overrides the intent's index after recreation.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
		}

		pager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	private class PreviewPagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> imageUrls;

		public PreviewPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			this.imageUrls = urls;
		}

		@Override
		public Fragment getItem(int position) {
			String url = this.imageUrls.get(position);
			return ImageDetailFragment.newInstance(url);
		}

		@Override
		public int getCount() {
			// A missing extra gives a null list and therefore zero pages.
			return imageUrls == null ? 0 : imageUrls.size();
		}

	}
}
