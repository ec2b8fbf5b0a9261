package com.selvorix.newsletter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selvorix.newsletter.services.RecyclerInterface;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.ApiServer;

/** Starts the API stand-in once per sandbox and points the app's client at it. */
public final class TestApi {
    private static ApiServer server;

    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start(0, null);
            System.setProperty("newsletter.api.url", server.url());
        }
        return server;
    }

    public static RecyclerInterface api() throws IOException {
        server();
        return RetrofitClientInstance.getInstance().getApi();
    }

    /** Logs the mail in through the code login and stores the token as LoginActivity does. */
    public static String logIn(String mail) throws IOException {
        api().loginUser(mail).execute();
        String token = api().loginVerification(mail, server.lastCode(mail), "0").execute()
                .body().getmToken().getToken();
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("loginStatus", true).putString("token", token).commit();
        return token;
    }

    /** Stores a token the server doesn't know, so every call is answered 401 with no body. */
    public static void logInExpired() throws IOException {
        server();
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("loginStatus", true).putString("token", "expired").commit();
    }

    /** Runs the main looper until every call sent so far is answered and its callback has run. */
    public static void idleUntilAnswered() throws Exception {
        Field retrofit = RetrofitClientInstance.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitClientInstance.getInstance())).callFactory()).dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as callbacks from the server arrive. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the server's answer");
    }
}
