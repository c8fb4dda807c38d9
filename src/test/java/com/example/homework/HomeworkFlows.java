/*
 * Static helpers that act out user steps on top of AppStart for the homework tests. Opening a
 * route idles the main looper and takes the activity started from the previous screen, so screens
 * are reached in the order a person opens them. Signing in chains that route opening with the SMS
 * login fragment and the code screen, reading back the code issued for the phone. The view helpers
 * walk the tree depth-first, so their lists come out in layout order.
 */
package com.example.homework;

import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.AppStart.view;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.daliketang.AppStart;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What a person does on the homework screens, for the tests: start the app, sign in with an SMS
 * code, open a route, find and tap views, and wait for the screens to react.
 */
final class HomeworkFlows {

    private HomeworkFlows() {
    }

    /** Fresh server state, app started from its launcher (privacy accepted): the main screen. */
    static Activity startApp() {
        // Resetting before the start gives each test an empty server state; AppStart.start is
        // expected to return the first screen.
        StandInServer server = AppStart.server();
        server.reset();
        Activity main = AppStart.start();
        assertNotNull("the app opened no screen", main);
        return main;
    }

    static StandInServer server() {
        return AppStart.server();
    }

    static IAccountDepend account() {
        // The account service registered with ServiceManager; the tests use it to check isLogin
        // and to read the user id.
        return ServiceManager.getService(IAccountDepend.class);
    }

    /** Signs in from `from` with an SMS code, as a person does on the login screens. */
    static void signIn(Activity from, String phone) {
        Activity login = open(from, "//account/msg_or_password_login");
        signInOn(login, phone);
    }

    /** On the login screen: types phone, asks for a code, types the code the stand-in issued. */
    static void signInOn(Activity login, String phone) {
        // Types the phone, asks for a code, and waits until the login screen has started its next
        // activity, which is taken as the code screen.
        Fragment msg = fragment(login, "msg_login_fragment");
        type((EditText) view(msg, com.edu.android.daliketang.account.R.id.phone_edit_text), phone);
        view(msg, com.edu.android.daliketang.account.R.id.get_captcha_view).performClick();
        AppStart.idle(100);
        waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity codeScreen = AppStart.next(login);
        // Reads back the code issued for this phone; null means none was sent.
        String code = com.bytedance.sdk.account.b.d.getIssuedCode(phone);
        assertNotNull("no code was sent to " + phone, code);
        type((EditText) codeScreen.findViewById(com.edu.android.daliketang.account.R.id.captcha_edit_text), code);
        // Typing the code is the last step: the code screen finishing marks the login as done,
        // after which the account must report isLogin.
        waitFor("login to finish", codeScreen::isFinishing);
        assertTrue(account().isLogin());
    }

    /** Opens a route from a screen as a tap would; returns the screen it started. */
    static Activity open(Activity from, String route, Object... extras) {
        RouteBuilder builder = Router.build(from, route);
        // Extras are read as key-value pairs: ("homework_id", "hw_1") adds one param, and a
        // trailing key without a value is ignored because i + 1 must stay below the length.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            builder.withParam((String) extras[i], extras[i + 1]);
        }
        builder.open();
        AppStart.idle(300);
        // This is the screen the route started from `from`; the helper fails when nothing was
        // started.
        Activity next = AppStart.next(from);
        assertNotNull("nothing opened for " + route, next);
        return next;
    }

    static void type(EditText input, String text) {
        // Focuses the field first, as a tap would, then sets the text; idling lets text watchers
        // react.
        input.requestFocus();
        input.setText(text);
        AppStart.idle(100);
    }

    static void tap(View view) {
        // A hidden view fails the test instead of being clicked.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        AppStart.idle(200);
    }

    /** Runs the main looper and lets background work (server calls) finish until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        AppStart.waitFor(() -> what, condition);
    }

    /** Every view of the type under root (root included), in layout order. */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a view is added before its children, so a ViewGroup of the type comes ahead
        // of its descendants.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : findAll(root, TextView.class)) {
            // Hidden TextViews and empty ones are skipped.
            if (view.isShown() && view.getText().length() > 0) texts.add(view.getText().toString());
        }
        return texts;
    }
}
