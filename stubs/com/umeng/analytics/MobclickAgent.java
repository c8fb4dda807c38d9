/* Stand-in for Umeng's MobclickAgent (analytics SDK, not served): a no-op that lets the code run. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL,
        E_UM_GAME,
        E_DUM_NORMAL,
        E_DUM_GAME
    }

    /**
     * Empty, where Umeng's agent starts session tracking; nothing is recorded.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }
}
