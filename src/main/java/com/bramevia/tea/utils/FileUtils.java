package com.bramevia.tea.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.bramevia.tea.app.ClientApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files on the SD card: folders, saved pictures and downloads.
 */
public class FileUtils {

    private static final int JPEG_QUALITY = 90;

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root of the SD card, without a trailing "/", or null when no card is mounted.
     */
    public static String getSDPath() {
        if (hasSdcard()) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    /**
     * Makes the folder and any missing parents. True when the folder exists afterwards.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    /**
     * Saves the bitmap as a JPEG named fileName in the picture cache folder
     * (ClientApplication.picsPath), which it creates when missing, and returns the file's path.
     * Failing to write throws, so callers saving several pictures stop at the first failure.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        createDir(ClientApplication.picsPath);
        File file = new File(ClientApplication.picsPath, fileName);
        writeJpeg(bitmap, file);
        return file.getPath();
    }

    /**
     * Saves the bitmap as a JPEG at path. False when it cannot be written, e.g. when the folder
     * does not exist.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        try {
            writeJpeg(bitmap, new File(path));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes bytes to the file at path, replacing it. False when it cannot be written.
     */
    public static boolean saveToFile(String path, byte[] bytes) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return false;
    }

    /**
     * Downloads url with a GET and returns the whole body. Runs on the calling thread, so callers
     * use a worker thread.
     */
    public static byte[] getNetFile(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        InputStream in = null;
        try {
            in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                body.write(buffer, 0, length);
            }
            return body.toByteArray();
        } finally {
            closeQuietly(in);
            conn.disconnect();
        }
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
