/*
 * Builds one shared OkHttpClient whose interceptor stamps JSON headers on every request, adds the
 * id and tkn of the current ClientApplication account when there is one, and buffers each response
 * body. Callers reach it through client(), which creates the instance on first use; RetrofitClient
 * uses it as its transport.
 */
package com.bramevia.tea.network;

import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.models.Account;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public static final String LOG_TAG = "okhttp";

    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }


    private OkHttpClient okHttpClient;

    private HttpClient() {

        // 添加公共请求头及账号信息，并缓存响应体
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                request.addHeader("charset", "UTF-8")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json");
                // The account is read on every request, so logging in or out applies to the next
                // call without rebuilding the client.
                Account account = ClientApplication.getInstance().getAccount();
                if (account != null) {
                    request.addHeader("id", account.getId() + "")
                            .addHeader("tkn", account.getTkn());
                }
                Request req = request.build();
                System.nanoTime();
                Response response = chain.proceed(req);
                System.nanoTime();
                // A response body can be read only once and string() consumes it, so a new body is
                // rebuilt from the text with the same media type, leaving it readable for the
                // converter downstream; the whole body is held in memory.
                MediaType mediaType = response.body().contentType();
                String responseBody = response.body().string();
                Response newResponse = response.newBuilder()
                        .body(ResponseBody.create(mediaType, responseBody))
                        .build();

                return newResponse;
            }
        };

        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .build();
    }

    public static OkHttpClient client() {
        return getInstance().okHttpClient;
    }
}
