package com.bramevia.tea.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the home banner's pictures with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * path is one entry of the banner's image list, e.g. a picture's URL.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
