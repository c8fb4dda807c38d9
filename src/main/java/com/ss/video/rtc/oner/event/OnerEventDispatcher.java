package com.ss.video.rtc.oner.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrapper around one process-wide EventBus instance.
 */
public class OnerEventDispatcher {

    private static final String TAG = OnerEventDispatcher.class.getSimpleName();

    private OnerEventDispatcher() {

    }

    private static final EventBus sEventBus = EventBus.builder().logSubscriberExceptions(true).build();

    /**
     * Static, so one call to enableWorkMode gates posting for every caller in the process.
     */
    private static boolean mEnableWork = true;

    public static void register(Object object) {
        sEventBus.register(object);
    }

    public static void unregister(Object subscriber) {
        sEventBus.unregister(subscriber);
    }

    public static void post(Object event) {

        // While disabled, events are dropped rather than queued, and they are not delivered later.
        if (!mEnableWork) {
            return;
        }

        sEventBus.post(event);
    }

    /**
     * Turns event delivery on or off; while off, {@link #post(Object)} drops every event.
     *
     * @param enableWork whether events are delivered
     */
    public static void enableWorkMode(boolean enableWork) {
        mEnableWork = enableWork;
    }
}
