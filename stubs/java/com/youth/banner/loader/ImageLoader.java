// Stand-in for the banner library (com.youth.banner, not served by any registry): what Banner
// uses to put one image (a URL, path or other source the app gives) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
