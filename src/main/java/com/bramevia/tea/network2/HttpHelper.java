/*
 * Performs blocking HTTP calls and folds every outcome into an ApiResult instead of throwing. GET,
 * DELETE, POST and PUT each build a request and share executeRequest. That method adds JSON and
 * account headers, runs the request on a freshly created client, maps status codes and exceptions
 * to result codes, and shuts the client down. The multipart uploads use a separate HttpClient
 * package, so they have their own header helper, client and status handling, and they map only
 * status 200 to SUCCESS.
 */
package com.bramevia.tea.network2;

import com.socks.library.KLog;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.utils.StringUtils;

import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DecompressingHttpClient;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * http请求辅助类
 */
public class HttpHelper {

    private static final String logTag = "------------HttpConnect-----------";
    /**
     * Used as a header value, as the encoding of request entities and as the decoding of response
     * bodies.
     */
    private static final String charset = HTTP.UTF_8;
    /**
     * In milliseconds. createClient applies this one value to both the connect timeout and the
     * socket read timeout, so either phase may wait up to 15 s.
     */
    private static int connectTimeout = 15000;
    private static int soTimeout = 5000;

    // ----------------------------http请求------------------------------
    public static ApiResult doGet(String url) {
        KLog.e(logTag, "doGet: " + url);
        HttpGet request = new HttpGet(url);
        return executeRequest(request);
    }

    public static ApiResult doDelete(String url) {
        KLog.e(logTag, "doDelete: " + url);
        HttpDelete request = new HttpDelete(url);
        return executeRequest(request);
    }

