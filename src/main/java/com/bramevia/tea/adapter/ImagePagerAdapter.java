/*
 * Pages through a fixed array of drawable resource ids. It creates a full-size, center-cropped
 * ImageView for each page when the ViewPager asks for one, and removes it when the page is
 * destroyed.
 */
package com.bramevia.tea.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {

    private int[] imgIds;

    public ImagePagerAdapter(int[] imgIds) {
        this.imgIds = imgIds;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return imgIds != null ? imgIds.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(imgIds[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

}
