/*
 * Sets up the TTNet network stack once per process. init prepares extra params and NetworkConfig,
 * registers TtNetDependImpl, and then calls TTNetInit.tryInitTTNet with two callbacks before
 * running TtNetPostInitHelper. requestCallback takes common parameters from AppLog and NetUtil and
 * calls AppLog.tryWaitDeviceInit. monitorCallback builds a JSON record for each request from
 * timing and size fields, the remote address and, on failure, the exception name and optional
 * stack text. It passes that record to com.bytedance.c.a.a.b_2. addTimingInfo fills the fields
 * that both monitor paths share.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.o;
import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.edu.android.common.interceptor.NetworkConfig;
import com.edu.android.common.network.NetworkProviderCompat;
import com.edu.android.common.thirdsdk.NetworkErrorHelper;
import com.edu.android.common.url.EnvUtils;
import com.edu.android.common.utils.JsonUtils;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对TTNet的初始化
 */

public class TtNetInitHelper {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * volatile so that a thread calling init sees a completed run by another thread. It is set
     * only after every step succeeds, so an exception thrown from tryInitTTNet or a later step
     * leaves it false, and the next call repeats the whole sequence.
     */
    private static volatile boolean initialized = false;

    /**
     * Passed to tryInitTTNet as its request callback; each patched method checks its own
     * patchRedirect.
     */
    private static final e_2.b_2<com.bytedance.ttnet.b.b_2> requestCallback = new e_2.b_2<com.bytedance.ttnet.b.b_2>() {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public String a(String url, boolean deviceRegistered) {
            // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(deviceRegistered ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1534);
            if (result.isSupported) {
                return (String) result.result;
            }
            return AppLog.addCommonParams(url, deviceRegistered);
        }


        @Override
        public void a(Map<String, String> params, boolean post) {
            if (PatchProxy.proxy(new Object[]{params, new Byte(post ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1535).isSupported) {
                return;
            }
            // Delegates with the same map and flag. The method returns nothing, so any effect
            // lands on the passed map.
            NetUtil.putCommonParams(params, post);
        }

        @Override
        public void a(String url, long reqType, com.bytedance.ttnet.b.b_2 extraInfo) {
        }

        @Override
        public void a(String url, Throwable throwable, long reqType, com.bytedance.ttnet.b.b_2 extraInfo) {
        }

        @Override
        public void a() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1536).isSupported) {
                return;
            }
            AppLog.tryWaitDeviceInit();
        }

