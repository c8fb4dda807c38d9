/* Stand-in for ByteDance's JS bridge BridgeParamInfo (not served): one parameter of a bridge method; type 1 is the context, 0 a named JS parameter. */
package com.bytedance.sdk.bridge;

public class BridgeParamInfo {
    public final int paramType;
    public final Class<?> type;
    public final String name;
    public final Object defaultValue;
    public final boolean required;

    public BridgeParamInfo(int paramType) {
        this(paramType, null, null, null, false);
    }

    public BridgeParamInfo(int paramType, Class<?> type, String name, Object defaultValue, boolean required) {
        this.paramType = paramType;
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }
}
