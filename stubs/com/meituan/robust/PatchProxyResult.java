/* Stand-in for Meituan Robust's PatchProxyResult (hot-patch SDK, not served): never supported. */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
