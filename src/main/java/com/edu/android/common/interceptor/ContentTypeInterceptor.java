/*
 * Network interceptor that sets Content-Type to protobuf or JSON according to the constructor
 * flag. It adds the X-TT-ENV header when the server is not online and a tag is stored, then
 * forwards the rebuilt request down the chain. The response is monitored and checked before it is
 * returned.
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
import com.edu.android.common.url.EnvUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/** @Description: 设置contentType拦截器 */
public class ContentTypeInterceptor implements a_2 {

  public static ChangeQuickRedirect quickRedirect;
  /**
   * Fixed per instance: true selects application/x-protobuf and false selects application/json.
   */
  boolean useProtobuf = true;

  public ContentTypeInterceptor(boolean protobuf) {
    this.useProtobuf = protobuf;
  }

  @Override public v a(a_2.a_3 chain) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { chain }, this,
        quickRedirect, false, 1206);
    if (result.isSupported) {
      return (v) result.result;
    }
    c_2 request = chain.a();
    List<b_2> headerList = new ArrayList<>(request.c());
    if (useProtobuf) {
      headerList.add(new b_2("Content-Type", "application/x-protobuf"));
    } else {
      headerList.add(new b_2("Content-Type", "application/json"));
    }
    // The env tag is read from preferences on every request, so a changed tag takes effect without
    // recreating the interceptor; an empty tag adds no header.
    if (!EnvUtils.isServerOnline()) {
      String envTag =
          SpHelper.getProjectModeSp(EcConfig.getRequiredConfig().getContext())
              .getString("X-TT-ENV", "");
      if (!TextUtils.isEmpty(envTag)) {
        headerList.add(new b_2("X-TT-ENV", envTag));
      }
    }
    request = request.j().a(headerList).a();
    v response = chain.a(request);
    logResponse(request, response);
    return response;
  }

  private void logResponse(c_2 request, v response) throws Exception {
    if (PatchProxy.proxy(new Object[] { request, response }, this,
        quickRedirect, false, 1207).isSupported) {
      return;
    }
    // Both steps are skipped when either argument is null. Monitoring errors are caught and
    // reported, but an exception from checkResponse propagates to the caller of the interceptor.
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
