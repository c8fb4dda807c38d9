/*
 * Gives web pages a set of JavaScript-callable methods, declared through the bridge annotations or
 * overrides of a_2. Most methods build a JSONObject, wrap it with b_2.a and either hand it to
 * bridgeContext.a or return it directly for SYNC calls. The login-status methods read
 * IAccountDepend and answer code 0 with the user object, or code 1 when logged out. fetch parses
 * the page's URL, headers and parameters, chooses a JSON POST, form POST or GET on IBrowserApi,
 * and replies asynchronously with the status and body text. Errors are mostly turned into a b_2.a
 * call carrying the exception message rather than thrown to the caller.
 */
package com.ec.android.student.browser.bridge

import android.webkit.URLUtil
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.p
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.v
import com.bytedance.router.g_2
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network.MediaTypes
import com.edu.android.common.utils.ToastUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

class BrowserJsBridge : com.bytedance.sdk.bridge.b.a_2() {

    /**
     * The code 1 reply is sent right after gotoLogin is called, not after login completes, so the
     * page must ask again later to learn the outcome.
     */
    override fun login(bridgeContext: d) {
        try {
            val result = JSONObject()
            if (ServiceManager.getService(IAccountDepend::class.java).isLogin) {
                result.put("code", 0)
                result.put("user", ServiceManager.getService(IAccountDepend::class.java).userJSONObject)
            } else {
                result.put("code", 1)
                //到登陆页面
                ServiceManager.getService(IAccountDepend::class.java).gotoLogin(bridgeContext.d(), "webview")
            }
            bridgeContext.a(b_2.a(result))
        } catch (e: Exception) {
            // Any failure from the account service or the JSON puts replies with the exception
            // message instead of a result object.
            bridgeContext.a(b_2.a(e.message))
        }
    }

    /**
     * Same result shape as login, but it is returned to the caller instead of sent through
     * bridgeContext, and it never opens the login page.
     */
    override fun checkLoginSatusSync(bridgeContext: d): b_2 {
        try {
            val result = JSONObject()
            if (ServiceManager.getService(IAccountDepend::class.java).isLogin) {
                result.put("code", 0)
                result.put("user", ServiceManager.getService(IAccountDepend::class.java).userJSONObject)
            } else {
                result.put("code", 1)
            }
            return b_2.a(result)
        } catch (e: Exception) {
            return b_2.a(e.message)
        }
    }

    /**
     * Exposed as the SYNC "getUserInfo" method; its result is identical to checkLoginSatusSync.
     */
    @BridgeMethod(a = "getUserInfo", b = "public", c = "SYNC")
    fun getUserInfo(): b_2 {
        try {
            val result = JSONObject()
            if (ServiceManager.getService(IAccountDepend::class.java).isLogin) {
                result.put("code", 0)
                result.put("user", ServiceManager.getService(IAccountDepend::class.java).userJSONObject)
            } else {
                result.put("code", 1)
            }
            return b_2.a(result)
        } catch (e: Exception) {
            return b_2.a(e.message)
        }
    }

    @BridgeMethod(a = "openConfirmModal")
    fun openConfirmModal(@BridgeContext bridgeContext: d, @BridgeParam(a = "text") text: String, @BridgeParam(a = "__all_params__") totalParams: JSONObject) {
        val activity = bridgeContext.d()
        // With no activity there is nothing to show the dialog on, so the page gets an immediate
        // code 0 reply.
        if (activity == null) {
            bridgeContext.a(b_2.a(null, JSONObject().put("code", 0)))
            return
        }
        val showClose = totalParams.optBoolean("showClose", false)
        // The null fallback makes absent keys arrive at ConfirmDialogHelper as null rather than as
        // an empty string.
        val titleColor = totalParams.optString("color", null)
        val bgColor = totalParams.optString("bgColor", null)
        val okButtonJson = totalParams.optJSONObject("okButton")
        // "确认" applies only when okButton is missing entirely; an okButton object without "text"
        // gives an empty string, because optString without a fallback returns "".
        val okText = okButtonJson?.optString("text") ?: "确认"
        val okTextColor = okButtonJson?.optString("color", null)
        val okTextBgColor = okButtonJson?.optString("bgColor", null)
        val okTextBorderColor = okButtonJson?.optString("borderColor", null)
        val cancelBtnJson = totalParams.optJSONObject("cancelButton")
        val cancelText = cancelBtnJson?.optString("text") ?: ""
        val cancelTextColor = cancelBtnJson?.optString("color", null)
        val cancelTextBgColor = cancelBtnJson?.optString("bgColor", null)
        val cancelTextBorderColor = cancelBtnJson?.optString("borderColor", null)
        // bridgeContext is handed on to the helper, and this method sends no reply of its own when
        // an activity exists.
        ConfirmDialogHelper.showConfirmDialog(activity, text, titleColor, showClose, okText, okTextColor, okTextBgColor, okTextBorderColor, cancelText, cancelTextColor, cancelTextBgColor, cancelTextBorderColor, bridgeContext, bgColor)
    }

