/*
 * Asks a set of decision-center hosts which RTC provider to use and turns the first good reply
 * into an OnUpdateProviderEvent. httpRequestRtcService runs a round on the HTTP lane: it resets
 * the shared static state, makes a CountDownLatch with one count per host, and sends one async
 * POST per host with sendHttpRequest. It then waits on the latch. The shared Callback keeps the
 * first HTTP 200 reply and counts down once for each answer or failure. When the wait ends, the
 * lane parses the kept body. cancelRtcHttpRequest and clear work on the same static flags, so all
 * callers share one round's state.
 */
package com.ss.video.rtc.oner.signaling;

import android.os.Build;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.onerengine.BuildConfig;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestController {

    /**
     * HOST_DOMAIN is the only placeholder in HTTP_TEMPLATE, so String.format puts in one host per
     * request; host "h" gives "<scheme>://h/fusion/get_rtc_service".
     */
    private static final String HOST_DOMAIN = "%s";
    private static final String HTTP_TEMPLATE = BuildConfig.HOST_SCHEME + "://" + HOST_DOMAIN + "/fusion/get_rtc_service";

    private static final String TAG = "HttpRequestController";
    public static final String[] HOST_INLINE = BuildConfig.HOST_INLINE;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final int HTTP_TIMEOUT = 10;
    /**
     * Each round replaces this latch with one count per host in mHost. Each enqueued call counts
     * it down once, on either failure or response.
     */
    private static CountDownLatch mCountDownLatch;
    /**
     * While true, new rounds return at once and callbacks keep no replies; it is set only by
     * cancelRtcHttpRequest and cleared only by clear().
     */
    private static volatile boolean mIsRtcHttpRequestCancel = false;
    private static volatile boolean mIsGetResponse = false;
    private static String[] mHost = HOST_INLINE;
    /**
     * Holds the one reply the current round will parse; it is reset to null at the start of every
     * round.
     */
    private static Response mFirstResponse = null;
    /**
     * The host reported by getSignalAdds; it is empty after setHost until the next round finishes
     * waiting.
     */
    private static String mSignalAddUsed = "";

    /**
     * One callback instance serves every host's call; synchronizing on it makes the check-and-keep
     * of the first reply atomic.
     */
    private static Callback mCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e)  {
            synchronized (this) {
                OnerLogUtil.i(TAG, "http request fail: " + e.getMessage());
                mCountDownLatch.countDown();
            }
        }
        @Override
        public void onResponse(Call call, Response response)  {
            synchronized (this) {
                OnerLogUtil.i(TAG, mCountDownLatch.getCount() + " Response : " + response.toString());
                // Only the first 200 reply in a round that is not cancelled is kept; later 200s
                // and all non-200 replies only count down.
                if(!mIsRtcHttpRequestCancel && !mIsGetResponse && response.code() == 200) {
                        mIsGetResponse = true;
                        mFirstResponse = response;
                        OnerLogUtil.i(TAG, "Get First Response : " + response.toString());
                }
                // Counted down only once the response is kept: counting down first let the
                // waiting HTTP lane wake, find no response yet and drop the round.
                mCountDownLatch.countDown();
            }
        }
    };

    /**
     * A null array is ignored, so the previous host list stays in use.
     */
    public static void setHost (String[] host){
        if (host != null) {
            mSignalAddUsed = "";
            mHost = host;
        }
    }

    public static String getSignalAdds (){
        return mSignalAddUsed;
    }

    /**
     * Returns at once; the whole round, including the wait of up to HTTP_TIMEOUT seconds, runs on
     * the HTTP lane.
     */
    public static void httpRequestRtcService(String token, String provider, int serviceLevel) {
        OnerThreadpool.postToHttp(() -> {
            OnerLogUtil.i(TAG, "Http request rtc provider start");
            if(mIsRtcHttpRequestCancel) return;
            mIsRtcHttpRequestCancel = false;
            mIsGetResponse = false;
            mFirstResponse = null;
            OnerReport.setSignalingStartTime(Signaling.HTTP_GET_RTC_SERVICE, System.currentTimeMillis());
            // For example, three hosts give a count of 3, and the wait ends when all three have
            // answered or failed.
            mCountDownLatch = new CountDownLatch(mHost.length);
            OnerReport.onerSignalingReport("call-" + Signaling.HTTP_GET_RTC_SERVICE, 0, "token:" + token);
            sendHttpRequest(token, provider, serviceLevel);
            try {
                // The boolean result is ignored, so after a timeout the round still goes on with
                // whatever reply arrived, or with none.
                mCountDownLatch.await(HTTP_TIMEOUT, TimeUnit.SECONDS);
                OnerLogUtil.i(TAG, " Current thread is working");
            } catch (InterruptedException e) {
                OnerLogUtil.e(TAG, "CountDownLatch wait error : " + ExceptionUtils.stackTrace(e));
            }
            // Records the first host in the list, whichever host actually answered.
            mSignalAddUsed = mHost[0];
            if (mFirstResponse != null && !mIsRtcHttpRequestCancel){
                OnerLogUtil.i(TAG, "get response form decision center success");
                if (mFirstResponse.body() != null) {
                    OnerLogUtil.i(TAG, "http request : " + mFirstResponse.body().toString());
                    try {
                        String responseStr = mFirstResponse.body().string();
                        OnerLogUtil.i(TAG, "responseStr : " + responseStr);
                        JSONObject jsObj = new JSONObject(responseStr);
                        // A reply body without "code" reads as -1 and is only reported.
                        int code = jsObj.optInt("code", -1);
                        OnerReport.onerSignalingReport(Signaling.HTTP_GET_RTC_SERVICE, code, responseStr);
                        // Only code 0 posts a provider update built from "data"; a missing "data"
                        // object throws JSONException, which is logged.
                        if (code == 0){
                            OnUpdateProviderEvent event = OnUpdateProviderEvent.fromHttpResponse(jsObj.getJSONObject("data"));
                            OnerEventDispatcher.post(event);
                        }
                    } catch (IOException e) {
                        OnerLogUtil.e(TAG, "http request callback exception : " + e.getMessage());
                    } catch (JSONException e) {
                        OnerLogUtil.e(TAG, "http request callback exception : " + e.getMessage());
                    }
                } else {
                    OnerLogUtil.i(TAG, "response body is empty !");
                }
            }else {
                OnerLogUtil.i(TAG, "request config from decision center get no response or canceled");
            }
        });
    }

    /**
     * Builds a fresh client from the same settings for each host and enqueues the calls, so all
     * hosts are queried at the same time. If one request fails to build, the hosts after it are
     * never sent.
     */
    private static void sendHttpRequest(String token, String provider, int serviceLevel){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        Request request = null;
        try {
            for (int index = 0 ; index<mHost.length ; index++){
                request = buildConfigureRequest(token, provider, serviceLevel, mHost[index]);
                OnerLogUtil.i(TAG, "http request url:" + request.url().toString() + " request :" + request.body().toString());
                builder.build().newCall(request).enqueue(mCallback);
            }
        }catch (JSONException e){
            OnerLogUtil.e(TAG, "build http request exception : " + e.getMessage());
            return;
        }
    }

    /**
     * Only sets the flag; calls already in flight keep running, but their replies are not kept.
     */
    public static void cancelRtcHttpRequest(boolean cancel){
        OnerLogUtil.i(TAG, "Http request rtc provider cancel");
        mIsRtcHttpRequestCancel = cancel;
    }

    /**
     * Posted to the HTTP lane, so the reset lands after work queued there earlier; this is the
     * only way to lift a cancel.
     */
    public static void clear(){
        OnerThreadpool.postToHttp(() -> {
                OnerLogUtil.i(TAG, "Http request clear");
                mIsRtcHttpRequestCancel = false;
                mIsGetResponse = false;
                mFirstResponse = null;
        });
    }

    /**
     * appId is sent as "token" and provider as "provider". A null provider becomes "". A
     * serviceLevel of -1 leaves the key out. ip fills the HTTPS URL template.
     */
    private static Request buildConfigureRequest(String appId, String provider, int serviceLevel, String ip) throws JSONException {
        JSONObject jsObj = new JSONObject();
        jsObj.put("token", appId);
        jsObj.put("provider", provider == null ? "" : provider);
        jsObj.put("deviceType", "android");
        jsObj.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
        jsObj.put("deviceModel", Build.MODEL);
        jsObj.put("sdkVersion", "3.12.18");
        if (serviceLevel != -1) {
            jsObj.put("serviceLevel", serviceLevel);
        }
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsObj.toString());
        return new Request.Builder()
                .url(String.format(HTTP_TEMPLATE, ip))
                .post(body)
                .build();
    }
}
