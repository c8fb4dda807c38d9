package com.edu.android.daliketang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInState;

/**
 * Test harness for the classroom screen: starts the app from its launcher and opens a live class
 * or a playback by its route, as a study card's schema does; the teacher's side is the stand-in
 * server's state (messages queued on a room's channel).
 */
public final class LiveClass {
    private LiveClass() {
    }

    /** App start, then //class/room with the room id: the StudentLiveActivity that opens. */
    public static Activity enter(String roomId) {
        return open("//class/room", roomId);
    }

    /** App start, then //class/playback with the room id: the StudentPlaybackActivity that opens. */
    public static Activity playback(String roomId) {
        return open("//class/playback", roomId);
    }

    private static Activity open(String route, String roomId) {
        Activity main = AppStart.start();
        Router.build(main, route).withString("room_id", roomId).open();
        AppStart.idle(1000);
        Activity screen = AppStart.next(main);
        AppStart.idle(2000);
        return screen;
    }

    /** Queues a channel message for the room, as the teacher's side would send it. */
    public static StandInState.ChannelMessage queue(String roomId, String msgType, byte[] payload) {
        return AppStart.server().state().queueChannelMessage(roomId, msgType, payload);
    }

    /**
     * Runs the main looper (and lets the channel's poll and other background work go on) until
     * done() holds or timeoutMs passes; returns done()'s last answer.
     */
    public static boolean await(long timeoutMs, Callable<Boolean> done) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (System.currentTimeMillis() < end) {
                if (done.call()) {
                    return true;
                }
                AppStart.idle(100);
                Thread.sleep(20);
            }
            return done.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows now (visible views only), in view order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
