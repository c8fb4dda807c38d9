/* Stand-in for Huawei CameraKit's provider manager type k (obfuscated, not served): the camera output provider Camera2CaptureSession is given. */
package com.huawei.a.a.a;

public class k {
}
