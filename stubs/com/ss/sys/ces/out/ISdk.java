/* Stand-in for the security SDK handle of ByteDance's StcSDK (not served). */
package com.ss.sys.ces.out;

public interface ISdk {
    void setParams(String deviceId, String installId);
}
