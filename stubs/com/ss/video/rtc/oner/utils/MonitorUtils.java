/* Stand-in for the Oner RTC SDK's MonitorUtils (ByteDance, not served): a process's memory (total PSS, in KB). */
package com.ss.video.rtc.oner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class MonitorUtils {
    public static int getPidMemorySize(int pid, Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss();
    }
}
