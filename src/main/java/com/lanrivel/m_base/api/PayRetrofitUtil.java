/*
 * Builds and caches the Retrofit-backed ApiService and adapts its Observables for callers.
 * getApiService rereads the configured URL on every call and rebuilds the OkHttp client, Retrofit
 * and service only when that URL differs from the cached one, so a changed setting takes effect on
 * the next call. The static apiService and baseUrl are guarded by the class lock of that
 * synchronized method. unwrap maps each Response to its data or to an ApiException, then schedule
 * moves subscription onto the IO pool and delivery onto MainThreadScheduler.
 */
package com.lanrivel.m_base.api;

import com.lanrivel.m_base.bean.Response;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.qinzi.tv.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit 工具：按设置的接口地址创建 ApiService，拆开接口返回的 Response，
 * 请求在后台线程执行，结果回到主线程。
 */
public class PayRetrofitUtil {

    /**
     * Used for the connect, read and write timeouts alike, measured in seconds.
     */
    private static final int TIME_OUT = 15;
    private static String baseUrl;
    private static ApiService apiService;

    /**
     * 接口地址的设置改变后重新创建
     */
    public static synchronized ApiService getApiService() {
        String url = BaseMyConfigConstant.getApiBaseUrl();
        // url is never null because getApiBaseUrl falls back to a default; before the first build
        // baseUrl is null and simply compares unequal.
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            // Recorded only after the service is created, so if the builder throws (for example on
            // a URL Retrofit rejects), the old pair stays and the next call tries again.
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * 取出 Response 中的 data：code 不为 0 时抛出 ApiException
     */
    public static <T> Observable<T> unwrap(Observable<Response<T>> observable) {
        return schedule(observable.map(new Func1<Response<T>, T>() {
            @Override
            public T call(Response<T> response) {
                // A null item is raised as an ApiException with code -1, the same type used for
                // server error codes.
                if (response == null) {
                    throw new ApiException(-1, "数据请求异常");
                }
                // Only code 0 counts as success; any other code puts the server's msg into the
                // exception and ends the stream through onError.
                if (response.getCode() != 0) {
                    throw new ApiException(response.getCode(), response.getMsg());
                }
                return response.getData();
            }
        }));
    }

    /**
     * 后台线程请求，主线程回调
     */
    public static <T> Observable<T> schedule(Observable<T> observable) {
        // subscribeOn decides where the request runs and observeOn where results arrive; because
        // unwrap's map is applied before this, its code check runs on the IO thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get());
    }

    /**
     * 接口返回的错误
     */
    public static class ApiException extends RuntimeException {
        public int code;
        public String message;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
