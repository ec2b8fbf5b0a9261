package com.selvorix.newsletter.services;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app. The base URL is the live API unless the
 * "newsletter.api.url" system property points it at another server.
 */
public class RetrofitClientInstance {
    private static final String BASE_URL = "https://api.newsletter.ist/";
    private static RetrofitClientInstance mInstance;
    private Retrofit retrofit;

    private RetrofitClientInstance() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("newsletter.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as the activities expect.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static synchronized RetrofitClientInstance getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClientInstance();
        }
        return mInstance;
    }

    public RecyclerInterface getApi() {
        return retrofit.create(RecyclerInterface.class);
    }
}
