/*
 * Network interceptor that adds a stored X-TT-ENV tag to the request's headers when the server is
 * marked not online, then forwards the rebuilt request. Otherwise the request passes unchanged.
 * The response is then monitored and checked before it is returned.
 */
package com.edu.android.common.interceptor;

import android.text.TextUtils;

import com.bytedance.retrofit2.a.b_2;
import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.v;
import com.edu.android.common.click.NetHelper;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/** @Description: 网络环境设置拦截器 */
public class EnvInterceptor implements a_2 {

  public static ChangeQuickRedirect quickRedirect;
  private boolean serverOnline;
  private String envTag;

  /**
   * Both settings are read once here, so preference changes made after construction are not seen.
   * server_online defaults to true, which suppresses the header when the key is absent.
   */
  public EnvInterceptor() {
    serverOnline = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext())
        .getBoolean("server_online", true);
    envTag = SpHelper.getProjectModeSp(EcConfig.getRequiredConfig().getContext())
        .getString("X-TT-ENV", "");
  }

  @Override public v a(a_2.a_3 chain) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { chain }, this,
        quickRedirect, false, 1204);
    if (result.isSupported) {
      return (v) result.result;
    }
    c_2 request = chain.a();
    //server非线上，且设置了ENV，则增加header
    if (!serverOnline && !TextUtils.isEmpty(envTag)) {
      List<b_2> headerList = new ArrayList<>(request.c());
      headerList.add(new b_2("X-TT-ENV", envTag));
      request = request.j().a(headerList).a();
    }
    v response = chain.a(request);
    logResponse(request, response);
    return response;
  }

  private void logResponse(c_2 request, v response) throws Exception {
    if (PatchProxy.proxy(new Object[] { request, response }, this,
        quickRedirect, false, 1205).isSupported) {
      return;
    }
    // A null request or response skips both steps. Only monitoring failures are caught, so an
    // exception from checkResponse reaches the caller of the chain.
    if (request != null && response != null) {
      try {
        NetHelper.monitorResponse(request, response);
      } catch (Throwable throwable) {
        com.bytedance.article.common.a.b.a_2.a(throwable, "EDUInterceptor Exception");
      }
      NetHelper.checkResponse(response);
    }
  }
}
