/*
 * Implements the video engine's network client on top of ICommonApi. Each startTask splits a URL
 * into a host and a path with a re-encoded query, issues a GET through the api that g.a returns
 * for that host, and gives the listener either the body parsed as a JSONObject or an Error. The
 * two overloads differ only in their api.get arguments: the three-argument one forwards its map
 * entries as b_2 pairs and passes false, while the two-argument one passes null and true. Each
 * startTask and callback method first offers its call to PatchProxy and skips its body when a
 * patch reports it handled.
 */
package com.edu.android.common.click;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.article.common.network.ICommonApi;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.f.i;
import com.bytedance.retrofit2.v;
import com.bytedance.ttnet.e.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpNetClient extends TTVNetClient{
    /**
     * Read by every PatchProxy.proxy call in this class; a patch installed through it can take
     * over a method.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String logTag = "l";

    @Override
    public void cancel() {

    }

    @Override
    public void startTask(String urlString, Map<String, String> map, CompletionListener listener){
        // When the proxy result is supported, a patch has already handled the call, so the body is
        // skipped and this method does not call listener.
        if (PatchProxy.proxy(new Object[]{urlString, map, listener}, this, patchRedirect, false, 921).isSupported) {
            return;
        }
        Logger.e(logTag, "urlString="+urlString);
        try {
            // Splits the URL into host and path; query parameters go into queryMap.
            HashMap<String, String> queryMap = new HashMap<String, String>();
            Pair<String, String> host = i.a(urlString, queryMap);
            String hostString = host.first;
            StringBuilder path = new StringBuilder(host.second);
            // Rebuilds the query from queryMap. Pairs follow HashMap order, not the order in the
            // URL, and names and values, which queryMap holds decoded, are encoded again. For
            // example, path "/v" with {a=1, b=2} can become "/v?b=2&a=1".
            if(queryMap.keySet().size()>0){
                path.append("?");
            }
            for(String key: queryMap.keySet()){
                Logger.e(logTag, "startTask queryMap="+key+","+queryMap.get(key));
                path.append(Uri.encode(key)).append("=").append(Uri.encode(queryMap.get(key))).append("&");
            }
            // Drops the trailing '&' the loop leaves behind. The guard matters: with an empty
            // queryMap there is no separator, and deleting would cut the last character of the
            // path.
            if(queryMap.keySet().size()>0) {
                path.deleteCharAt(path.length() - 1);
            }

            Logger.e(logTag, "startTask..."+hostString+","+path);
            // g.a receives only the host. The path with its query goes to api.get as the second
            // argument, after -1.
            ICommonApi api = g.a(hostString, ICommonApi.class);
            List<com.bytedance.retrofit2.a.b_2> headerList = new ArrayList<>();
            // A null map gives an empty list rather than null, unlike the two-argument overload,
            // which passes null. Pairs follow the map's iteration order.
            if(map!=null) {
                Set<String> set = map.keySet();
                for (String key : set) {
                    String value = map.get(key);
                    headerList.add(new com.bytedance.retrofit2.a.b_2(key, value));
                }
            }
            // The result reaches listener only through one of the two callback methods below and
            // never as a return value of startTask.
            api.get(-1, path.toString(), headerList, false).a(new com.bytedance.retrofit2.e<String>() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void a(com.bytedance.retrofit2.b_2<String> call, v<String> response){
                    if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false, 923).isSupported) {
                        return;
                    }
                    // ex stays null only when response.d() is true and the body from response.e()
                    // parses as a JSON object. A body such as "[1]" or plain text makes the
                    // constructor throw, giving code -9994. When d() is false, the code is
                    // response.b() and the message comes from the "http fail" exception.
                    Exception ex = null;
                    JSONObject json = null;
                    int code=-1;
                    if(response.d()){
                        try {
                            json = new JSONObject(response.e());
                        } catch (Exception e) {
                            ex=e;
                            e.printStackTrace();
                            code = -9994;
                        }
                    }else{
                        ex = new Exception("http fail");
                        code = response.b();
                    }
                    if(ex == null){
                        listener.onCompletion(json, null);
                    }else{
                        listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", code, ex.toString()));
                    }
                }

                @Override
                public void a(com.bytedance.retrofit2.b_2<String> call, Throwable throwable){
                    if (PatchProxy.proxy(new Object[]{call, throwable}, this, patchRedirect, false, 924).isSupported) {
                        return;
                    }
                    // A failed call has no response, so the fixed code -9994 is used with the
                    // throwable's text. This is the same code as a body that is not a JSON object.
                    listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, throwable.toString()));
                }
            });
        } catch (Exception e) {
            // Anything thrown while splitting the URL, building the api or starting the call is
            // reported with -9994 before startTask returns. The listener may therefore be called
            // on the caller's thread as well as from the callbacks.
            e.printStackTrace();
            Logger.e(logTag, "startTask error "+e.toString());
            listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, e.toString()));
        }


    }

    /**
     * Same flow as the overload above, but api.get gets null where that one gets a pair list, and
     * true where it gets false.
     */
    @Override
    public void startTask(String urlString, CompletionListener listener){
        if (PatchProxy.proxy(new Object[]{urlString, listener}, this, patchRedirect, false, 922).isSupported) {
            return;
        }
        Logger.e(logTag, "startTask 2 args urlString="+urlString);
        try {
            HashMap<String, String> queryMap = new HashMap<String, String>();
            Pair<String, String> host = i.a(urlString, queryMap);
            String hostString = host.first;
            StringBuilder path = new StringBuilder(host.second);
            if(queryMap.keySet().size()>0){
                path.append("?");
            }
            for(String key: queryMap.keySet()){
                Logger.e(logTag, "startTask queryMap="+key+","+queryMap.get(key));
                path.append(Uri.encode(key)).append("=").append(Uri.encode(queryMap.get(key))).append("&");
            }
            if(queryMap.keySet().size()>0) {
                path.deleteCharAt(path.length() - 1);
            }

            Logger.e(logTag, "startTask..."+hostString+","+path);
            ICommonApi api = g.a(hostString, ICommonApi.class);
            api.get(-1, path.toString(), null, true).a(new com.bytedance.retrofit2.e<String>() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void a(com.bytedance.retrofit2.b_2<String> call, v<String> response){
                    if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false, 925).isSupported) {
                        return;
                    }
                    Exception ex = null;
                    JSONObject json = null;
                    int code=-1;
                    if(response.d()){
                        try {
                            json = new JSONObject(response.e());
                        } catch (Exception e) {
                            ex=e;
                            e.printStackTrace();
                            code = -9994;
                        }
                    }else{
                        ex = new Exception("http fail");
                        code = response.b();
                    }
                    if(ex == null){
                        listener.onCompletion(json, null);
                    }else{
                        listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", code, ex.toString()));
                    }
                }

                @Override
                public void a(com.bytedance.retrofit2.b_2<String> call, Throwable throwable){
                    if (PatchProxy.proxy(new Object[]{call, throwable}, this, patchRedirect, false, 926).isSupported) {
                        return;
                    }
                    // Mirrors the failure path above: no response is available, so the code is
                    // always -9994.
                    listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, throwable.toString()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(logTag, "startTask error "+e.toString());
            // This path calls listener before startTask returns, just as in the three-argument
            // overload.
            listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, e.toString()));
        }
    }
}
