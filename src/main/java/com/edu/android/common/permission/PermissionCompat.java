/*
 * Thin wrappers over the Activity runtime-permission calls, which exist from API 23; callers must
 * check the level themselves, as PermissionUtils does. An activity that implements
 * PermissionRequestListener is told the request code before the request is made.
 */
package com.edu.android.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionCompat {

  public interface PermissionRequestListener {
    void onPermissionRequested(int requestCode);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static void requestPermissions(Activity activity, String[] permission, int requestCode) {
    if (PatchProxy.proxy(new Object[]{activity, permission, new Integer(requestCode)}, null, quickRedirect, true, 1097).isSupported) {
       return;
    }
    // The listener is called before the system request, so the activity learns the request code
    // even if the request fails.
    if (activity instanceof PermissionRequestListener) {
      ((PermissionRequestListener) activity).onPermissionRequested(requestCode);
    }
    activity.requestPermissions(permission, requestCode);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static boolean shouldShowRequestRationale(Activity activity, String permission) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, permission}, null, quickRedirect, true, 1098);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return activity.shouldShowRequestPermissionRationale(permission);
  }

  public static ChangeQuickRedirect quickRedirect;
}
