/*
 * Shared steps for the account tests, most of them followed by an AppStart idle so the UI can
 * catch up. startApp resets the server, empties toasts and puts RECORDER first in ToastUtils'
 * interceptors before starting the app, so every later toast lands in the static toasts list that
 * tests assert on. Screens are reached by routing from a screen and taking the activity it
 * started. Input goes through type and tap, and SMS codes are read back through getIssuedCode. The
 * helpers build on one another in flow order: requestSmsCode opens the login screen,
 * requestSmsCodeOn fills it in, and smsLogin types the code and waits for the login.
 */
package com.edu.android.daliketang.account;

import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.AppStart.view;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.account.activity.MsgLoginInputCaptchaActivity;
import com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity;


import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What a person does on the account screens, for the tests: start the app, open a route, type,
 * tap, read the SMS code the sign-in service issued, and wait for the screens to react.
 */
final class AccountFlows {

    /** Messages the app toasted since the last start. */
    static final List<String> toasts = new CopyOnWriteArrayList<>();

    private static final ToastUtils.ToastInterceptor RECORDER = new ToastUtils.ToastInterceptor() {
        @Override
        public boolean intercept(android.content.Context context, int imgId, CharSequence msg, long duration, int priority) {
            // String.valueOf records a null message as the text "null". False is returned for
            // every toast.
            toasts.add(String.valueOf(msg));
            return false;
        }
    };

    private AccountFlows() {
    }

    /** Fresh server state, app started from its launcher (privacy accepted): the main screen. */
    static Activity startApp() {
        StandInServer server = AppStart.server();
        // The server is reset and the toasts cleared before the app starts, so nothing from an
        // earlier test is seen. The recorder is put in before start so that toasts shown during
        // start are caught too.
        server.reset();
        toasts.clear();
        recordToasts();
        Activity main = AppStart.start();
        assertNotNull("the app opened no screen", main);
        return main;
    }

    static StandInServer server() {
        return AppStart.server();
    }

    static IAccountDepend account() {
        return ServiceManager.getService(IAccountDepend.class);
    }

    /** Opens a route from a screen as a tap would; returns the screen it started. */
    static Activity open(Activity from, String route, Object... extras) {
        RouteBuilder builder = Router.build(from, route);
        // Extras are name-value pairs. The loop stops when i+1 reaches the length, so a trailing
        // name with no value is ignored. For example, ("phoneNum", phone) adds one param, while
        // three items add only the first pair.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            builder.withParam((String) extras[i], extras[i + 1]);
        }
        builder.open();
        AppStart.idle(300);
        Activity next = AppStart.next(from);
        assertNotNull("nothing opened for " + route, next);
        return next;
    }

    /** The screen `from` started last, created and resumed, with its controller. */
    static ActivityController<? extends Activity> nextController(Activity from) {
        // getNextStartedActivity takes the next recorded intent off the queue. Unlike open, this
        // returns the controller, so the caller can drive the lifecycle.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            AppStart.idle(300);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens above `activity` have closed: it pauses and resumes as it comes back to the front. */
    static void backTo(Activity activity) {
        // The same calls Robolectric's ActivityController makes for pause() and resume().
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        // performResume is given false and the reason "back". These must match the platform's
        // method signature, or the reflective call fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back"));
        AppStart.idle(300);
    }

    /** The screen `from` started, once it has started one (background work may come first). */
    static Activity awaitNext(Activity from, String what) {
        // The wait uses peek, so the intent stays queued for AppStart.next to take.
        waitFor(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return AppStart.next(from);
    }

    /** Clears the field and types text key by key, the cursor at the end, as a person does. */
    static void type(EditText input, String text) {
        input.requestFocus();
        input.setText("");
        // Each character is appended to the Editable on its own, so the field's text watchers run
        // once per key, as they would with a keyboard. The cursor goes back to the end before
        // every append, in case a watcher reformatted the text.
        for (int i = 0; i < text.length(); i++) {
            input.setSelection(input.getText().length());
            input.getText().append(text.charAt(i));
        }
        AppStart.idle(100);
    }

    static void tap(View view) {
        // A disabled view fails the test with its resource entry name instead of being clicked.
        // getResourceEntryName needs the view to have an id.
        assertTrue("not enabled: " + view.getResources().getResourceEntryName(view.getId()), view.isEnabled());
        view.performClick();
        AppStart.idle(100);
    }

    /** The code the sign-in service sent to phone by SMS (the stand-in keeps it instead of sending it). */
    static String smsCode(String phone) {
        String code = com.bytedance.sdk.account.b.d.getIssuedCode(phone);
        // A null code means nothing was recorded for that number.
        assertNotNull("no code was sent to " + phone, code);
        return code;
    }

    /** Runs the main looper and lets background work (server calls) finish until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // AppStart.waitFor takes the description as a supplier, so the string is wrapped in one.
        AppStart.waitFor(() -> what, condition);
    }

    /** Opens the login screen from `from`, asks for an SMS code for phone: the code screen. */
    static Activity requestSmsCode(Activity from, String phone) {
        Activity login = open(from, "//account/msg_or_password_login");
        assertTrue(String.valueOf(login), login instanceof MsgOrPasswordLoginActivity);
        return requestSmsCodeOn(login, phone);
    }

    /** On the login screen: types phone, taps "get code"; returns the code screen it opens. */
    static Activity requestSmsCodeOn(Activity login, String phone) {
        // get_captcha_view is tapped only after the whole number is typed, and tap checks that it
        // is enabled by then.
        Fragment msg = fragment(login, "msg_login_fragment");
        type(view(msg, R.id.phone_edit_text), phone);
        tap(view(msg, R.id.get_captcha_view));
        Activity codeScreen = awaitNext(login, "the code screen");
        assertTrue(String.valueOf(codeScreen), codeScreen instanceof MsgLoginInputCaptchaActivity);
        return codeScreen;
    }

    /** Full SMS login of phone from `from`; returns when the code screen has closed. */
    static void smsLogin(Activity from, String phone) {
        Activity codeScreen = requestSmsCode(from, phone);
        // No button is tapped after the code is typed. The code screen finishing is what marks
        // success.
        type((EditText) codeScreen.findViewById(R.id.captcha_edit_text), smsCode(phone));
        waitFor("login to finish", codeScreen::isFinishing);
        assertTrue(account().isLogin());
    }

    static TestRule rule() {
        return AppStart.rule();
    }

    /** Puts the recorder first, so it sees every toast before the app's own toast view takes it. */
    @SuppressWarnings("unchecked")
    private static void recordToasts() {
        // The recorder is removed before it is inserted at index 0, so repeated starts never hold
        // it twice and it always runs first.
        try {
            Field field = ToastUtils.class.getDeclaredField("interceptors");
            field.setAccessible(true);
            List<ToastUtils.ToastInterceptor> interceptors = (List<ToastUtils.ToastInterceptor>) field.get(null);
            interceptors.remove(RECORDER);
            interceptors.add(0, RECORDER);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
