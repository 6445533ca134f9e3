package com.bramevia.tea.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding and scaling of pictures, so that photos from the camera or gallery fit in memory and
 * upload quickly.
 */
public class BitmapUtils {

    /**
     * The bounds that pictures are reduced to before they are saved for upload, the same 480 x 800
     * that the image loader's memory cache uses.
     */
    private static final int COMPRESS_WIDTH = 480;
    private static final int COMPRESS_HEIGHT = 800;

    /**
     * Decodes the picture at path at a reduced size for upload. See decodeBitmapFromPath.
     */
    public static Bitmap compressImageFromFile(String path) {
        return decodeBitmapFromPath(path, COMPRESS_WIDTH, COMPRESS_HEIGHT);
    }

    /**
     * Decodes the file at path, skipping pixels in steps of a power of two while the result stays
     * at least reqWidth x reqHeight. A 4000 x 3000 photo asked for 480 x 800 is decoded at 1000 x
     * 750 (step 4). Returns null when the file is not a picture.
     */
    public static Bitmap decodeBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the bitmap to exactly newWidth x newHeight, with filtering.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
