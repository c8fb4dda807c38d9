/* Stand-in for ByteDance's JS bridge lazy config `d_2` (obfuscated name, not served): ids and product line the bridge reports with. */
package com.bytedance.sdk.bridge;

public class d_2 {
    public final String deviceId;
    public final String installId;
    public final String serverDeviceId;
    public final boolean enabled;
    public final String productLine;

    d_2(a_2 b) {
        deviceId = b.deviceId;
        installId = b.installId;
        serverDeviceId = b.serverDeviceId;
        enabled = b.enabled;
        productLine = b.productLine;
    }

    public static class a_2 {
        private String deviceId;
        private String installId;
        private String serverDeviceId;
        private boolean enabled;
        private String productLine;

        /** The first call gives the device id, the next the install id. */
        public a_2 a(String id) {
            if (deviceId == null) deviceId = id; else installId = id;
            return this;
        }
        public a_2 b(String id) { serverDeviceId = id; return this; }
        public a_2 a(boolean on) { enabled = on; return this; }
        public a_2 c(String line) { productLine = line; return this; }
        public d_2 a() { return new d_2(this); }
    }
}
