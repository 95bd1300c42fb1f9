/*
 * Builds the app's single ApiService on first use. Gson turns bodies into model objects, and the
 * RxJava2 adapter lets service methods return Rx types that presenters subscribe to.
 */
package com.teltefen.yuechu.materialrecoverb.net;

import com.teltefen.yuechu.materialrecoverb.base.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the one ApiService of the app, built on first use against Constant.BASE_URL.
 */
public final class Api {

    /**
     * OkHttp reports an exceeded timeout as SocketTimeoutException, which CommonSubscriber turns
     * into its own timeout message.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_WRITE_TIMEOUT_SECONDS = 30;

    /**
     * volatile, so a thread that sees a non-null value also sees a fully built service.
     */
    private static volatile ApiService sApiService;

    private Api() {
    }

    public static ApiService getDefault() {
        if (sApiService == null) {
            synchronized (Api.class) {
                // Checked again inside the lock, so two threads that both saw null do not build
                // two services.
                if (sApiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                    sApiService = new Retrofit.Builder()
                            .baseUrl(Constant.BASE_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return sApiService;
    }
}
