// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): an image to share,
// kept in plain fields. The source is the drawable id, File, Bitmap or URL it was made from.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public final Context context;
    public final Object source;
    public String title;
    public String description;

    public UMImage(Context context, int drawableRes) {
        this(context, (Object) drawableRes);
    }

    public UMImage(Context context, File file) {
        this(context, (Object) file);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, (Object) bitmap);
    }

    public UMImage(Context context, String url) {
        this(context, (Object) url);
    }

    private UMImage(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
