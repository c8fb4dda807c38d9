/*
 * Fetches the settings JSON once per requestSettings call with OkHttp and delivers either a parsed
 * SettingsModel.Response or an error code to one listener. setConfig must come before
 * requestSettings, or the request fails at once with ERROR_NO_CONFIG. The network call runs on
 * OkHttp's threads, and every outcome is posted through mainHandler, which reads the listener
 * field only at delivery time. So a listener set or cleared while a request runs is the one that
 * hears the result, and with no listener the result is dropped.
 */
package com.edu.android.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the app settings (JSON) from the configured settings URL and hands the reply to the
 * listener on the main thread.
 */
public class SettingsManager {

    /** Error codes given to {@link Listener#onError(int)}. */
    public static final int ERROR_NO_CONFIG = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_PARSE = -3;

    public interface Listener {
        void onSuccess(SettingsModel.Response data);

        /** code is an HTTP status, or one of the ERROR_ constants. */
        void onError(int code);
    }

    /**
     * Created on the first getInstance call; volatile together with the second null check inside
     * the lock keeps two threads from building two managers.
     */
    private static volatile SettingsManager instance;

    /**
     * Each attempt waits at most 15 seconds to connect and 15 seconds between reads before
     * onFailure reports ERROR_NETWORK.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile SettingsModel.Config config;
    private volatile Listener listener;

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(SettingsModel.Config config) {
        this.config = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts one fetch; the reply or the failure reaches the listener. */
    public void requestSettings(Context context) {
        SettingsModel.Config current = config;
        // A missing config, a null url and a string that HttpUrl.parse rejects all end here as
        // ERROR_NO_CONFIG.
        HttpUrl url = current == null || current.url == null ? null : HttpUrl.parse(current.url);
        if (url == null) {
            deliverError(ERROR_NO_CONFIG);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        // Without a context the request goes out with no app_package parameter.
        if (context != null) {
            builder.addQueryParameter("app_package", context.getPackageName());
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("SettingsManager", "request settings failed: " + e);
                deliverError(ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Any status outside 200..299 is passed on as it is; for example, a 404 reply
                    // gives onError(404).
                    if (!response.isSuccessful() || body == null) {
                        deliverError(response.code());
                        return;
                    }
                    final SettingsModel.Response data = SettingsModel.Response.parse(new JSONObject(body.string()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Listener l = listener;
                            if (l != null) {
                                l.onSuccess(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed body read, malformed JSON and a throwing parse all land here as
                    // ERROR_PARSE.
                    deliverError(ERROR_PARSE);
                }
            }
        });
    }

    private void deliverError(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Listener l = listener;
                if (l != null) {
                    l.onError(code);
                }
            }
        });
    }
}
