/*
 * Helpers for the network layer: a connectivity check, error toasts, a session-expiry step, and
 * error reporting to MonitorReporter. checkResponse turns an unsuccessful BaseResponse body into a
 * toast, the session step and a thrown ResponseException. monitorResponse takes the log id from
 * the x-tt-logid header and the error code from either a BaseResponse body or a JSON string body.
 * It drops codes and URLs on fixed skip lists and attaches short previews of the request and
 * response bodies. Toasts go to the top activity of ActivityStack and are skipped when there is
 * none.
 */
package com.edu.android.common.click;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.common.utility.p;
import com.bytedance.retrofit2.v;
import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.network.NetworkStatus;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.R;
import com.edu.android.network.BaseResponse;
import com.edu.android.network.a.ResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class NetHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showErrorToast(BaseResponse baseResponse) {
        if (PatchProxy.proxy(new Object[]{baseResponse}, null, changeQuickRedirect, true, 886).isSupported) {
            return;
        }
        // Nothing is shown for a null response, an empty message or no top activity. Otherwise the
        // message text is passed to p.a with the top activity.
        if (baseResponse != null && !TextUtils.isEmpty(baseResponse.message)) {
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity == null) {
                return;
            }
            p.a(ActivityStack.getTopActivity(), baseResponse.message);
        }
    }

    public static boolean checkNetwork(boolean showToast) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 889);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (NetworkStatus.isConnected()) {
            return true;
        } else {
            if (showToast) {
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity == null) {
                    return false;
                }
                ToastUtils.show(topActivity, R.string.no_net_error);
            }
            return false;
        }
    }

    public static void checkResponse(v response) throws ResponseException {
        // Acts only when a non-null response passes response.d() and response.e() is a
        // BaseResponse. Any other shape, including a null body, returns without throwing.
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 890).isSupported || response == null || !response.d() || response.e() == null || !(response.e() instanceof BaseResponse)) {
            return;
        }
        BaseResponse baseResponse = (BaseResponse) response.e();
        // The toast and session handling run before the throw, which ends the method.
        if (!baseResponse.isSuccess()) {
            showErrorToast(baseResponse);
            handleSessionExpired(response);
            throw new ResponseException(baseResponse);
        }
    }

    public static boolean handleSessionExpired(v response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 891);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).isLogin()) {
            return true;
        } else {
            if (response == null || response.e() == null || !(response.e() instanceof BaseResponse)) {
                return true;
            }
            if (!((BaseResponse) response.e()).isSessionExpired()) {
                return true;
            }
            com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).onSessionExpired();
            // Passes the same response.a().a() value that monitorResponse treats as the URL, or an
            // empty string when response.a() is null, plus the c() header list.
            com.ss.android.token.d.a(response.a() != null ? response.a().a() : "", response.c(), false, null);
            return false;
        }
    }

    public static String getLogId(v response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 892);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (response == null) {
            return "";
        } else {
            // Names are compared case-insensitively and the first matching header's b() value is
            // returned. A null header list or no match yields an empty string.
            List<com.bytedance.retrofit2.a.b_2> headers = response.c();
            if (headers != null) {
                for (com.bytedance.retrofit2.a.b_2 header : headers) {
                    if (header.a().equalsIgnoreCase("x-tt-logid")) {
                        return header.b();
                    }
                }
                return "";
            }
            return "";
        }
    }

    public static String readRequestBody(com.bytedance.retrofit2.a.c_2 request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 893);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (request == null) {
            return "";
        } else {
            com.bytedance.retrofit2.c.h body = request.d();
            if (body == null) {
                return "";
            }
            // When body.b() is 2000 or more, the body is not written out and an empty string is
            // returned.
            if (body.b() >= 2000) {
                return "";
            }
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // body.a is given the buffer, and toString decodes the collected bytes with
                    // the platform default charset.
                    body.a(byteArrayOutputStream);
                    String result = byteArrayOutputStream.toString();
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    return result;
                } catch (Exception ignored) {
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception closeIgnored) {
                        }
                    }
                    return "";
                }
            } catch (Throwable th) {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
        }
    }

    public static String readResponseBodyPreview(v response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 894);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStream inputStream = null;
        if (response == null) {
            return "";
        }
        // Either a null rawResponse or a null rawResponse.e() leaves the preview empty before any
        // stream is opened.
        com.bytedance.retrofit2.a.d rawResponse = response.a();
        if (rawResponse == null || rawResponse.e() == null) {
            return "";
        }
        String preview = "";
        try {
            inputStream = rawResponse.e().d_();
            // only small in-memory bodies are read
            if (inputStream instanceof ByteArrayInputStream) {
                ByteArrayInputStream byteArrayInputStream = (ByteArrayInputStream) inputStream;
                // available() counts the unread bytes left in the buffer. A 1500-byte body is read
                // whole, while 2000 bytes or more leaves the preview empty.
                if (byteArrayInputStream.available() < 2000) {
                    byte[] bytes = new byte[byteArrayInputStream.available()];
                    byteArrayInputStream.read(bytes);
                    // Decoded with the platform default charset.
                    preview = new String(bytes);
                }
            }
        } catch (Exception ignored) {
            // the preview stays empty
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return preview;
    }

    public static void monitorResponse(com.bytedance.retrofit2.a.c_2 request, v response) {
        if (PatchProxy.proxy(new Object[]{request, response}, null, changeQuickRedirect, true, 895).isSupported) {
            return;
        }
        // Only responses that pass response.d() and carry a non-null e() body are examined.
        if (response == null || !response.d() || response.e() == null) {
            return;
        }
        try {
            Object body = response.e();
            com.bytedance.retrofit2.a.d rawResponse = response.a();
            // Read once up front and shared by both body branches.
            String logId = getLogId(response);
            if (body instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) body;
                // A BaseResponse with errorCode 0 or below falls through. Since it is not a
                // String, the second branch is skipped too, so nothing is reported.
                if (baseResponse.errorCode > 0) {
                    String url = rawResponse != null ? rawResponse.a() : "";
                    int errorCode = baseResponse.errorCode;
                    // A missing URL, for example when response.a() is null, or a code on the
                    // ignore list ends the method without reporting.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (isIgnorableErrorCode(errorCode)) {
                        return;
                    }
                    // The body previews are read only after every filter has passed, so skipped
                    // responses never trigger those reads.
                    MonitorReporter.reportNetError(url, baseResponse.message, errorCode, logId, readRequestBody(request), readResponseBodyPreview(response));
                    return;
                }
            }
            if (body instanceof String) {
                // A String body must parse as a JSON object. Invalid JSON throws, and the outer
                // catch takes it instead of a net-error report.
                JSONObject json = new JSONObject((String) body);
                String message = json.optString("message");
                int errNo = json.optInt("err_no", -1);
                // Reported only when message is non-empty and not "success" and err_no is
                // positive. A missing err_no defaults to -1 and is skipped. For example,
                // {"message":"fail","err_no":5} passes this check.
                if (TextUtils.isEmpty(message) || "success".equals(message) || errNo <= 0) {
                    return;
                }
                String url = rawResponse != null ? rawResponse.a() : "";
                // These two URL fragments are never reported; contains matches them anywhere in
                // the URL.
                if (TextUtils.isEmpty(url) || url.contains("passport/mobile/sms_login/") || url.contains("service/1/app_notice_status/")) {
                    return;
                }
                // For send_code URLs, only responses whose data.error_code is on the
                // isSessionErrorJson list are skipped. Other errors from that URL are still
                // reported.
                if (!TextUtils.isEmpty(url) && url.contains("passport/mobile/send_code/")) {
                    if (isSessionErrorJson(json)) {
                        return;
                    }
                }
                MonitorReporter.reportNetError(url, message, errNo, logId, readRequestBody(request), readResponseBodyPreview(response));
            }
        } catch (Throwable th) {
            // Any throwable from parsing, body reading or the reporter is handed to a_2.a with a
            // tag rather than thrown to the caller.
            com.bytedance.article.common.a.b.a_2.a(th, "NetHelper monitorInfo");
        }
    }

    private static boolean isSessionErrorJson(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 896);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing data object keeps -1, and data without error_code gives optInt's 0. Neither
        // value is on the list, so both count as no match.
        JSONObject data = json.optJSONObject("data");
        int errorCode = -1;
        if (data != null) {
            errorCode = data.optInt("error_code");
        }
        return errorCode == 1206 || errorCode == 1304 || errorCode == 1101 || errorCode == 1102 || errorCode == 1103;
    }

    // error codes that are not reported as net errors
    private static boolean isIgnorableErrorCode(int code) {
        // The two returns act as one set: any of these fifteen codes gives true. For example, 8001
        // does and 8000 does not.
        if (code == 2001 || code == 2002 || code == 2003 || code == 2008 || code == 2004 || code == 10002 || code == 10201 || code == 10500 || code == 13002 || code == 20003 || code == 31008) {
            return true;
        }
        return code == 8001 || code == 8118 || code == 9002 || code == 9004;
    }
}
