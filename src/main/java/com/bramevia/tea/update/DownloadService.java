/*
 * Downloads a file on the IntentService worker thread and hands it to the package installer.
 * onHandleIntent reads the address from the KEY_URL extra and does a GET into the cache directory,
 * naming the file after the last path segment. Progress is shown in one notification with a fixed
 * id, refreshed through updateProgress only when the integer percentage changes. When the stream
 * ends, installApk builds a VIEW intent through buildInstallIntent and getApkUri, and the
 * notification is cancelled; any exception cancels it and shows a failure toast. The manager and
 * builder fields are set at the start of each intent so that updateProgress can reuse them.
 */
package com.bramevia.tea.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    /**
     * Bytes read per pass of the copy loop: 10 KB.
     */
    private static final int BUFFER_SIZE = 10 * 1024; // 10k
    /**
     * A single id, so each update replaces the previous notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 0;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FileOutputStream fos = null;
        InputStream is = null;
        // Set before the download starts because updateProgress reads both fields.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        CharSequence appName = getString(getApplicationInfo().labelRes);
        int appIcon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(appName)
                .setSmallIcon(R.drawable.ic_download);
        // If the extra is missing, the URL constructor throws, and the catch below turns that into
        // the failure toast.
        final String downloadUrl = intent.getStringExtra(UpdateConstants.KEY_URL);
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            // Asks for an unencoded body so that Content-Length matches the bytes actually read,
            // which the percentage relies on.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // This is -1 when the server sends no length, and the percentage then stays 0.
            long contentLength = conn.getContentLength();
            is = conn.getInputStream();
            // The name is the text after the last '/': a URL ending in /files/app.apk gives
            // app.apk.
            File outFile = new File(StorageUtils.getCacheDirectory(
                    DownloadService.this), downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length()));
            // Any earlier copy with the same name is removed before writing the new one.
            if (outFile.exists()) {
                outFile.delete();
            }
            fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            long readLength = 0;
            int progress = 0;
            while ((len = is.read(buffer)) != -1) {
                readLength += len;
                fos.write(buffer, 0, len);
                // The multiply happens on long before the divide, so fractions are not lost. For
                // example, 1,250,000 of 5,000,000 bytes gives 1,250,000 * 100 / 5,000,000 = 25.
                int curProgress = contentLength > 0 ? (int) (readLength * 100 / contentLength) : 0;
                // The notification is rebuilt only when the whole percentage changes, not after
                // every 10 KB chunk.
                if (curProgress != progress) {
                    updateProgress(curProgress);
                }
                progress = curProgress;
            }
            installApk(this, outFile);
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            Log.e(TAG, "download apk file error:" + e.getMessage());
            notificationManager.cancel(NOTIFICATION_ID);
            ToastUtil.t("下载失败");
        } finally {
            // Both streams are closed on success and on failure, and errors from close are
            // ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Sets the text from a string resource with the percentage and a bar whose maximum is 100. It
     * then re-posts the notification under NOTIFICATION_ID.
     */
    private void updateProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress))
                .setProgress(100, progress, false);
        // Wraps an empty Intent; FLAG_CANCEL_CURRENT replaces the previous PendingIntent on each
        // update.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(NOTIFICATION_ID,
                notification);
    }

    private void installApk(Context context, File file) {
        startActivity(buildInstallIntent(context, file));
    }

    private Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a Service context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");
        return intent;
    }

    private Uri getApkUri(File file) {
        Log.d(TAG, file.toString());
        try {
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
        }
        Uri uri = Uri.fromFile(file);
        Log.d(TAG, uri.toString());
        return uri;
    }
}
