/* Stand-in for ByteDance's JS bridge BridgeMethodMap (not served): bridge methods of one class by JS name. */
package com.bytedance.sdk.bridge;

import java.util.HashMap;

public class BridgeMethodMap extends HashMap<String, BridgeMethodInfo> {
}
