/*
 * Keeps named groups of activities in a static map so a caller can register activities under a
 * shared name and later finish every still-reachable one in that group at once.
 */
package com.edu.android.common.module.depend;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups activities under a name so that they can be finished together.
 */
public class ActivityGroupFinisher {
    /**
     * Weak references let a registered activity be garbage collected; entries are only ever added
     * here and never removed by this class.
     */
    public static Map<String, List<WeakReference<Activity>>> activityMap = new HashMap<>();

    public static void registerActivity(String name, Activity activity) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        List<WeakReference<Activity>> list = activityMap.get(name);
        if (list == null) {
            list = new ArrayList<>();
            activityMap.put(name, list);
        }

        list.add(new WeakReference<Activity>(activity));
    }

    public static void finishActivities(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        List<WeakReference<Activity>> list = activityMap.get(name);
        if (list != null) {
            for (WeakReference<Activity> weakReference : list) {
                // Skips references whose activity has already been collected.
                if (weakReference.get() != null) {
                    weakReference.get().finish();
                }
            }
        }
    }
}
