/*
 * Turns an incoming deep-link Intent into an in-app route, then closes itself without showing any
 * UI. onCreate checks the Intent and its data Uri, reports a push click through
 * trackNotificationClick, and copies the Uri host and path plus the Intent extras into fields. It
 * then calls routeScheme, which maps host and path to a Router target and opens it.
 * trackNotificationClick must run before routeScheme because it sets fromNotification, which
 * routeScheme reads to tag the route. When no target matches, the launch route is opened instead,
 * while a missing required query parameter shows a toast and opens nothing.
 */
package com.edu.android.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.article.common.monitor.report.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.client.MessageAppManager;

public class SchemeActivity extends BaseActivity {
    /**
     * Static handle passed to every PatchProxy.proxy call below; when that call reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Host of the data Uri; it selects the switch branch in routeScheme (webview, class, course,
     * teacher, exam or coupon).
     */
    protected String host;

    /**
     * Path of the data Uri, matched against exact strings such as /room or /detail inside each
     * host branch, so a trailing slash or any other path leaves the route unset.
     */
    protected String path;
    protected String extra;
    private boolean loggedIn;
    protected Uri schemeUri;
    /**
     * Set by trackNotificationClick and read by routeScheme to add enter_from=app_push to the
     * opened route.
     */
    private boolean fromNotification;
    /**
     * Bundle from the extra_bundle Intent extra; when present it is copied whole into whatever
     * route is opened.
     */
    private Bundle extraBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 388).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an Intent or a data Uri there is nothing to route, so the activity finishes at
        // once; the isFinishing check avoids calling finish on an activity already finishing.
        if (intent == null) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        // Runs before the Uri check, so a push click is reported even when the Intent carries no
        // data Uri.
        trackNotificationClick(intent);
        schemeUri = intent.getData();
        if (schemeUri == null) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        host = schemeUri.getHost();
        path = schemeUri.getPath();
        extra = intent.getStringExtra("extra");
        extraBundle = intent.getBundleExtra("extra_bundle");
        loggedIn = ServiceManager.getService(IAccountDepend.class).isLogin();
        routeScheme();
        // finish runs whatever routeScheme did, including its early returns on bad parameters, so
        // the activity never stays on screen.
        finish();
    }

    /**
     * Reads from_notification into fromNotification and, when true, reports the push click with
     * msg_id (default -1) and the msg_post_back string.
     */
    private void trackNotificationClick(@NonNull Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 390).isSupported) {
            return;
        }
        fromNotification = intent.getBooleanExtra("from_notification", false);
        if (fromNotification) {
            int msgID = intent.getIntExtra("msg_id", -1);
            int msgFrom = intent.getIntExtra("message_from", -1);
            String postBack = intent.getStringExtra("msg_post_back");
            MessageAppManager.inst().trackClickPush(this, msgID, true, postBack, null);
        }
    }

    /**
     * Builds a RouteBuilder from host and path, copies query parameters under the route's own
     * keys, then adds common parameters and opens it. There are three outcomes: a route is opened;
     * a required parameter is empty, which shows a toast and returns with nothing opened; or no
     * branch matched, which logs, reports and opens the launch route.
     */
    private void routeScheme() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 391).isSupported) {
            return;
        }
        RouteBuilder routeBuilder = null;
        switch (host) {
            case "webview":
                routeBuilder = Router.buildRoute(getApplication(), "//webview");
                routeBuilder.withParam("url", schemeUri.getQueryParameter("url"));
                routeBuilder.withParam("title", schemeUri.getQueryParameter("title"));
                break;
            case "class":
                // For host class, path /room and query keciid=12&keshiid=34, this opens
                // teach/classroom with keci_id=12, keshi_id=34 and forcelogin=true; keshiid may be
                // absent, but an empty keciid stops at the toast.
                if (TextUtils.equals(path, "/room")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "teach/classroom");

                    String keciId = schemeUri.getQueryParameter("keciid");
                    String keshiId = schemeUri.getQueryParameter("keshiid");

                    if (TextUtils.isEmpty(keciId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder
                            .withParam("keci_id", keciId)
                            .withParam("keshi_id", keshiId);
                } else if (TextUtils.equals(path, "/detail")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "mycourse/keshi/detail");
                    String bankeId = schemeUri.getQueryParameter("bankeid");
                    String keshiId = schemeUri.getQueryParameter("keshiid");
                    String keciId = schemeUri.getQueryParameter("keciid");
                    // /detail and /playback both need bankeid, keshiid and keciid to be non-empty;
                    // if any one is empty, the toast is shown and nothing is opened.
                    if (TextUtils.isEmpty(bankeId) || TextUtils.isEmpty(keshiId)
                            || TextUtils.isEmpty(keciId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder.withParam("banke_id", bankeId);
                    routeBuilder.withParam("keshi_id", keshiId);
                    routeBuilder.withParam("keci_id", keciId);
                } else if (TextUtils.equals(path, "/playback")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "mycourse/playback");
                    String bankeId = schemeUri.getQueryParameter("bankeid");
                    String keshiId = schemeUri.getQueryParameter("keshiid");
                    String keciId = schemeUri.getQueryParameter("keciid");
                    if (TextUtils.isEmpty(bankeId) || TextUtils.isEmpty(keshiId)
                            || TextUtils.isEmpty(keciId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder.withParam("banke_id", bankeId);
                    routeBuilder.withParam("keshi_id", keshiId);
                    routeBuilder.withParam("keci_id", keciId);
                } else if (TextUtils.equals(path, "/activity")) {
                    // /activity hands the whole Uri string to the router as the route itself, with
                    // no parameter checks.
                    routeBuilder = Router.buildRoute(getBaseContext(), schemeUri.toString());
                }
                // Every route built under the class host, /activity included, gets
                // forcelogin=true; any other path leaves routeBuilder null and falls through to
                // the launch route.
                if (routeBuilder != null) {
                    routeBuilder.withParam("forcelogin", true);
                }
                break;
            case "course":
                // Course and teacher routes are opened without forcelogin; an unmatched path under
                // these hosts falls through to the launch route.
                if (TextUtils.equals(path, "/detail")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "course/course_detail");
                    String bankeId = schemeUri.getQueryParameter("bankeid");
                    if (TextUtils.isEmpty(bankeId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder.withParam("banke_id", bankeId);
                } else if (TextUtils.equals(path, "/collection")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "course/collection_course");
                    String collectionId = schemeUri.getQueryParameter("collectionid");
                    if (TextUtils.isEmpty(collectionId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder.withParam("collection_id", collectionId);
                }
                break;
            case "teacher":
                if (TextUtils.equals(path, "/profile")) {
                    routeBuilder = Router.buildRoute(getBaseContext(), "course/teacher_profile");
                    String teacherId = schemeUri.getQueryParameter("teacherid");
                    if (TextUtils.isEmpty(teacherId)) {
                        showParamError();
                        return;
                    }
                    routeBuilder.withParam("teacher_id", teacherId);
                }
                break;
            case "exam":
                if (TextUtils.equals(path, "/info")) {
                    try {
                        // Integer.valueOf throws when exam_status is missing or not a number, for
                        // example exam_status=abc. The assignment then never completes, so after
                        // the toast routeBuilder is still null and the launch route is opened too.
                        // exam_entered and exam_submited become true only for the exact string
                        // true.
                        routeBuilder = Router.buildRoute(getBaseContext(), "exam/exam_wait")
                                .withParam("examination_id", schemeUri.getQueryParameter("examination_id"))
                                .withParam("banke_id", schemeUri.getQueryParameter("banke_id"))
                                .withParam("keci_id", schemeUri.getQueryParameter("keci_id"))
                                .withParam("keshi_id", schemeUri.getQueryParameter("keshi_id"))
                                .withParam("exam_status", Integer.valueOf(schemeUri.getQueryParameter("exam_status")))
                                .withParam("exam_entered", "true".equals(schemeUri.getQueryParameter("exam_entered")))
                                .withParam("exam_submited", "true".equals(schemeUri.getQueryParameter("exam_submited")));
                    } catch (Exception e) {
                        showParamError();
                    }
                } else if (TextUtils.equals(path, "/report")) {
                    try {
                        routeBuilder = Router.buildRoute(getBaseContext(), "exam/exam_report")
                                .withParam("examination_id", schemeUri.getQueryParameter("examination_id"))
                                .withParam("banke_id", schemeUri.getQueryParameter("banke_id"));
                    } catch (Exception e) {
                        showParamError();
                    }
                }
                if (routeBuilder != null) {
                    routeBuilder.withParam("forcelogin", true);
                }
                break;
            case "coupon":
                if (TextUtils.equals(path, "/valid")) {
                    // The coupon route sets forcelogin itself; other coupon paths fall through to
                    // the launch route.
                    routeBuilder = Router.buildRoute(getBaseContext(), "//pay/coupon/valid")
                            .withParam("forcelogin", true);
                }
                break;
        }
        // Parameters common to every opened route: enter_from marks a push origin, the
        // extra_bundle contents are merged in, and the Uri's extra query value is passed as extra.
        if (routeBuilder != null) {
            if (fromNotification) {
                routeBuilder.withParam("enter_from", "app_push");
            }
            if (extraBundle != null) {
                routeBuilder.withBundle(extraBundle);
            }
            routeBuilder.withParam("extra", schemeUri.getQueryParameter("extra"));
            routeBuilder.open();
        } else {
            // No route matched, so host and path are logged and reported, and the launch route is
            // opened so the user still lands in the app.
            Logger.e("open scheme error:" + host + " " + path);
            ExceptionReporter.reportMessage("open scheme error:" + host + " " + path);
            Router.buildRoute(getBaseContext(), "launch").open();
        }
    }


    /**
     * Shows a fixed error toast through the context held by EcConfig's required config, not
     * through this activity.
     */
    private void showParamError() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 392).isSupported) {
            return;
        }
        ToastUtils.showToast(EcConfig.getRequiredConfig().getContext(), "参数配置错误");
    }

    /**
     * The BaseActivity hooks are empty, so no layout or views are ever built; the activity only
     * routes and finishes.
     */
    @Override
    public void initSkin() {
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setLayout() {
    }
}
