/* Stand-in for ByteDance's JS bridge BridgeHandler (not served). */
package com.bytedance.sdk.bridge;

public interface BridgeHandler<T> {
    /** True when the call was handled. */
    boolean handle(T bridge, BridgeMethodInfo methodInfo);
}
