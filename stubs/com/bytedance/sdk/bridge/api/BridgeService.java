/* Stand-in for ByteDance's JS bridge BridgeService (not served): what the app supplies to set the bridge up. */
package com.bytedance.sdk.bridge.api;

import com.bytedance.sdk.bridge.b_2;
import com.bytedance.sdk.bridge.d_2;

public interface BridgeService {
    b_2 initBridgeConfig();

    d_2 initBridgeLazyConfig();

    void initBridgeSDK();

    void reportErrorInfo(String tag, String msg);
}
