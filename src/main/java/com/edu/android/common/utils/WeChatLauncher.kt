/*
 * Opens WeChat's launcher activity in a new task after finding its package among the installed
 * packages; if the package is not found, it passes a not-found message to p.a and stops.
 */
package com.edu.android.common.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.p

object WeChatLauncher {

  fun isWeChatInstalled(context: Context): Boolean {
    val pm = context.packageManager
    val packageInfos = pm.getInstalledPackages(0)
    // A null package list counts as not installed.
    return packageInfos?.any { info ->
      info.packageName == "com.tencent.mm"
    } ?: false
  }

  fun openWeChat(activity: Context) {
    if (!isWeChatInstalled(activity)) {
      p.a(activity, "打开失败，未找到微信")
      return
    }
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      val cmp = ComponentName(
          "com.tencent.mm",
          "com.tencent.mm.ui.LauncherUI"
      )
      intent.addCategory(Intent.CATEGORY_LAUNCHER)
      // NEW_TASK is required because the given context need not be an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.component = cmp
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      Logger.e("openWechat", "openWechat - fail - $e")
    }
  }
}
