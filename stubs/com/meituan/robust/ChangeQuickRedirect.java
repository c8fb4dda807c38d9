/* Stand-in for Meituan Robust's ChangeQuickRedirect (hot-patch SDK, not served): no patch is ever loaded. */
package com.meituan.robust;

/**
 * Declares no methods here, unlike Robust's ChangeQuickRedirect, which declares isSupport and
 * accessDispatch.
 */
public interface ChangeQuickRedirect {
}
