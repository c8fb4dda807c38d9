/* Stand-in for ByteDance's JS bridge SubscriberInfoIndex (not served): a generated index of bridge classes and methods. */
package com.bytedance.sdk.bridge;

import java.util.Map;

public interface SubscriberInfoIndex {
    void getSubscriberInfoMap(Map<Class<?>, BridgeMethodMap> map, String name);

    void getSubscriberClassMap(Map<String, Class<?>> map);
}
