package com.bramevia.tea.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Access to Universal Image Loader and the display options the screens share.
 */
public class ImageLoaderUtils {

    /**
     * Placeholder colours: mid grey behind avatars and small pictures, a light warm grey behind
     * photos, both shown while loading, for an empty address and when loading fails.
     */
    private static final int GRAY_PLACEHOLDER = 0xFFBDBDBD;
    private static final int PHOTO_PLACEHOLDER = 0xFFE8E4DC;

    private static final DisplayImageOptions GRAY_IMAGE_OPTION = buildOptions(GRAY_PLACEHOLDER);
    private static final DisplayImageOptions PHOTO_IMAGE_OPTION = buildOptions(PHOTO_PLACEHOLDER);

    /**
     * The app's image loader. ClientApplication initialises it with the app's configuration, so
     * this does not initialise it again: ImageLoader keeps the first configuration it is given.
     */
    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getGrayImageOption() {
        return GRAY_IMAGE_OPTION;
    }

    public static DisplayImageOptions getPhotoImageOption() {
        return PHOTO_IMAGE_OPTION;
    }

    /**
     * Cached in memory and on disk, with one solid colour for loading, empty and failed images.
     */
    private static DisplayImageOptions buildOptions(int placeholderColor) {
        ColorDrawable placeholder = new ColorDrawable(placeholderColor);
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
