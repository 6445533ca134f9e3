/*
 * Downloads over HTTP as raw bytes, as a file written to disk, or as a decoded Bitmap. Each
 * asynchronous method starts a new Thread and calls its ResultCallback on that worker thread, so
 * UI callers must switch threads themselves. File and image downloads use an HttpURLConnection
 * from openConnection2 and buffer the whole body in memory before saving or decoding it. Byte
 * downloads build a fresh Apache DefaultHttpClient per call through createHttpClient and shut it
 * down afterwards.
 */
package com.bramevia.tea.network2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 文件下载
 */
public class HttpDownloader {

    private static final String MULTIPART_BOUNDARY = "------------" + "FileUpload-----------";
    private static final String CHARSET = "UTF-8";
    /**
     * In milliseconds, so 15 seconds. createHttpClient uses it for both the connect and socket
     * timeouts.
     */
    private static int CONNECT_TIMEOUT = 15000;// 链接超时时间
    /**
     * 10 seconds between reads, used only by openConnection2.
     */
    private static int READ_TIMEOUT = 10000;// 读数据超时时间

    /**
     * 下载url对应的字节数组
     *
     * @param url 源文件地址
     */
    public static void downloadFile(final String url, final ResultCallback resultCallback) {
        // Nothing is returned here; fetchBytes delivers the result to resultCallback on this new
        // thread.
        new Thread() {
            @Override
            public void run() {
                fetchBytes(url, resultCallback);
            }
        }.start();
    }

    /**
     * 下载文件并保存到指定目录
     *
     * @param fileUrl 源文件地址
     */
    public static void downloadFile(final String fileUrl, final String targetPath, final ResultCallback resultCallback) {
        new Thread() {
            @Override
            public void run() {
                // On success the result carries targetPath rather than the bytes; on failure its
                // data is the string "Fail".
                boolean isSuccess = downloadFileSync(fileUrl, targetPath);
                if (resultCallback != null) {
                    if (isSuccess) {
                        resultCallback.onResult(new ApiResult(ApiResult.SUCCESS, targetPath));
                    } else {
                        resultCallback.onResult(new ApiResult(ApiResult.FAILURE, "Fail"));
                    }
                }
            }
        }.start();
    }

    /**
     * 下载文件并保存到指定目录
     *
     * @param fileUrl 源文件地址
     */
    public static boolean downloadFileSync(String fileUrl, String targetPath) {
        // Blocks the calling thread. Returns true only after the full body was read and
        // FileUtils.saveToFile returned without throwing. It returns false when openConnection2
        // gave null or any step threw. The HTTP status code is not checked here.
        boolean success = false;
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
            conn = openConnection2(fileUrl);
            if (conn != null) {
                conn.connect();
                in = conn.getInputStream();
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop. Each read copies at most
                // 1024 bytes, so a 3000-byte body needs at least three reads.
                while ((length = in.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                // The whole body is held in memory before saving, so file size is bounded by the
                // heap.
                byte[] bytes = outputStream.toByteArray();
                FileUtils.saveToFile(targetPath, bytes);
                success = true;
            }

        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            // Closes whichever resources were opened. An error while closing is only printed and
            // does not change the return value.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 下载图片
     *
     * @param url 图片地址
     */
    public static void downloadImage(final String url, final ResultCallback resultCallback) {
        new Thread() {
            @Override
            public void run() {
                // Null means the connection, the read or the decoding failed.
                Bitmap bitmap = downloadImageSyn(url);
                if (resultCallback != null) {
                    if (bitmap != null) {
                        resultCallback.onResult(new ApiResult(ApiResult.SUCCESS, bitmap));
                    } else {
                        resultCallback.onResult(new ApiResult(ApiResult.FAILURE, "Fail"));
                    }
                }
            }
        }.start();
    }

    /**
     * Uses the same read loop as downloadFileSync but decodes the bytes instead of saving them.
     * Returns null on any exception or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap downloadImageSyn(String url) {
        Bitmap result = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
            conn = openConnection2(url);
            if (conn != null) {
                conn.connect();
                in = conn.getInputStream();
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                byte[] bytes = outputStream.toByteArray();
                result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return result;
    }

    // 获取url地址对应的字节数组并回调
    private static void fetchBytes(final String url, final ResultCallback resultCallback) {
        // SUCCESS with the body comes only from status 200. Connect timeouts and refused host
        // connections give TIMEOUT, and any other exception gives EXCEPTION. Anything else becomes
        // FAILURE "Fail"; for example, a 404 leaves apiResult null.
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("charset", CHARSET);
        DefaultHttpClient httpClient = createHttpClient();
        ApiResult apiResult = null;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                if (bytes != null) {
                    apiResult = new ApiResult(ApiResult.SUCCESS, bytes);
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            apiResult = new ApiResult(ApiResult.TIMEOUT, e.getMessage());
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            apiResult = new ApiResult(ApiResult.TIMEOUT, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = new ApiResult(ApiResult.EXCEPTION, e.getMessage());
        } finally {
            // Each call builds its own client, so shutting down its connection manager releases
            // that client's connections whether the request succeeded or not.
            httpClient.getConnectionManager().shutdown();
        }
        if (apiResult == null) {
            apiResult = new ApiResult(ApiResult.FAILURE, "Fail");
        }
        // The callback runs after cleanup, on whichever thread called fetchBytes.
        if (resultCallback != null) {
            resultCallback.onResult(apiResult);
        }
    }

    /**
     * Only configures the connection; callers must call connect themselves. Returns null when the
     * URL is malformed or opening fails, and callers treat that as failure.
     */
    private static HttpURLConnection openConnection2(String url) {
        HttpURLConnection conn = null;
        try {
            URL p = new URL(url);
            conn = (HttpURLConnection) p.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);

        } catch (Exception err) {
            err.printStackTrace();
        }
        return conn;
    }

    /**
     * The socket timeout also uses CONNECT_TIMEOUT, so reads here wait up to 15 seconds, unlike
     * the 10-second read timeout in openConnection2.
     */
    private static DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        params.setParameter("charset", CHARSET);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
        final DefaultHttpClient client = new DefaultHttpClient(params);

        client.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
            @Override
            public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
                long keepAlive = super.getKeepAliveDuration(response, context);
                // The parent strategy returns -1 when the response gives no keep-alive timeout. In
                // that case idle connections are kept for 5000 ms instead of indefinitely.
                if (keepAlive == -1) {
                    keepAlive = 5000;
                }
                return keepAlive;
            }
        });
        return client;
    }

}
