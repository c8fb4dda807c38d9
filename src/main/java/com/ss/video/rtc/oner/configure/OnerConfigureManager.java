/*
 * Resolves the signaling endpoint configuration by trying, in order, the in-memory copy, the JSON
 * cached in preferences, and a parallel POST to every decision-center host, falling back to a
 * static default. requestConfigure sends one asynchronous request per host. The shared mCallback
 * keeps the first HTTP 200 response and counts down a latch, which requestConfigure waits on
 * before parsing that response and saving it to memory and cache. setEnv switches the host list
 * and default host and wipes cached state. getSignalAdds exposes the host that getConfigure last
 * chose.
 */
package com.ss.video.rtc.oner.configure;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.RtcPreferences;
import com.ss.video.rtc.oner.onerengine.BuildConfig;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.signaling.HttpRequestController;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * configure 获取
 */
public class OnerConfigureManager {

    private static final String TAG = "OnerConfigureManager";

    /**
     * Reassigned only on a memory, cache or server hit, so a fallback to the default reports the
     * previously set type (DEFAULT until the first hit).
     */
    private enum DomainType {
        DEFAULT, CACHE, MEMORY, SERVER
    }

    public static final String[] PRODUCT_HOST_LIST = BuildConfig.PRODUCT_HOST_LIST;
    public static final String[] BOE_HOST_LIST = BuildConfig.BOE_HOST_LIST;
    public static final String[] TEST_HOST_LIST = BuildConfig.TEST_HOST_LIST;
    /**
     * In seconds; used both as the connect timeout and as the longest time requestConfigure waits
     * on the latch.
     */
    private static final int HTTP_TIMEOUT = 3;

    // 配置信息缓存是有效期为1小时
    private static final long CONFIGURE_EXPIRE = TimeUnit.HOURS.toMillis(1);
    // 当前环境，默认正式环境
    private static int sEnvMode = 1;
    // 配置信息
    private Configure mConfigure;

