/*
 * Decides whether a permission is granted, and can open a settings screen where the user can
 * change permissions. hasPermission selects the PackageManager check, the AppOps check, or both,
 * by API level. hasPermissionByAppOps turns the permission name into an AppOpsManager OP_ constant
 * and calls checkOp by reflection, treating any failure as granted. openPermissionSettings builds
 * one of two intents and starts it only when canHandleIntent finds an activity that can receive
 * it.
 */
package com.edu.android.common.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 权限检测器
 */
public class PermissionChecker {
  private final static String TAG = "c";

  /**
   * 检测单个权限是否已授予。
   */
  public static boolean hasPermission(Context context, String permission) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, quickRedirect, true, 1100);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Uses AppOps from API 19, combined with the PackageManager check from API 23; earlier
    // versions fall back to the PackageManager check.
    if (Build.VERSION.SDK_INT >= 19) {
      // On SDK 21 the first clause is true because the level is below 23, so only AppOps decides;
      // on SDK 26 both checks must pass.
      return (Build.VERSION.SDK_INT < 23 || hasPermissionLegacy(context, permission))
              && hasPermissionByAppOps(context, permission);
    } else {
      return hasPermissionLegacy(context, permission);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static boolean hasPermissionByAppOps(Context context, String permission) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, quickRedirect, true, 1101);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    try {
      // The two location permissions use op names that differ from their permission suffix; for
      // any other name the prefix is stripped, so "android.permission.CAMERA" becomes "CAMERA" and
      // is looked up as OP_CAMERA.
      if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
        permission = "COARSE_LOCATION";
      } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
        permission = "FINE_LOCATION";
      } else {
        permission = permission.replaceFirst("android.permission.", "");
      }
      AppOpsManager appOps = null;
      appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      PackageInfo packageInfo;
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
              PackageManager.GET_ACTIVITIES);
      // getField throws NoSuchFieldException when no matching OP_ constant exists, which ends in
      // the catch block and a result of true.
      Field fieldPermission = AppOpsManager.class.getField("OP_" + permission);
      Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class,
              String.class);
      method.setAccessible(true);
      int result =
              (Integer) method.invoke(appOps, fieldPermission.getInt(appOps),
                      packageInfo.applicationInfo.uid, packageInfo.packageName);
      // MODE_ERRORED, MODE_IGNORED and MODE_FOREGROUND count as not granted; any other mode,
      // MODE_ALLOWED for example, counts as granted.
      return result != AppOpsManager.MODE_ERRORED
              && result != AppOpsManager.MODE_IGNORED
              && result != AppOpsManager.MODE_FOREGROUND;
    } catch (Exception e) {
      // Every exception in the reflection or package lookup reports the permission as granted.
      Logger.e(TAG, "权限检查出错时默认返回有权限，异常代码：" + e);
      return true;
    }
  }

  /**
   * 权限检测前4.4版本的处理
   */
  private static boolean hasPermissionLegacy(Context context, String permission) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, quickRedirect, true, 1102);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Checks the app's own package and returns true only on PERMISSION_GRANTED.
    return context.getPackageManager().checkPermission(permission, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED;
  }

  public static void openPermissionSettings(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 1103).isSupported) {
      return;
    }
    Intent localIntent;
    // When g.c() returns true, a vendor-specific permission editor intent is built that carries
    // the package name and uid; otherwise the system settings ManageApplications screen is
    // targeted.
    if (com.ss.android.common.util.g.c()) {
      //小米特殊处理
      PackageManager packageManager = activity.getPackageManager();
      String pkgName;
      PackageInfo pkgInfo;
      try {
        // The package name comes from EcConfig's context, not from the activity passed in.
        pkgName = EcConfig.getRequiredConfig().getContext().getPackageName();
        pkgInfo = packageManager.getPackageInfo(pkgName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        Logger.e(e.getMessage());
        // If the package is not found, the error is logged and no screen is opened.
        return;
      }
      localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      localIntent.putExtra("extra_pkgname", pkgName);
      localIntent.putExtra("extra_package_uid", pkgInfo.applicationInfo.uid);
    } else {
      localIntent = new Intent();
      localIntent.setAction(Intent.ACTION_MAIN);
      localIntent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
    }
    // startActivity throws ActivityNotFoundException when nothing resolves the intent, so
    // resolution is checked first and the call is skipped silently when it fails.
    if (canHandleIntent(activity, localIntent)) {
      activity.startActivity(localIntent);
    }
  }

  public static boolean canHandleIntent(Context context, Intent intent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, null, quickRedirect, true, 1104);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
    // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; a null or empty
    // result gives false.
    return resInfoList != null && !resInfoList.isEmpty();
  }

  public static ChangeQuickRedirect quickRedirect;
}
