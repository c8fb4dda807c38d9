/*
 * Removes the cached name and avatar keys from the user preferences editor for the application
 * context and saves with apply, which writes in the background; other keys in that store stay as
 * they are.
 */
package com.edu.android.daliketang.account.cache;

import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.prefs.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserCacheHelper {

  // Robust hotfix redirect
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void clearUserInfo() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2669).isSupported) {
      return;
    }
    SpHelper.getUserEditor(BaseApplication.getApplication()).remove("name")
        .remove("avatar").apply();
  }
}
