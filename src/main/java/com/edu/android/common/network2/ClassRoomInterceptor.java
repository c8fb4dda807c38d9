/*
 * Requires login before opening the listed homework and study pages. For each route the code reads
 * host, path and url, and decides whether login is needed from a "forcelogin" extra, which
 * defaults to whether "//" + host + path appears in whitelistPaths. When login is needed and the
 * account is not logged in, one a() overload starts the account login route with the original url
 * as to_page. The other overload stores the route in pendingRoutes under its url, where
 * getPendingRoute and removePendingRoute can reach it. A single instance comes from getInstance.
 */
package com.edu.android.common.network2;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.b_2;
import com.bytedance.router.c.a_2;
import com.bytedance.router.g_2;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.thirdsdk.helper.FrankieHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 对课堂场景的页面统一进行端上拦截：
 * 检测是否需要登录，如果需要先拉起登录，等登录成功后，再打开指定界面
 */
public class ClassRoomInterceptor implements a_2 {
    /**
     * volatile lets other threads see a fully built instance under double-checked locking.
     */
    private static volatile ClassRoomInterceptor instance;

    public static ClassRoomInterceptor getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 950);
        if (result.isSupported) {
            return (ClassRoomInterceptor) result.result;
        }

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ClassRoomInterceptor.class) {
                if (instance == null) {
                    instance = new ClassRoomInterceptor();
                }
            }
        }
        return instance;
    }

    //以下是强制登录的页面白名单
    private static final ArrayList<String> whitelistPaths = new ArrayList<>();

    /**
     * 需要强制登录且未登录时，拉起登录页，并带上原始url作为登录后的跳转页面
     */
    @Override
    public boolean a(Context context, b_2 intent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, this, quickRedirect, false, 951);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String host = intent.b();
        String path = intent.c();
        String url = intent.d();
        Logger.d("ClassRoomNameSetInterceptor", "onInterceptRoute   host=" + host + "， path=" + path + ", url=" + url);

        // An explicit "forcelogin" extra overrides the list; without it, host "study" and path
        // "/exercise" give "//study/exercise", which is listed, so login is required.
        boolean forcelogin = intent.i().getBooleanExtra("forcelogin", isLoginRequired(host, path));

        // Login is started only when it is required and the account is not logged in; in every
        // other case the method returns false.
        if (forcelogin && !ServiceManager.getService(IAccountDepend.class).isLogin()) {
            g_2.a(context, "//account/msg_or_password_login")
                    .a("to_page", url)
                    .a();
            return true;
        }

        return false;
    }

    public b_2 getPendingRoute(String url) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 952);
        if (result.isSupported) {
            return (b_2) result.result;
        }

        // Returns null when no route is stored under this url.
        return pendingRoutes.get(url);
    }

    public void removePendingRoute(String url) {

        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 953).isSupported) {
            return;
        }

        pendingRoutes.remove(url);
    }


    /**
     * Keyed by url: a second route with the same url replaces the first, and entries stay until
     * removePendingRoute is called.
     */
    Map<String, b_2> pendingRoutes = new HashMap<>();

    /**
     * 需要强制登录且未登录时，缓存该路由，登录后再打开
     */
    @Override
    public boolean a(b_2 intent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 954);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Runs before any login check, on every call, whatever the outcome.
        FrankieHelper.INSTANCE.loadRemotePatch();
        String host = intent.b();
        String path = intent.c();
        String url = intent.d();

        boolean forcelogin = intent.i().getBooleanExtra("forcelogin", isLoginRequired(host, path));
        IAccountDepend accountDepend = ServiceManager.getService(IAccountDepend.class);
        if (forcelogin && !accountDepend.isLogin()) {
            // The route is stored under its url and true is returned; nothing is stored when login
            // is not needed.
            pendingRoutes.put(url, intent);
            return true;
        }

        return false;
    }


    private boolean isLoginRequired(String host, String path) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, path}, this, quickRedirect, false, 955);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Exact, case-sensitive string match: host "homework" with path "/main" matches
        // "//homework/main", but a path without its leading slash never matches.
        return whitelistPaths.contains("//" + host + path);
    }

    /**
     * The static list is filled only here, so it stays empty until getInstance first creates the
     * instance.
     */
    private ClassRoomInterceptor() {
        whitelistPaths.add("//homework/result");
        whitelistPaths.add("//homework/main");
        whitelistPaths.add("//homework/paper");
        whitelistPaths.add("//homework/teacher");
        whitelistPaths.add("//study/courseList");
        whitelistPaths.add("//study/courseItemDetail");
        whitelistPaths.add("//study/exercise");
        whitelistPaths.add("//study/materialVideo");
        whitelistPaths.add("//study/materialAudio");
    }

    public static ChangeQuickRedirect quickRedirect;
}
