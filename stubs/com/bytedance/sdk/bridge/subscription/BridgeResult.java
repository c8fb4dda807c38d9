/* Stand-in for ByteDance's JS bridge BridgeResult (not served): the named form of the bridge result. */
package com.bytedance.sdk.bridge.subscription;

import org.json.JSONObject;

public class BridgeResult extends b_2 {
    private BridgeResult(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }

    public static BridgeResult createSuccessResult() { return new BridgeResult(1, null, null); }

    public static BridgeResult createSuccessResult(JSONObject data) { return new BridgeResult(1, null, data); }

    public static BridgeResult createErrorResult() { return new BridgeResult(0, null, null); }
}