    override fun alert(bridgeContext: d, title: String, message: String, confirmText: String, cancelText: String, params: JSONObject?) {
        // Same no-activity reply as openConfirmModal.
        if (bridgeContext.d() == null) {
            bridgeContext.a(b_2.a(null, JSONObject().put("code", 0)))
            return
        }
    }

    override fun toast(bridgeContext: d, text: String, iconType: String, params: JSONObject?) {
        // params may be null, which Kotlin's nullable toString logs as "null".
        Logger.d("ToastMethod", params.toString())
        // The application context is used, so the toast does not depend on the page's activity.
        ToastUtils.showToast(BaseApplication.getApplication(), text)
        // The cast picks the JSONObject overload of b_2.a instead of the String one used for error
        // messages.
        bridgeContext.a(b_2.a(null as JSONObject?))
    }

    @BridgeMethod(a = "app.fetch", b = "protected")
    private fun fetch(@BridgeParam(a = "url") url: String, @BridgeParam(a = "method") method: String?, @BridgeParam(a = "header") header: String?, @BridgeParam(a = "params") params: String?, @BridgeParam(a = "data") data: String?, @BridgeParam(a = "needCommonParams") needCommonParams: Boolean, @BridgeContext bridgeContext: d?) {
        // URLs that are not http or https skip straight to the "param url is invalid." reply at
        // the end.
        if (URLUtil.isNetworkUrl(url)) {
            var requestUrl: String? = null
            var baseUrl: String? = null
            val headerList = ArrayList<com.bytedance.retrofit2.a.b_2>()
            val paramsMap = HashMap<String, String>()
            // The comparison ignores case, and a null method is neither GET nor POST.
            val isGet = "get".equals(method, ignoreCase = true)
            var isJson = false
            // split the url into the service base url and the request path, then collect the headers
            try {
                val netUrl = URL(url)
                baseUrl = netUrl.protocol + "://" + netUrl.host + (if (netUrl.port > 0) ":" + netUrl.port else "") + "/"
                requestUrl = netUrl.path + if (netUrl.query == null) "" else "?" + netUrl.query
                // A header string that is not a JSON object aborts header collection silently, but
                // baseUrl and requestUrl are already set, so the request still goes out with
                // whatever headers were added.
                val headerJson = JSONObject(header)
                val keys = headerJson.keys()
                while (keys.hasNext()) {
                    val headerKey = keys.next()
                    headerList.add(com.bytedance.retrofit2.a.b_2(headerKey, headerJson.optString(headerKey)))
                    // The match is exact and case-sensitive on both the key "Content-Type" and the
                    // value MediaTypes.jsonMediaType.
                    if ("Content-Type" == headerKey && MediaTypes.jsonMediaType == headerJson.optString(headerKey)) {
                        isJson = true
                    }
                }
            } catch (ignored: Exception) {
            }

            try {
                // GET reads its pairs from params and other methods from data; invalid JSON only
                // logs a trace and leaves paramsMap empty.
                val maps = JSONObject(if (isGet) params else data)
                val keys = maps.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    paramsMap[key] = maps.optString(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If URL parsing failed, baseUrl is still null and the method falls through to the
            // invalid-url reply.
            if (URLUtil.isNetworkUrl(baseUrl) && null != requestUrl) {
                // A new IBrowserApi service is created on each call for this request's base URL.
                val ttrequestapi = com.bytedance.ttnet.e.g.b(baseUrl!!, IBrowserApi::class.java)
                if (isJson && !isGet) {
                    // The body is the raw data string encoded as UTF-8, or an empty body when data
                    // is null, so paramsMap plays no part in JSON posts.
                    val typedInput = com.bytedance.retrofit2.c.e(MediaTypes.jsonMediaType, data.orEmpty().toByteArray(), *arrayOfNulls<String>(0) as Array<String>)
                    val postJsonCall = ttrequestapi.fetchPostJson(requestUrl, needCommonParams, headerList, typedInput)
                    postJsonCall?.a(object : com.bytedance.retrofit2.e<TypedInput> {

                        override fun a(call: com.bytedance.retrofit2.b_2<TypedInput>?, response: v<TypedInput>?) {
                            try {
                                val result = JSONObject()
                                result.put("code", response?.b())
                                // A null response or body makes this cast throw, which turns the
                                // reply into the exception message.
                                result.put("response", this@BrowserJsBridge.readStream((response?.body() as TypedInput).`in`()))
                                bridgeContext?.a(b_2.a(result))
                            } catch (e: Exception) {
                                if (Logger.debug()) {
                                    e.printStackTrace()
                                }
                                bridgeContext?.a(b_2.a(e.message))
                            }

                        }

                        override fun a(call: com.bytedance.retrofit2.b_2<TypedInput>?, e: Throwable?) {
                            bridgeContext?.a(b_2.a(e?.message))
                        }
                    })

                } else {

                    var responseCallCall: com.bytedance.retrofit2.b_2<String>? = null
                    // A method other than GET or POST, such as "put", creates no call, so the page
                    // gets no reply at all.
                    if (isGet) {
                        responseCallCall = ttrequestapi.fetchGet(requestUrl, needCommonParams, headerList, paramsMap)
                    } else if ("post".equals(method, ignoreCase = true)) {
                        responseCallCall = ttrequestapi.fetchPost(requestUrl, needCommonParams, headerList, paramsMap)
                    }
                    responseCallCall?.a(ResponseCallback(bridgeContext))
                }
                // Returning here limits the invalid-url reply to cases where the scheme check or
                // URL parsing failed.
                return
            }

        }
        bridgeContext?.a(b_2.a("param url is invalid."))
    }

    @Throws(IOException::class)
    private fun readStream(`is`: InputStream): String {
        // Reads 1024 chars at a time until read returns -1 and decodes the bytes as UTF-8.
        val temp = CharArray(1024)
        val out = StringBuilder()
        val reader = InputStreamReader(`is`, "UTF-8")
        while (true) {
            val n = reader.read(temp, 0, temp.size)
            if (n < 0) {
                break
            }
            out.append(temp, 0, n)
        }
        return out.toString()

    }


    /**
     * String-body counterpart of the anonymous JSON callback in fetch; bridgeHost may be null, in
     * which case both outcomes send nothing.
     */
    internal class ResponseCallback(private val bridgeHost: d?) : com.bytedance.retrofit2.e<String> {

        override fun a(call: com.bytedance.retrofit2.b_2<String>, response: v<String>) {
            try {
                val result = JSONObject()
                // The body string is stored as-is under "response", with the code taken from
                // response.b().
                result.put("code", response.b())
                result.put("response", response.body())
                bridgeHost?.a(b_2.a(result))
            } catch (e: Exception) {
                if (Logger.debug()) {
                    e.printStackTrace()
                }
                bridgeHost?.a(b_2.a(e.message))
            }

        }

        override fun a(call: com.bytedance.retrofit2.b_2<String>, t: Throwable) {
            bridgeHost?.a(b_2.a(t.message))
        }
    }

    @BridgeMethod(a = "jumpPage", b = "protected")
    fun jumpPage(@BridgeContext bridgeContext: d, @BridgeParam(a = "url") urlSchema: String) {
        val activity = bridgeContext.d()
        // With no activity the page gets no reply.
        if (activity != null) {
            // When g_2.a accepts the URL, g_2.a(activity, urlSchema).a() runs and the JSONObject
            // overload replies; otherwise the reply uses the null String overload.
            if (g_2.a(urlSchema)) {
                g_2.a(activity, urlSchema).a()
                bridgeContext.a(b_2.a(null as JSONObject?))
            } else {
                bridgeContext.a(b_2.a(null as String?))
            }

        }
    }

    @BridgeMethod(a = "collectEvent")
    fun collectEvent(@BridgeContext bridgeContext: d, @BridgeParam(a = "name") event: String, @BridgeParam(a = "params") params: JSONObject) {
        // The event name and params are passed unchanged to com.ss.android.common.c.a_2.a before
        // an empty reply is sent.
        com.ss.android.common.c.a_2.a(event, params)
        bridgeContext.a(b_2.a(null as JSONObject?))
    }

    @BridgeMethod(a = "getStatusBarHeight", b = "public", c = "SYNC")
    fun getStatusBarHeight(@BridgeContext bridgeContext: d): b_2 {
        try {
            val result = JSONObject()
            // The value from p.e for the page's activity is returned under "height", and any
            // exception is returned as its message.
            val top = p.e(bridgeContext.d())
            result.put("height", top)
            return b_2.a(result)
        } catch (e: Exception) {
            return b_2.a(e.message)
        }

    }

}