    /**
     * An empty param sends the POST with no body. If the entity can't be built, the exception is
     * printed and the request still goes out without a body.
     */
    public static ApiResult doPost(String url, String param) {
        KLog.e(logTag, "doPost: " + url + " param: " + param);
        HttpPost request = new HttpPost(url);
        if (!StringUtils.isEmpty(param)) {
            try {
                StringEntity entity = new StringEntity(param, charset);
                request.setEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return executeRequest(request);
    }

    /**
     * Uploads one jsonArgs text part plus one fileData part per path, all under that same part
     * name; an empty list sends only jsonArgs. Status 200 gives SUCCESS with the body, any other
     * status gives FAILURE with the body, and any throwable leaves the initial FAILURE with the
     * text failed.
     */
    public static ApiResult doPostEntity(String url, String param, ArrayList<String> mLslts) {
        ApiResult ret = new ApiResult(ApiResult.FAILURE, "failed");
        cz.msebera.android.httpclient.client.methods.HttpPost httpPost = new cz.msebera.android.httpclient.client.methods.HttpPost(url);
        // Only charset and the account headers are set here; Content-Type comes from the multipart
        // entity, so it carries the part boundary.
        addAuthHeaders(httpPost);
        File file;
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        // DecompressingHttpClient decodes gzip or deflate response bodies before EntityUtils reads
        // them. A new client is made for each call, and its connection manager is shut down in
        // finally.
        DecompressingHttpClient httpClient = new DecompressingHttpClient();
        try {
            multipartEntityBuilder.addPart("jsonArgs", new StringBody(param, Charset.forName(charset)));
            for (String path : mLslts) {
                file = new File(path);
                // FileBody reads the file only when the entity is written during execute, so a
                // missing path fails inside execute and falls to the catch.
                multipartEntityBuilder.addPart("fileData", new FileBody(file));
            }
            httpPost.setEntity(multipartEntityBuilder.build());
            cz.msebera.android.httpclient.HttpResponse httpResponse = httpClient.execute(httpPost);
            int requetCode = httpResponse.getStatusLine().getStatusCode();
            if (httpResponse.getStatusLine().getStatusCode() == 200) { //服务端返回成功
                String getMessage = cz.msebera.android.httpclient.util.EntityUtils.
                        toString(httpResponse.getEntity(), charset);
                KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                ret = new ApiResult(ApiResult.SUCCESS, getMessage);
            } else {

                String getMessage = cz.msebera.android.httpclient.util.EntityUtils.
                        toString(httpResponse.getEntity(), charset);
                KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                ret = new ApiResult(ApiResult.FAILURE, getMessage);
            }
        } catch (Throwable ex) {
            String.valueOf(ex.getMessage());
            ex.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return ret;
    }

    /**
     * Same flow as doPostEntity, with one fileData part built from the file1 path.
     */
    public static ApiResult doPostEntitySingle(String url, String param, String file1) {
        ApiResult ret = new ApiResult(ApiResult.FAILURE, "failed");
        cz.msebera.android.httpclient.client.methods.HttpPost httpPost = new cz.msebera.android.httpclient.client.methods.HttpPost(url);
        addAuthHeaders(httpPost);
        File file;
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        DecompressingHttpClient httpClient = new DecompressingHttpClient();
        try {
            multipartEntityBuilder.addPart("jsonArgs", new StringBody(param, Charset.forName(charset)));
            file = new File(file1);
            multipartEntityBuilder.addPart("fileData", new FileBody(file));
            httpPost.setEntity(multipartEntityBuilder.build());
            cz.msebera.android.httpclient.HttpResponse httpResponse = httpClient.execute(httpPost);
            int requetCode = httpResponse.getStatusLine().getStatusCode();
            if (httpResponse.getStatusLine().getStatusCode() == 200) { //服务端返回成功
                String getMessage = cz.msebera.android.httpclient.util.EntityUtils.
                        toString(httpResponse.getEntity(), charset);
                KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                ret = new ApiResult(ApiResult.SUCCESS, getMessage);
            } else {

                String getMessage = cz.msebera.android.httpclient.util.EntityUtils.
                        toString(httpResponse.getEntity(), charset);
                KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                ret = new ApiResult(ApiResult.FAILURE, getMessage);
            }
        } catch (Throwable ex) {
            // On any throwable, ret keeps the FAILURE result with the text failed; unlike
            // executeRequest, this method never produces a TIMEOUT or EXCEPTION code.
            String.valueOf(ex.getMessage());
            ex.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return ret;
    }

    /**
     * Same body rules as doPost: an empty param means no entity, and an entity build error is
     * printed and skipped.
     */
    public static ApiResult doPut(String url, String param) {
        KLog.e(logTag, "doPut: " + url + " param: " + param);
        HttpPut request = new HttpPut(url);
        if (!StringUtils.isEmpty(param)) {
            try {
                StringEntity entity = new StringEntity(param, charset);
                request.setEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return executeRequest(request);
    }

    /**
     * Headers are added before the client exists, so an exception there leaves client null and the
     * finally block skips shutdown.
     */
    private static ApiResult executeRequest(HttpRequestBase request) {

        ApiResult ret;
        HttpClient client = null;
        try {
            addRequestHeaders(request);
            client = createClient();

            // request
            HttpResponse response = client.execute(request);

            // response
            int requetCode = response.getStatusLine().getStatusCode();
            // Status mapping: 200 gives SUCCESS with the body, and 401 and 500 give FAILURE with
            // the server's body. Every other status, such as 404, gives FAILURE with the localized
            // error_fail text and leaves the body unread.
            switch (requetCode) {
                case HttpStatus.SC_OK: { // 200
                    String getMessage = EntityUtils.toString(response.getEntity(), charset);
                    KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                    ret = new ApiResult(ApiResult.SUCCESS, getMessage);
                }
                break;
                case HttpStatus.SC_UNAUTHORIZED:
                case HttpStatus.SC_INTERNAL_SERVER_ERROR: { // 401 500
                    String getMessage = EntityUtils.toString(response.getEntity(), charset);
                    KLog.e(logTag, "response: " + requetCode + "  data: " + getMessage);
                    ret = new ApiResult(ApiResult.FAILURE, getMessage);
                }
                break;
                default: {
                    KLog.e(logTag, "response: " + requetCode);
                    ret = new ApiResult(ApiResult.FAILURE, ClientApplication.getInstance()
                            .getString(R.string.error_fail));
                }
                break;
            }
        } catch (ConnectTimeoutException e) {
            // Connect and read timeouts both map to TIMEOUT with the error_timeout text; they are
            // caught ahead of the generic Exception clause, which yields EXCEPTION.
            e.printStackTrace();
            ret = new ApiResult(ApiResult.TIMEOUT, ClientApplication.getInstance()
                    .getString(R.string.error_timeout));

        } catch (SocketTimeoutException e) { // IOException
            e.printStackTrace();
            ret = new ApiResult(ApiResult.TIMEOUT, ClientApplication.getInstance()
                    .getString(R.string.error_timeout));

        } catch (HttpHostConnectException e) {
            // A refused host connection also reports TIMEOUT, and is told apart from a real
            // timeout only by its error_net_noava text.
            e.printStackTrace();
            ret = new ApiResult(ApiResult.TIMEOUT, ClientApplication.getInstance()
                    .getString(R.string.error_net_noava));

        } catch (Exception e) {
            // Anything else, including a failure while reading the body or while adding headers,
            // becomes EXCEPTION with the error_exc text.
            e.printStackTrace();
            ret = new ApiResult(ApiResult.EXCEPTION, ClientApplication.getInstance()
                    .getString(R.string.error_exc));

        } finally {
            if (client != null) {
                // Each request owns its client, so shutting the manager down here closes its
                // connections after the body has been read into a String.
                client.getConnectionManager().shutdown();
            }
        }

        return ret;
    }

    /**
     * addHeader appends, so charset and Content-Type are added as extra headers, while setHeader
     * for Accept, id and tkn replaces any earlier header of the same name.
     */
    private static void addRequestHeaders(HttpRequestBase request) {
        request.addHeader("charset", charset);
        request.addHeader("Content-Type", "application/json");
        request.setHeader("Accept", "application/json");

        // Account headers are sent only when the application holds an account; with none, the
        // request goes out with just the JSON headers.
        Account activityModel = ClientApplication.getInstance().getAccount();
        if (activityModel != null) {

            String user_id = String.valueOf(activityModel.getId());
            String tkn = activityModel.getTkn();
            if (!StringUtils.isEmpty(user_id)) {
                request.setHeader("id", user_id);
            }
            if (!StringUtils.isEmpty(tkn)) {
                request.setHeader("tkn", tkn);
            }
        }

        Header[] headers = request.getAllHeaders();
        if (headers != null) {
            // 只记录头名称，避免把 tkn 写入日志
            ArrayList<String> headerNames = new ArrayList<String>();
            for (Header header : headers) {
                headerNames.add(header.getName());
            }
            KLog.e(logTag, "header ->" + String.valueOf(headerNames));
        }
    }

    /**
     * Takes the multipart client's request type, which belongs to a class hierarchy separate from
     * org.apache.http, so addRequestHeaders can't be reused for uploads.
     */
    private static void addAuthHeaders(cz.msebera.android.httpclient.client.methods.HttpRequestBase request) {
        request.addHeader("charset", charset);

        Account activityModel = ClientApplication.getInstance().getAccount();
        if (activityModel != null) {

            String user_id = String.valueOf(activityModel.getId());
            String tkn = activityModel.getTkn();
            if (!StringUtils.isEmpty(user_id)) {
                request.setHeader("id", user_id);
            }
            if (!StringUtils.isEmpty(tkn)) {
                request.setHeader("tkn", tkn);
            }
        }
    }

    /**
     * Builds a new DefaultHttpClient on every call, so nothing is shared between requests.
     */
    private static DefaultHttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        params.setParameter("charset", charset);

        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, connectTimeout);

        DefaultHttpClient clients = new DefaultHttpClient(params);
        clients.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
            @Override
            public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
                long keepAlive = super.getKeepAliveDuration(response, context);
                // The default strategy returns -1 when the response gives no Keep-Alive timeout,
                // which means keep the connection indefinitely; this caps such connections at 5000
                // ms.
                if (keepAlive == -1) {
                    keepAlive = 5000;
                }
                return keepAlive;
            }
        });
        return clients;
    }

}
