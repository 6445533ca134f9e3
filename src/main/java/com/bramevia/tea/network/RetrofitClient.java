package com.bramevia.tea.network;

import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.network.api.AccountApi;
import com.bramevia.tea.network.api.KnowledgeApi;
import com.bramevia.tea.network.api.LeaveApi;
import com.bramevia.tea.network.api.UploadApi;

import io.reactivex.ai;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ao;
import io.reactivex.ap;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds one Retrofit instance over HttpClient's OkHttpClient, so every API shares the header
 * interceptor.
 */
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
        // The base URL ends in "/" so relative endpoint paths such as "parents_service/login"
        // resolve under service/rest/.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.school-app.example/service/rest/")
                .client(HttpClient.client())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.a.a.a_2.create())
                .build();
    }

    private static Retrofit getRetrofit() {
        return getInstance().retrofit;
    }

    /**
     * Each call creates a new proxy through Retrofit.create.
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
    public static <T extends BaseResp> ap<T, T> handleResult() {
        // Turns a response whose isRequestSucceed() is false into a NetworkException carrying
        // resultDesc. Work is subscribed on the io scheduler, and operators added after this
        // transformer run on the Android main thread.
        return new ap<T, T>() {
            @Override
            public ao<T> apply(ai<T> upstream) {
                return upstream.flatMap(new Function<T, ao<? extends T>>() {
                    @Override
                    public ao<? extends T> apply(T t) throws Exception {
                        // If resultDesc is null, the exception has no message and
                        // ErrorToastObserver shows no toast.
                        return t.isRequestSucceed() ? ai.just(t) :
                                ai.error(new NetworkException(t.getResultDesc()));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
