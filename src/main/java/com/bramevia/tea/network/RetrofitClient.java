/*
 * Owns one lazily created Retrofit instance that sends over the shared HttpClient, adapts calls to
 * RxJava 2 and converts JSON with Gson. Static accessors hand out the service interfaces.
 * handleResult supplies a transformer that turns replies failing isRequestSucceed into
 * NetworkException errors, subscribes on the io scheduler and delivers results on the main thread.
 */
package com.bramevia.tea.network;

import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.network.api.AccountApi;
import com.bramevia.tea.network.api.KnowledgeApi;
import com.bramevia.tea.network.api.LeaveApi;
import com.bramevia.tea.network.api.UploadApi;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private Retrofit retrofit;

    private RetrofitClient() {
        // The server root comes from the kindergarten.server system property when it is set,
        // otherwise from a built-in default. The appended path ends in the slash that Retrofit
        // requires of a base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("kindergarten.server", "https://www.school-app.example") + "/service/rest/")
                .client(HttpClient.client())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    private static Retrofit getRetrofit() {
        return getInstance().retrofit;
    }

    /**
     * Each call creates a new service proxy from the shared Retrofit instance.
     */
    public static AccountApi accountApi() {
        return getRetrofit().create(AccountApi.class);
    }

    public static UploadApi uploadApi() {
        return getRetrofit().create(UploadApi.class);
    }

    public static KnowledgeApi knowledgeApi() {
        return getRetrofit().create(KnowledgeApi.class);
    }

    public static LeaveApi leaveApi() {
        return getRetrofit().create(LeaveApi.class);
    }

    // 检查请求是否成功
    public static <T extends BaseResp> SingleTransformer<T, T> handleResult() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // Apply this with compose() on a Single from these APIs. A failed reply becomes an
                // error whose message is its resultDesc, which ErrorToastObserver then shows.
                return upstream.flatMap(new Function<T, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(T t) throws Exception {
                        return t.isRequestSucceed() ? Single.just(t) :
                                Single.error(new NetworkException(t.getResultDesc()));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
