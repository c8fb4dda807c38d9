/*
 * Drives the classroom screens in Robolectric tests. Each entry point starts the app, may sign a
 * student in first, then opens a room route with a room_id extra and builds the activity that
 * route asked for. Built activities are kept in CONTROLLERS, keyed by instance, so that leave()
 * and closeAll() can run the rest of their lifecycle. await is the wait loop the other steps
 * share: it alternates a check, AppStart.idle and a short sleep until a deadline. Teacher-side
 * traffic is put in with queue(), which writes into the state that AppStart.server() returns.
 */
package com.edu.android.daliketang;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.router.Router;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInState;

/**
 * Test harness for the classroom screen: starts the app from its launcher and opens a live class
 * or a playback by its route, as a study card's schema does; the teacher's side is the stand-in
 * server's state (messages queued on a room's channel).
 */
public final class LiveClass {
    /** The controllers of the screens opened here, so leave() can take a finished one down. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    private LiveClass() {
    }

    /** App start, then //class/room with the room id: the StudentLiveActivity that opens. */
    public static Activity enter(String roomId) {
        // The route is opened from the main screen that start returns. open then builds the target
        // itself, because Robolectric only records the start intent and does not launch the
        // activity.
        return open(AppStart.start(), "//class/room", roomId);
    }

    /** App start, sign-in with phone (signIn), then //class/room: the class as that student. */
    public static Activity enterSignedIn(String roomId, String phone) {
        return open(signIn(AppStart.start(), phone), "//class/room", roomId);
    }

