/*
 * URL predicate that, unless a patch takes over, passes the URL unchanged to a static check in the
 * gecko client package and returns its boolean answer.
 */
package com.edu.android.common.offline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GeckoUrlMatcher implements com.bytedance.ies.a.b_2 {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean a(String url) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 2006);
        if (patchProxy.isSupported) {
            return (Boolean) patchProxy.result;
        }
        return com.bytedance.ies.geckoclient.a_2.a(url);
    }

}
