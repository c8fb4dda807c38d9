/* Stand-in for the Oner RTC SDK's RtcPreferences (ByteDance, not served): the SDK's key/value cache, kept in SharedPreferences. */
package com.ss.video.rtc.oner.data;

import android.content.Context;
import android.content.SharedPreferences;

public class RtcPreferences {
    private static volatile RtcPreferences sInstance;
    private final SharedPreferences mPreferences;

    private RtcPreferences(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("oner_rtc_preferences", Context.MODE_PRIVATE);
    }

    public static RtcPreferences instance(Context context) {
        if (sInstance == null) {
            synchronized (RtcPreferences.class) {
                if (sInstance == null) {
                    sInstance = new RtcPreferences(context);
                }
            }
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
