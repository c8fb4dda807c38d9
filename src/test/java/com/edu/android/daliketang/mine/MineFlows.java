/*
 * Drives the app the way a person would, for the mine tests. startApp resets the server state,
 * lets a test adjust it, clears and re-hooks toast recording, and then starts the app. Each action
 * helper (open, type, tap, comeBack) idles the main looper for a fixed time after acting, and
 * waitFor polls a condition while running the looper until a 15-second deadline, so background
 * server calls can finish. signIn chains these steps: open the login route, type the number, tap
 * for a code, read the issued code, type it, and wait until both the client and the server report
 * the sign-in. startApp has to come before the other helpers, since it resets the shared server
 * state and the toast list.
 */
package com.edu.android.daliketang.mine;

import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.AppStart.view;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.AppStart;


import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.MineRoutes;
import standin.StandInServer;
import standin.StandInState;

/**
 * What a person does on the "mine" screens, for the tests: start the app, sign in with an SMS
 * code, open a route, type, tap, and wait for the screens and the stand-in server to react.
 */
final class MineFlows {

    /** Messages the app toasted since the last start. */
    static final List<String> toasts = new CopyOnWriteArrayList<>();

    /**
     * Adds each toast's text to the shared list; String.valueOf turns a null message into "null"
     * instead of throwing.
     */
    private static final ToastUtils.ToastInterceptor RECORDER = new ToastUtils.ToastInterceptor() {
        @Override
        public boolean intercept(android.content.Context context, int imgId, CharSequence msg, long duration, int priority) {
            toasts.add(String.valueOf(msg));
            return false;
        }
    };

    private MineFlows() {
    }

    /** Fresh server state, app started from its launcher (privacy accepted): the main screen. */
    static Activity startApp() {
        return startApp(state -> { });
    }

    /** As startApp(), with the fresh server state prepared first (e.g. a newer release). */
    static Activity startApp(java.util.function.Consumer<StandInState> prepare) {
        // The reset comes before prepare, so prepare edits fresh state; toasts are cleared before
        // the app starts, so a toast from an earlier test can't satisfy a later contains check.
        server().reset();
        prepare.accept(state());
        toasts.clear();
        recordToasts();
        Activity main = AppStart.start();
        assertNotNull("the app opened no screen", main);
        return main;
    }

    static StandInServer server() {
        return AppStart.server();
    }

    static StandInState state() {
        return server().state();
    }

    static MineRoutes.MineState mine() {
        return MineRoutes.mine(state());
    }

    static IAccountDepend account() {
        return ServiceManager.getService(IAccountDepend.class);
    }

    /** Signs in with the SMS code the sign-in service issued for phone, from the main screen. */
    static void signIn(Activity main, String phone) {
        Activity login = open(main, "//account/msg_or_password_login");
        Fragment msg = fragment(login, "msg_login_fragment");
        // tap asserts that the button is enabled, so phone must be a number the field accepts,
        // such as eleven digits starting with 1.
        type(view(msg, com.edu.android.daliketang.account.R.id.phone_edit_text), phone);
        tap(view(msg, com.edu.android.daliketang.account.R.id.get_captcha_view));
        // The code screen may open only after background work, hence awaitNext rather than a plain
        // lookup.
        Activity codeScreen = awaitNext(login, "the code screen");
        String code = com.bytedance.sdk.account.b.d.getIssuedCode(phone);
        assertNotNull("no code was sent to " + phone, code);
        type((EditText) codeScreen.findViewById(com.edu.android.daliketang.account.R.id.captcha_edit_text), code);
        waitFor("login to finish", codeScreen::isFinishing);
        assertTrue(account().isLogin());
        // A login on the client is not enough: the test also waits until the server state shows
        // the student signed in.
        waitFor("the server to know the student", () -> state().signedIn());
    }

    /**
     * The screen comes to the front again (the screens opened over it have closed): paused and
     * resumed, as the system does; Robolectric leaves it resumed all along otherwise.
     */
    static void comeBack(Activity activity) {
        try {
            // performPause and performResume are looked up by name and exact parameter types on
            // Activity; if the Android version Robolectric runs lacks that signature, the lookup
            // throws and the test fails with an AssertionError.
            java.lang.reflect.Method pause = Activity.class.getDeclaredMethod("performPause");
            java.lang.reflect.Method resume = Activity.class.getDeclaredMethod("performResume", boolean.class, String.class);
            pause.setAccessible(true);
            resume.setAccessible(true);
            pause.invoke(activity);
            resume.invoke(activity, false, "test");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets work posted by the resume, such as reloading data, run.
        AppStart.idle(300);
    }

    /** Opens a route from a screen as a tap would; returns the screen it started. */
    static Activity open(Activity from, String route, Object... extras) {
        RouteBuilder builder = Router.build(from, route);
        // Extras are key/value pairs read two at a time: with three extras only the first pair is
        // used, and a key that is not a String throws ClassCastException.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            builder.withParam((String) extras[i], extras[i + 1]);
        }
        builder.open();
        AppStart.idle(300);
        Activity next = AppStart.next(from);
        assertNotNull("nothing opened for " + route, next);
        return next;
    }

    /** The screen `from` started, once it has started one (background work may come first). */
    static Activity awaitNext(Activity from, String what) {
        // peek leaves the intent queued, so AppStart.next can still take it.
        waitFor(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return AppStart.next(from);
    }

    static void type(EditText input, String text) {
        input.requestFocus();
        input.setText(text);
        // Lets text watchers and any work they post react to the new text.
        AppStart.idle(100);
    }

    static void tap(View view) {
        // performClick runs the listener even on a disabled view, so this check makes a tap on a
        // disabled control fail and name the view's resource.
        assertTrue("not enabled: " + view.getResources().getResourceEntryName(view.getId()), view.isEnabled());
        view.performClick();
        AppStart.idle(100);
    }

    static String text(View view) {
        // Throws ClassCastException unless view is a TextView; a null text reads as "null".
        return String.valueOf(((TextView) view).getText());
    }

    /** Runs the main looper and lets background work (server calls) finish until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 15 seconds; the condition is tested first, so one that is already
        // true returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round runs the looper for 50 ms and then sleeps 10 ms, giving threads off the
            // main looper time to deliver.
            AppStart.idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Puts the recorder first, so it sees every toast before the app's own toast view takes it. */
    @SuppressWarnings("unchecked")
    private static void recordToasts() {
        try {
            Field field = ToastUtils.class.getDeclaredField("interceptors");
            field.setAccessible(true);
            // get(null) reads the static field; the list is changed in place, so ToastUtils sees
            // the recorder.
            List<ToastUtils.ToastInterceptor> interceptors = (List<ToastUtils.ToastInterceptor>) field.get(null);
            // Removing before inserting leaves exactly one recorder at index 0, however many times
            // the app is started.
            interceptors.remove(RECORDER);
            interceptors.add(0, RECORDER);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