        @Override
        public String a(String fromUrl, boolean post, Object... reqContext) {
            // No patch check; the url always comes back unchanged.
            return fromUrl;
        }
    };

    /**
     * Passed to tryInitTTNet as its monitor callback. The first overload handles a request without
     * a Throwable, the second one with a Throwable.
     */
    private static final e_2.k<com.bytedance.ttnet.b.b_2> monitorCallback =
            new e_2.k<com.bytedance.ttnet.b.b_2>() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void a(long reqType, long beginTime,
                              String requestUrl, String serviceName, com.bytedance.ttnet.b.b_2 extraInfo) {
                    if (PatchProxy.proxy(new Object[]{new Long(reqType), new Long(beginTime), requestUrl, serviceName, extraInfo}, this, patchRedirect, false, 1538).isSupported) {
                        return;
                    }
                    String service_name = null;

                    if (o.a(service_name) && extraInfo != null) {
                        service_name = extraInfo.a;
                    }

                    JSONObject jo = new JSONObject();

                    addTimingInfo(extraInfo, jo);

                    // This overload always reports status 200. It passes extraInfo.a (or null)
                    // before the caller's serviceName.
                    com.bytedance.c.a.a.b_2.a(
                            reqType,
                            beginTime,
                            requestUrl,
                            service_name,
                            serviceName,
                            200,
                            jo);

                }

                @Override
                public void a(long reqType, long beginTime, String requestUrl,
                              String serviceName, com.bytedance.ttnet.b.b_2 extraInfo, Throwable tr) {
                    if (PatchProxy.proxy(new Object[]{new Long(reqType), new Long(beginTime), requestUrl, serviceName, extraInfo, tr}, this, patchRedirect, false, 1537).isSupported) {
                        return;
                    }
                    // The one-slot array is handed to NetworkErrorHelper and its first slot is
                    // read later as the remote address. The returned status selects whether stack
                    // text is collected.
                    String remoteIp[] = new String[1];
                    int status = NetworkErrorHelper.checkHttpRequestException(tr, remoteIp);

                    JSONObject jo = new JSONObject();

                    if (tr != null && !o.a(tr.getClass().getName())) {
                        JsonUtils.safePut(jo, "ex_name", tr.getClass().getName());

                        /* 由开关控制是否上报异常堆栈 */
                        if (status == 1 && com.bytedance.c.a.a.b_2.a("ex_message_open")) {
                            PrintWriter pw = null;
                            String r = null;
                            try {
                                // Writes tr's trace, then separately the traces of its first and
                                // second causes if present, all into one string.
                                StringWriter sw = new StringWriter();
                                pw = new PrintWriter(sw);
                                tr.printStackTrace(pw);
                                Throwable ct = tr.getCause();
                                if (ct != null) {
                                    ct.printStackTrace(pw);
                                    ct = ct.getCause();
                                    if (ct != null)
                                        ct.printStackTrace(pw);
                                }
                                r = sw.toString();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                // Closed in finally, so the writer is released even if printing
                                // throws.
                                if (pw != null) {
                                    pw.close();
                                }
                            }
                            // r stays null when printing threw, and the o.a check then decides
                            // whether ex_message is added.
                            if (!o.a(r)) {
                                JsonUtils.safePut(jo, "ex_message", r);
                            }
                        }
                    }

                    // When this branch is taken, the slot is replaced by extraInfo.a. The two
                    // indices are added as strings only when positive: n=2 gives "index":"2",
                    // while n=0 adds nothing.
                    if (o.a(remoteIp[0]) && extraInfo != null) {
                        remoteIp[0] = extraInfo.a;
                        if (extraInfo.b != null) {
                            if (((com.bytedance.ttnet.b.d) extraInfo.b).n > 0) {
                                JsonUtils.safePut(jo, "index", String.valueOf((
                                        (com.bytedance.ttnet.b.d) extraInfo.b).n));
                            }
                            if (((com.bytedance.ttnet.b.d) extraInfo.b).m > 0) {
                                JsonUtils.safePut(jo, "httpIndex", String.valueOf((
                                        (com.bytedance.ttnet.b.d) extraInfo.b).m));
                            }
                        }
                    }

                    // Runs after the exception fields, so both kinds of data end up in the same
                    // jo.
                    addTimingInfo(extraInfo, jo);

                    // For downloads (extraInfo.z, also stored as "download"), each report is gated
                    // by its own named check. Other requests make both calls unconditionally, with
                    // the same status and jo.
                    if (extraInfo != null && extraInfo.z) {
                        if (com.bytedance.c.a.a.b_2.a("downloadFileError"))
                            com.bytedance.c.a.a.b_2.b(reqType, beginTime, requestUrl, remoteIp[0], serviceName, status, jo);
                        if (com.bytedance.c.a.a.b_2.a("downloadFileSuccess"))
                            com.bytedance.c.a.a.b_2.a(reqType, beginTime, requestUrl, remoteIp[0], serviceName, status, jo);
                    } else {
                        com.bytedance.c.a.a.b_2.b(reqType, beginTime, requestUrl, remoteIp[0], serviceName, status, jo);
                        com.bytedance.c.a.a.b_2.a(reqType, beginTime, requestUrl, remoteIp[0], serviceName, status, jo);
                    }
                }
            };

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 1532).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }

        Logger.d("ThirdSdkManager", "TTNetHelper init");

        // Extra params, the network provider and the base url from EnvUtils are set before TTNet
        // is initialised.
        ExtraParamsHelper.initExtraParams();
        // network
        NetworkProviderCompat providerCompat = new NetworkProviderCompat();
        NetworkConfig.getInstance().setProvider(providerCompat);
        NetworkConfig.getInstance().setBaseUrl(EnvUtils.getBaseUrl());

        // A failure to register the dependency is logged and reported with a tag, and init
        // continues to tryInitTTNet.
        try {
            TTNetInit.setTTNetDepend(TtNetDependImpl.getInstance());
        } catch (Throwable t) {
            Logger.e("TTNetHelper", "TTNetInit.setTTNetDepend", t);
            com.bytedance.article.common.a.b.a_2.a(t, "TTNetInit.setTTNetDepend");// 上报这个问题
        }

        AppConfig appConfig = AppConfig.a(context);
        appConfig.c(true);

        TTNetInit.tryInitTTNet(context, EcConfig.getRequiredConfig().getApplication(), requestCallback, monitorCallback, null, true);

        // Runs only after tryInitTTNet has returned normally.
        TtNetPostInitHelper.init();

        // Set last, so a repeat call returns early only after a complete run.
        initialized = true;

        Logger.d("ThirdSdkManager", "TTNetHelper init end");
    }

    /**
     * Clamps negatives to zero: -1 gives 0, and 35 gives 35.
     */
    private static long nonNegative(long value) {
        return value < 0 ? 0 : value;
    }

    /**
     * Shared by both monitor overloads and does nothing when extraInfo or jo is null. Time and
     * byte fields are clamped through nonNegative, while recycleCount, isSocketReused, remoteIP
     * and download are stored raw. A JSONException is logged and reported, and any keys put before
     * it stay in jo.
     */
    static void addTimingInfo(com.bytedance.ttnet.b.b_2 extraInfo, JSONObject jo) {
        if (PatchProxy.proxy(new Object[]{extraInfo, jo}, null, patchRedirect, true, 1533).isSupported) {
            return;
        }
        if (extraInfo != null) {
            if (jo != null) {
                try {
                    jo.put("requestStart", nonNegative(extraInfo.e));
                    jo.put("responseBack", nonNegative(extraInfo.f));
                    jo.put("completeReadResponse", nonNegative(extraInfo.g));
                    jo.put("requestEnd", nonNegative(extraInfo.h));
                    jo.put("recycleCount", extraInfo.i);
                    jo.put("timing_dns", nonNegative(extraInfo.j));
                    jo.put("timing_connect", nonNegative(extraInfo.k));
                    jo.put("timing_ssl", nonNegative(extraInfo.l));
                    jo.put("timing_send", nonNegative(extraInfo.m));
                    jo.put("timing_waiting", nonNegative(extraInfo.q));
                    jo.put("timing_receive", nonNegative(extraInfo.o));
                    jo.put("timing_total", nonNegative(extraInfo.r));

                    jo.put("timing_isSocketReused", extraInfo.p);
                    jo.put("timing_totalSendBytes", nonNegative(extraInfo.s));
                    jo.put("timing_totalReceivedBytes", nonNegative(extraInfo.t));
                    jo.put("timing_remoteIP", extraInfo.a);

                    // Records the same flag that selects the download branch in the failure
                    // overload.
                    jo.put("download", extraInfo.z);
                } catch (JSONException e) {
                    com.bytedance.article.common.a.b.a_2.a(e, "api monitor error.");
                    Logger.e("net", "api monitor error");
                }
            }
        }
    }


}
