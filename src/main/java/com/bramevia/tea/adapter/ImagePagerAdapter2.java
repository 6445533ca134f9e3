/*
 * Supplies a ViewPager with one ImageNewsDetailFragment per image address, passing each page its
 * own address, the whole list and its position. Because this is a state pager adapter, it may
 * destroy off-screen fragments and rebuild them later through getItem.
 */
package com.bramevia.tea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bramevia.tea.fragment.ImageNewsDetailFragment;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends android.support.v4.app.FragmentStatePagerAdapter {

    public ArrayList<String> imageUrls;

    public ImagePagerAdapter2(FragmentManager fm, ArrayList<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        String imageUrl = imageUrls.get(position);
        return ImageNewsDetailFragment.newInstance(imageUrl, imageUrls, position);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }
}