    /**
     * Signs in from the main screen as a person does: the phone number, "get code", then the code
     * the sign-in service issued for it; returns main once the server knows the student.
     */
    public static Activity signIn(Activity main, String phone) {
        Router.build(main, "//account/msg_or_password_login").open();
        AppStart.idle(500);
        Activity login = AppStart.next(main);
        AppStart.answerPermissions(login);
        // Started intents that carry no component name no activity of the app, so they are
        // dropped. Otherwise the peek in the await below would already see one of them and return
        // at once, and AppStart.next would get the wrong intent.
        while (shadowOf(login).peekNextStartedActivity() != null && shadowOf(login).peekNextStartedActivity().getComponent() == null) {
            shadowOf(login).getNextStartedActivity();
        }
        // requireView fails loudly if the fragment tagged msg_login_fragment has no view yet.
        View msg = ((androidx.fragment.app.FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("msg_login_fragment").requireView();
        ((TextView) msg.findViewById(com.edu.android.daliketang.account.R.id.phone_edit_text)).setText(phone);
        AppStart.idle(100);
        msg.findViewById(com.edu.android.daliketang.account.R.id.get_captcha_view).performClick();
        // The result of this wait is ignored, and AppStart.next is called whether or not a start
        // intent appeared within 5 s.
        await(5000, () -> shadowOf(login).peekNextStartedActivity() != null);
        // The code typed is the one getIssuedCode returns for this phone. No button is tapped
        // after it, so entering the code is all the sign-in gets.
        Activity codeScreen = AppStart.next(login);
        ((TextView) codeScreen.findViewById(com.edu.android.daliketang.account.R.id.captcha_edit_text))
                .setText(com.bytedance.sdk.account.b.d.getIssuedCode(phone));
        // Success needs both things within 15 s: the code screen finishing, and the server state
        // reporting a signed-in student.
        if (!await(15000, () -> codeScreen.isFinishing() && AppStart.server().state().signedIn())) {
            throw new AssertionError("the sign-in of " + phone + " did not finish");
        }
        return main;
    }

    /** App start, then //class/playback with the room id: the StudentPlaybackActivity that opens. */
    public static Activity playback(String roomId) {
        return open(AppStart.start(), "//class/playback", roomId);
    }

    /**
     * The activity class is read from the intent's component. A route that starts nothing, or
     * starts only an implicit intent, fails here with the route's name.
     */
    private static Activity open(Activity main, String route, String roomId) {
        Router.build(main, route).withString("room_id", roomId).open();
        AppStart.idle(1000);
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(route + " opened no screen: " + intent);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume. The controller is
            // stored under the activity instance so leave() can find it later.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            AppStart.idle(2500);
            // The room's entry is a real request: wait until the screen's entry loading is over.
            Activity screen = controller.get();
            // The wait ends early only when the loading view exists and is GONE. If that view
            // never appears, the full 10 s pass and the screen is returned anyway.
            await(10000, () -> {
                View loading = screen.findViewById(R.id.enterLoadingView);
                return loading != null && loading.getVisibility() == View.GONE;
            });
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the screen with the back key, as a person does; once the screen finishes, the system
     * takes it down (pause, stop, destroy).
     */
    public static void leave(Activity screen) {
        // Back is pressed only on a screen that is still running, so calling leave on a finished
        // screen does not press back again.
        if (!screen.isFinishing()) {
            screen.onBackPressed();
            AppStart.idle(500);
        }
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(screen);
        // Only a finishing screen that this class opened is taken down, in the order the system
        // uses: pause, stop, destroy.
        if (screen.isFinishing() && controller != null) {
            controller.pause().stop().destroy();
        }
        AppStart.idle(1000);
    }

    /**
     * Takes down the screens opened here that are still up: the end of a test ends the app's
     * process, so no classroom of it keeps running into the next test.
     */
    static void closeAll() {
        // The loop runs over a copy of the values, so the map can be cleared afterwards. Screens
        // that are already destroyed are skipped.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(CONTROLLERS.values())) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // a screen that cannot be taken down cleanly ends with the test's sandbox
            }
        }
        // The map is static and outlives the test, so it is emptied for the next one.
        CONTROLLERS.clear();
    }

    /** Queues a channel message for the room, as the teacher's side would send it. */
    public static StandInState.ChannelMessage queue(String roomId, String msgType, byte[] payload) {
        // The returned message record lets a test refer to what was queued for that room.
        return AppStart.server().state().queueChannelMessage(roomId, msgType, payload);
    }

    /**
     * Runs the main looper (and lets the channel's poll and other background work go on) until
     * done() holds or timeoutMs passes; returns done()'s last answer.
     */
    public static boolean await(long timeoutMs, Callable<Boolean> done) {
        // The deadline uses wall-clock time. Each round checks done, then calls AppStart.idle(100)
        // and sleeps 20 ms so background threads get time to run. For example, timeoutMs 5000
        // allows about 5000 ms of rounds and then one final check.
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (System.currentTimeMillis() < end) {
                if (done.call()) {
                    return true;
                }
                AppStart.idle(100);
                Thread.sleep(20);
            }
            // One last check after the deadline, so a condition that became true during the last
            // idle still counts.
            return done.call();
        } catch (Exception e) {
            // An exception from done, or an interrupt during the sleep, becomes an AssertionError,
            // so callers need not handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Whether the screen shows the courseware page's picture (the stand-in's pages are white) and
     * the board over it.
     */
    public static boolean pageUnderBoard(Activity screen) {
        ImageView page = screen.findViewById(R.id.keynote_image);
        Drawable picture = page == null ? null : page.getDrawable();
        Bitmap bitmap = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap() : null;
        // The result is true only if keynote_image holds a BitmapDrawable, is shown, has a centre
        // pixel exactly equal to Color.WHITE, and doodleContainer is shown too. For example, a
        // 100x60 bitmap is sampled at (50,30).
        return bitmap != null && page.isShown() && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.WHITE
                && screen.findViewById(R.id.doodleContainer).isShown();
    }

    /** The texts the screen shows now (visible views only), in view order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a part of the screen (a dialog, a fragment's view) shows now, in view order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree, so texts inside hidden
        // containers are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only getText is read, so empty fields are skipped and hints are never collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first over children in index order, which gives the view order that
        // texts() promises.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
