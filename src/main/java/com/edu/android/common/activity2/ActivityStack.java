/*
 * Tracks the app's live activities and whether any of them is visible, using lifecycle callbacks
 * registered on the Application. register must run first; until then the list stays empty and no
 * foreground or background events fire. Each created activity is appended to a static list and
 * removed when destroyed, so the end of the list is the most recently created activity;
 * getTopActivity, getActivityBelow, getActivities and finishAll all read this list. A started
 * counter notifies ActivityVisibility and the ForegroundListener set whenever it moves between
 * zero and one. All of this state is static and shared by every caller.
 */
package com.edu.android.common.activity2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.common.utility.collection.c_2;
import com.edu.android.common.click.AppInitHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public final class ActivityStack {
    /**
     * Ordered by creation, oldest first; each activity appears at most once.
     */
    private static LinkedList<Activity> activities = new LinkedList<Activity>();
    /**
     * Number of activities currently started and not yet stopped.
     */
    private static int startedCount = 0;

    /**
     * Receives app-level transitions: onForeground when the first activity starts, onBackground
     * when the last started one stops.
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    final static c_2<ForegroundListener> foregroundListeners = new c_2<>();

    /**
     * When the PatchProxy call reports isSupported, the patched result replaces the body; the same
     * guard opens every method below.
     */
    public static void register(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, quickRedirect, true, 959).isSupported) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, quickRedirect, false, 966).isSupported) {
                    return;
                }

                // Removing before adding keeps an activity from appearing twice and moves it to
                // the end of the list.
                activities.remove(activity);
                activities.add(activity);
            }


            @Override
            public void onActivityStarted(Activity activity) {

                if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 967).isSupported) {
                    return;
                }

                // Only the 0 to 1 move counts as entering the foreground: with A started (0 to 1,
                // event fires) and then B started (1 to 2), B fires nothing.
                if (startedCount == 0) {
                    ActivityVisibility.notifyForeground(activity);
                    if (!foregroundListeners.a()) {
                        // Null entries in the listener set are skipped.
                        for (ForegroundListener listener: foregroundListeners) {
                            if (listener != null) {
                                listener.onForeground();
                            }
                        }
                    }
                }
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {

                if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 968).isSupported) {
                    return;
                }

                // Continuing the example: A stopped (2 to 1) fires nothing; B stopped (1 to 0)
                // fires the background event.
                startedCount--;
                if (startedCount == 0) {
                    ActivityVisibility.notifyBackground(activity);
                    if (!foregroundListeners.a()) {
                        for (ForegroundListener listener: foregroundListeners) {
                            if (listener != null) {
                                listener.onBackground();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 969).isSupported) {
                    return;
                }

                // Removal compares by reference; an activity not in the list leaves it unchanged.
                activities.remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });

        // The AppInitHelper listener is added only after the callbacks are registered, so it hears
        // every transition from then on.
        addListener(AppInitHelper.getInstance().getListener());
    }

    /**
     * Get the Activity below the input parameter activity
     *
     * @param activity Specified Activity Instance
     * @return the Activity below the specified activity
     */
    public static Activity getActivityBelow(Activity activity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 960);
        if (result.isSupported) {
            return (Activity) result.result;
        }

        // Walks from the newest entry back to the oldest; once the given activity is matched by
        // reference, the next older entry that is non-null and not finishing is returned. With [A,
        // B, C] and C given, B is returned, or A if B is finishing; if the activity is not in the
        // list or nothing older qualifies, the result is null.
        boolean found = false;
        for (int i=activities.size()-1; i>=0; i--) {
            if (found) {
                 Activity ret = activities.get(i);
                if (ret != null && !ret.isFinishing()) {
                    return ret;
                }
            } else if (activities.get(i) == activity) {
                found = true;
            }
        }
        return null;
    }
    
    /**
     * Get top of Activity Stack
     */

    public static Activity getTopActivity() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 961);
        if (result.isSupported) {
            return (Activity) result.result;
        }

        if (!activities.isEmpty()) {
            // The newest created activity is returned even if it is finishing; an empty list gives
            // null.
            return activities.getLast();
        }
        return null;
    }

    
    public synchronized static Activity[] getActivities() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 962);
        if (proxyResult.isSupported) {
            return (Activity[]) proxyResult.result;
        }
        // Returns a new array sized to the list, so later changes to the stack do not alter it.
        Activity[] result = new Activity[activities.size()];
        return activities.toArray(result);
    }
    
    /**
     * Finish all of the activities in Activity Stack
     */
    public static void finishAll() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 963).isSupported) {
            return;
        }
        // Calls finish on every tracked activity; entries leave the list only later, through
        // onActivityDestroyed.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
    
    public synchronized static void addListener(final ForegroundListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, quickRedirect, true, 964).isSupported) {
            return;
        }
        // A null listener is ignored; otherwise the listener is added only when c(listener)
        // returns false.
        if (listener != null && !foregroundListeners.c(listener)) {
            foregroundListeners.a(listener);
        }
    }

    /**
     * Static hook read by every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
}