    /**
     * Static, so getSignalAdds returns the host chosen by the latest getConfigure call, or an
     * empty string after clear().
     */
    private static String mSignalAdds = "";     // 对外提供的signal地址
    private String[] mHostList = PRODUCT_HOST_LIST;
    private boolean mIsGetConfigure = false;
    private Response mFirstResponse;
    /**
     * Recreated for each request round with one count per host; every callback, whether success or
     * failure, counts it down once.
     */
    private CountDownLatch mCountDownLatch;
    private long mRequestStartTime = 0;
    /**
     * Keys are compared ignoring case, so results for "A.example" and "a.example" share one entry.
     */
    private Map<String, List<String>> mHost2IPList = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);   // 按键大小写不敏感

    private DomainType mDomainType = DomainType.DEFAULT;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Mutable fallback whose host is overwritten by setEnv and by buildConfigureCacheKey for the
     * active environment.
     */
    private static final Configure sDefaultConfigure = new Configure();

    private OnerConfigureManager() {

    }

    /**
     * 设置环境
     *
     * @param mode 当前环境 1 正式环境，2 BOE环境，3 测试环境
     */
    public void setEnv(int mode) {
        // Repeating the current mode does nothing, so cached configuration survives redundant
        // calls.
        if (mode == sEnvMode) {
            return;
        }
        sEnvMode = mode;
        // Runs after sEnvMode has changed, so the preference entry it empties is the one keyed for
        // the new mode.
        clear();

        switch (sEnvMode) {
            case 1:
                mHostList = PRODUCT_HOST_LIST;
                sDefaultConfigure.host = Configure.PRODUCT_DEFAULT_HOST;
                break;
            case 2:
                mHostList = BOE_HOST_LIST;
                sDefaultConfigure.host = Configure.BOE_DEFAULT_HOST;
                break;
            case 3:
                mHostList = TEST_HOST_LIST;
                sDefaultConfigure.host = Configure.TEST_DEFAULT_HOST;
                break;
            // An unknown mode is still stored and the cache still cleared, but the host list and
            // default host keep their previous values.
            default:
                OnerLogUtil.d(TAG, "wrong mode");
                break;
        }
        // setup HttpRequestController env mHost
        HttpRequestController.setHost(mHostList);
    }

    /**
     * 清除缓存数据，当环境变化时调用
     */
    public void clear() {
        mConfigure = null;
        mSignalAdds = "";
        // The preference write is skipped when no context is registered, while the in-memory state
        // is reset regardless.
        if (OnerContextManager.instance().getContext() != null) {
            // The empty string makes getConfigureFromStr return null, which later forces a server
            // request.
            RtcPreferences.instance(OnerContextManager.instance().getContext()).putString(buildConfigureCacheKey(), "");
        }
    }

    private static class SingletonHelper {
        /**
         * Holder idiom: JVM class initialization builds INSTANCE once, the first time instance()
         * touches this class.
         */
        private static final OnerConfigureManager INSTANCE = new OnerConfigureManager();
    }


    public static OnerConfigureManager instance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * 获取对外的地址
     *
     * @return 获取对外的地址
     */
    public static String getSignalAdds() {
        return mSignalAdds;
    }

    /**
     * 返回配置信息，网络操作不允许主线程处理
     *
     * @return Configure
     */
    public Configure getConfigure() {
        return getConfigureInternal();
    }


    /**
     * 内部函数，依次从内存、缓存、服务器获取 configure，都失败时使用默认 configure
     *
     * @return Configure
     */
    private Configure getConfigureInternal() {
        // 优先使用内存的 configure
        Configure configure = mConfigure;
        // A configuration counts as usable only when it is non-null and has a host; the same test
        // gates all three sources.
        if (configure == null || configure.host == null) {
            configure = getConfigureFromStr(RtcPreferences.instance(OnerContextManager.instance().getContext()).getString(buildConfigureCacheKey(), ""));
            if (configure == null || configure.host == null) {
                // Blocks the calling thread on the network for up to HTTP_TIMEOUT seconds.
                configure = requestConfigure();
                if (configure != null && configure.host != null) {
                    mDomainType = DomainType.SERVER;
                    OnerLogUtil.i(TAG, "use configure from server");
                }
            } else {
                mDomainType = DomainType.CACHE;
                OnerLogUtil.i(TAG, "use configure from cache ");
            }

        } else {
            mDomainType = DomainType.MEMORY;
            OnerLogUtil.i(TAG, "use configure from memory ");
        }

        if (configure != null && configure.host != null) {
            // 上报从 决策中心 获取 configure 结果
            OnerReport.configure(mDomainType.toString(), configure.toString(), configure.host, (int) (System.currentTimeMillis() - mRequestStartTime));
            OnerLogUtil.i(TAG, "getConfigure from : " + mDomainType.toString() + " , configure : " + configure);
            mSignalAdds = configure.host;      // 默认使用 从配置信息中 获取的signal 地址
            // 如果本地缓存的信息超过1小时, 再次 异步请求一次，放到后台更新。
            if (System.currentTimeMillis() - configure.time >= CONFIGURE_EXPIRE) {
                // Example: a cached entry stamped at time T and read at T plus 61 minutes is
                // returned unchanged while this task fetches a new one in the background.
                OnerThreadpool.postToConfigure(() -> {
                    OnerLogUtil.i(TAG, "acyn update configure from server");
                    requestConfigure();//在后台线程更新
                });
            }
            return configure;
        } else {
            // 使用 默认 configure 地址
            mSignalAdds = sDefaultConfigure.host;
            OnerLogUtil.i(TAG, "getConfigure from default: " + sDefaultConfigure.toString());
            OnerReport.configure(mDomainType.toString(), sDefaultConfigure.toString(), sDefaultConfigure.host, (int) (System.currentTimeMillis() - mRequestStartTime));
            return sDefaultConfigure;
        }

    }


    public void setDnsResults(Map<String, List<String>> result) {
        // Merges into the existing map: a host already present (compared ignoring case) has its
        // list replaced, and other hosts are kept.
        mHost2IPList.putAll(result);
    }

    public Map<String, List<String>> getDnsResults() {
        // Returns the live map itself, so callers see later merges.
        return mHost2IPList;
    }

    /**
     * 向所有 host 发送请求，解析最先成功返回的结果，其他的都丢弃
     *
     * @return Configure 最快返回的信息或者null
     */
    private synchronized Configure requestConfigure() {
        // Synchronized on the manager, so a background refresh and a foreground lookup never reset
        // each other's latch or first response mid-round.
        OnerLogUtil.i(TAG, "request config from decision center");

        Configure configure = null;

        if (null == mHostList || mHostList.length == 0) {
            OnerLogUtil.d(TAG, "host list is null !");
            return null;
        }

        // Reset before sending so this round starts with no winner.
        mFirstResponse = null;
        mIsGetConfigure = false;
        mCountDownLatch = new CountDownLatch(mHostList.length);

        try {
            sendHostRequest(mHostList);
        } catch (JSONException e) {
            e.printStackTrace();
            OnerLogUtil.e(TAG, "Request error : " + e.toString());
            OnerReport.error(-1, "request configure error : " + ExceptionUtils.stackTrace(e));
            return null;
        }

        // 等待获取结果直到超时
        try {
            // Returns once every host has called back or the timeout elapses; a winner alone does
            // not end the wait. Example: with three hosts where one fails and one answers 200, the
            // count stands at 1 until the third host calls back or three seconds pass. The boolean
            // result is ignored.
            mCountDownLatch.await(HTTP_TIMEOUT, TimeUnit.SECONDS);
            OnerLogUtil.i(TAG, " Current thread is working");
        } catch (InterruptedException e) {
            OnerLogUtil.e(TAG, "CountDownLatch wait error : " + ExceptionUtils.stackTrace(e));
            return null;
        }

        if (null != mFirstResponse) {
            mFirstResponse.code();
            OnerLogUtil.i(TAG, "get response form decision center success");
            if (null != mFirstResponse.body()) {
                try {
                    // Reads the whole body; an IOException here is logged and reported, and the
                    // method then returns null.
                    String responseStr = mFirstResponse.body().string();
                    configure = getConfigureFromStr(responseStr);
                    if (configure != null && configure.host != null) {
                        // Memory and cache are updated only when the parsed result has a host, so
                        // a malformed reply never replaces an entry already cached.
                        mConfigure = configure;
                        // Serialized in the same shape that getConfigureFromStr reads, so the
                        // cache round-trips, fetch time included.
                        String transResponse = transConfigureToStr(configure);
                        RtcPreferences.instance(OnerContextManager.instance().getContext()).putString(buildConfigureCacheKey(), transResponse);
                        OnerLogUtil.i(TAG, "success to request configure:" + transResponse);
                        OnerReport.configure(DomainType.SERVER.toString(), "config response : " + transResponse, mFirstResponse.request().url().host(), (int) (System.currentTimeMillis() - mRequestStartTime));
                        return configure;
                    } else {
                        OnerLogUtil.w(TAG, "bad configure from response:" + responseStr);
                    }
                } catch (IOException e) {
                    OnerLogUtil.w(TAG, "bad configure from response", e);
                    OnerReport.error(-1, "bad configure from response : " + ExceptionUtils.stackTrace(e));
                }
            } else {
                OnerLogUtil.w(TAG, "response body is empty !");
                OnerReport.error(-1, "response body is empty !");
            }
        } else {
            OnerLogUtil.w(TAG, "request config from decision center get no response");
        }

        return null;
    }

    /**
     * 根据决策中心提供的host地址，请求对应的 configure 信息
     *
     * @param hostLists 决策中心的 host 列表
     */
    private void sendHostRequest(String[] hostLists) throws JSONException {
        // Both the success report and getConfigureInternal's reports measure elapsed time from
        // this value.
        mRequestStartTime = System.currentTimeMillis(); // 记录开始请求 configure 的时间
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);

        Request request;
        for (int i = 0; i < hostLists.length; i++) {
            request = buildConfigureRequest(hostLists[i]);
            OnerLogUtil.i(TAG, "config manager request url:" + request.url().toString() + " request headers:" + request.headers().toString());
            // enqueue is asynchronous, so the loop returns at once; each request gets a client
            // built from the same builder and reports through mCallback.
            okBuilder.build().newCall(request).enqueue(mCallback);
        }
    }

    /**
     * Builds a POST whose body looks like
     * {"keys":["fusionDomain"],"deviceType":"android","deviceID":...,"sdkVersion":"3.12.18"}.
     */
    private Request buildConfigureRequest(String host) throws JSONException {

        JSONArray keyArray = new JSONArray();

        for (String key : Configure.sConfigKeys) {
            keyArray.put(key);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keys", keyArray);
        jsonObject.put("deviceType", "android");
        jsonObject.put("deviceID", OnerEngineData.instance().deviceId);
        jsonObject.put("sdkVersion", "3.12.18");

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());

        OnerLogUtil.d(TAG, "buildConfigureRequest : " + jsonObject.toString());

        return new Request.Builder()
            .url(buildRequestUri(host))
            .header("User-Agent", buildRequestUserAgent())
            .post(body)
            .build();
    }

    /**
     * Both handlers lock this Callback object, which orders the callbacks among themselves but not
     * against requestConfigure.
     */
    private Callback mCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            synchronized (this) {
                OnerLogUtil.i(TAG, "mCountDownLatch : " + mCountDownLatch.getCount());
                OnerLogUtil.d(TAG, "Response fail : " + call.request().toString() + " . IOException : " + ExceptionUtils.stackTrace(e));
                mCountDownLatch.countDown();
            }

        }

        @Override
        public void onResponse(Call call, Response response) {
            synchronized (this) {
                OnerLogUtil.i(TAG, "mCountDownLatch : " + mCountDownLatch.getCount());
                OnerLogUtil.d(TAG, "Response success : " + call.request().toString());
                // Only the first HTTP 200 in a round is kept; other statuses and later successes
                // still count down without touching mFirstResponse.
                if (!mIsGetConfigure && response.code() == 200) {
                    mIsGetConfigure = true;
                    mFirstResponse = response;  // 获取 第一个 成功获取的结果
                    OnerLogUtil.d(TAG, "Get First Response : " + response.toString());
                }
                mCountDownLatch.countDown();
            }


        }
    };

    private String buildRequestUri(String host) {
        // Example: host "h" gives "<scheme>://h/oner_config/v1/multi", with the scheme taken from
        // BuildConfig.HOST_SCHEME.
        return String.format("%s://%s/oner_config/v1/multi", BuildConfig.HOST_SCHEME, host);
    }

    private String buildRequestUserAgent() {
        // Example: on API level 30 this yields "android/30/3.12.18".
        return "android/" + Build.VERSION.SDK_INT + "/3.12.18";
    }

    private String buildConfigureCacheKey() {
        String mode = "";

        // Modes 2 and 3 also reset sDefaultConfigure.host as a side effect; mode 1 does not.
        switch (sEnvMode) {
            case 1:
                mode = "product";
                break;
            case 2:
                mode = "boe";
                sDefaultConfigure.host = Configure.BOE_DEFAULT_HOST;
                break;
            case 3:
                mode = "test";
                sDefaultConfigure.host = Configure.TEST_DEFAULT_HOST;
                break;
            default:
                OnerLogUtil.d(TAG, "wrong mode");
                break;
        }

        // Example: mode 2 gives "oner_rtc_preference:3.12.18:boe"; an unknown mode leaves the
        // suffix empty.
        return String.format("%s:%s:%s", "oner_rtc_preference", "3.12.18", mode);
    }

    /**
     * 解析 configure 字符串信息
     *
     * @param response 服务器返回的 configure 信息
     * @return Configure or null
     */
    private Configure getConfigureFromStr(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        OnerLogUtil.d(TAG, "response : " + response);

        JSONObject responseObject;
        try {
            // Expects {"data":{"fusionDomain":{...}}}; getJSONObject throws when "data" is
            // missing, which lands in the catch and returns null.
            responseObject = new JSONObject(response).getJSONObject("data");
            if (null == responseObject) {
                return null;
            }
            Configure configure = new Configure();

            JSONObject fusionDomainObject = responseObject.optJSONObject("fusionDomain");
            if (null == fusionDomainObject) {
                return null;
            }
            // host, path and secure are required: if any one is missing or mistyped, the parse
            // throws and returns null.
            configure.host = fusionDomainObject.getString("host");
            configure.path = fusionDomainObject.getString("path");
            configure.secure = fusionDomainObject.getBoolean("secure");
            // A missing time is stamped with the current time, so such a reply will not trigger a
            // background refresh for an hour.
            configure.time = fusionDomainObject.optLong("time", System.currentTimeMillis());

            return configure;
        } catch (JSONException e) {
            OnerLogUtil.e(TAG, "JSONException : " + ExceptionUtils.stackTrace(e));
        }

        return null;
    }

    private String transConfigureToStr(Configure configure) {
        // Null input gives "{}", which getConfigureFromStr rejects because it has no "data".
        JSONObject configureJson = new JSONObject();
        if (configure != null) {
            try {
                JSONObject dataJson = new JSONObject();
                JSONObject fusion_domainJson = new JSONObject();
                fusion_domainJson.put("host", configure.host);
                fusion_domainJson.put("secure", configure.secure);
                fusion_domainJson.put("path", configure.path);
                fusion_domainJson.put("time", configure.time);
                dataJson.put("fusionDomain", fusion_domainJson);
                configureJson.put("data", dataJson);
            } catch (JSONException e) {
                OnerLogUtil.d(TAG, "transConfigureToJson JSONException : " + e.toString());
            } finally {
                // Returning from finally means a JSONException still yields the JSON built so far.
                return configureJson.toString();
            }
        } else {
            return configureJson.toString();
        }

    }

}
