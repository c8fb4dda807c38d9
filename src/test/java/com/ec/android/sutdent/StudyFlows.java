/*
 * Test helpers for the study screens, built on AppStart and Robolectric. They start the app, sign
 * a student in, add teams and lessons to the server state, open routes and move screens through
 * their lifecycle. Screens opened through next() keep their ActivityController in CONTROLLERS
 * until leave() pauses, stops and destroys them. Every wait goes through AppStart.waitFor, and
 * shows() scrolls the lists between polls so text further down can still be found. Team data is
 * added while holding the server object's lock.
 */
package com.ec.android.sutdent;

import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.AppStart.view;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInState;

/**
 * What a student does on the study screens, for the tests: start the app, sign in with an SMS
 * code, open a route, and wait for the screens and the stand-in server. Each test uses its own
 * team (the server's state is shared by the tests of a JVM).
 */
final class StudyFlows {
    /**
     * Times here are in seconds, matching the epoch seconds team() works in; DAY is 86400.
     */
    static final int HOUR = 3600;
    static final int DAY = 24 * HOUR;

    private StudyFlows() {
    }

    static StandInState state() {
        return AppStart.server().state();
    }

    /** App started from its launcher, then signed in with phone, back on the main screen. */
    static Activity signedIn(String phone) {
        // Signing in opens screens over main, so comeBack takes main through pause and resume once
        // they have closed.
        Activity main = startApp();
        assertNotNull("the app opened no screen", main);
        signIn(main, phone);
        comeBack(main);
        return main;
    }

    /**
     * The app started from its launcher as a fresh process would: the app-wide tap guard and
     * foreground flag (AppStateUtils, kept in statics that outlive a test) start unset.
     */
    static Activity startApp() {
        // Fails with an AssertionError if either field is missing or cannot be set, rather than
        // starting with stale values.
        try {
            Class<?> type = com.edu.android.animation.AppStateUtils.class;
            java.lang.reflect.Field last = type.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(com.edu.android.animation.AppStateUtils.INSTANCE, 0L);
            java.lang.reflect.Field foreground = type.getDeclaredField("foreground");
            foreground.setAccessible(true);
            foreground.set(com.edu.android.animation.AppStateUtils.INSTANCE, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return AppStart.start();
    }

    /** Signs in from the main screen with the SMS code the sign-in service issued for phone. */
    static void signIn(Activity main, String phone) {
        Activity login = open(main, "//account/msg_or_password_login");
        // Answers any permission prompt the login screen raised before its started intents are
        // read.
        AppStart.answerPermissions(login);
        // Drops started intents that name no component, so the next one left is a real screen.
        while (shadowOf(login).peekNextStartedActivity() != null && shadowOf(login).peekNextStartedActivity().getComponent() == null) {
            shadowOf(login).getNextStartedActivity();
        }
        Fragment msg = fragment(login, "msg_login_fragment");
        EditText phoneEdit = msg.requireView().findViewById(com.edu.android.daliketang.account.R.id.phone_edit_text);
        phoneEdit.setText(phone);
        // Runs queued work for 100 ms after the typing and before the code button is tapped.
        AppStart.idle(100);
        msg.requireView().findViewById(com.edu.android.daliketang.account.R.id.get_captcha_view).performClick();
        waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The code screen comes through next(), so its controller is kept for leave().
        Activity codeScreen = next(login);
        String code = com.bytedance.sdk.account.b.d.getIssuedCode(phone);
        ((EditText) codeScreen.findViewById(com.edu.android.daliketang.account.R.id.captcha_edit_text)).setText(code);
        // Entering the code starts the login; the code screen finishes once the login is done.
        waitFor("login to finish", codeScreen::isFinishing);
        assertTrue(ServiceManager.getService(IAccountDepend.class).isLogin());
        // Also waits for the server state to record the sign-in, so later server-side checks see
        // it.
        waitFor("the server to know the student", () -> state().signedIn());
    }

    /** The main screen comes to the front again after the screens over it closed (paused, resumed). */
    static void comeBack(Activity activity) {
        // Calls Activity's own performPause and performResume by reflection, passing false and the
        // reason "back" to the latter, so the screen's pause and resume callbacks run as they
        // would after returning to it.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        AppStart.idle(300);
    }

    /** A formal math team of the student with lessons beginning at now + each offset (seconds). */
    static StandInState.Team team(String teamId, String name, int... offsets) {
        // Example: offsets (-DAY, HOUR) give startTime now-86400 and endTime now+7200. Lesson 1
        // runs from now-86400 to now-82800 and, having ended, gets status 4; lesson 2 runs from
        // now+3600 to now+7200 with status 2. At least one offset is required, or offsets[0]
        // throws.
        int now = (int) (System.currentTimeMillis() / 1000);
        StandInState.Team team = new StandInState.Team();
        team.teamId = teamId;
        team.teamName = name;
        team.startTime = now + offsets[0];
        team.endTime = now + offsets[offsets.length - 1] + HOUR;
        team.subject = 2;
        team.teamType = 1;
        for (int i = 0; i < offsets.length; i++) {
            StandInState.Section s = new StandInState.Section();
            s.teamId = teamId;
            // Section ids follow the team id (for example t1-s1, t1-s2), and each room id repeats
            // its section id.
            s.sectionId = teamId + "-s" + (i + 1);
            s.sectionType = 2;
            s.beginTime = now + offsets[i];
            s.endTime = s.beginTime + HOUR;
            s.title = name + "第" + (i + 1) + "讲";
            s.roomId = "room-" + s.sectionId;
            // The room opens 1800 seconds, half an hour, before the lesson begins.
            s.roomOpenTime = s.beginTime - 1800;
            s.idx = i + 1;
            s.status = s.endTime < now ? 4 : 2;
            // Every change to the shared lists is made while holding the server object's lock; the
            // team itself is added only after all its sections.
            synchronized (AppStart.server()) {
                state().sections.add(s);
            }
        }
        synchronized (AppStart.server()) {
            state().teams.add(team);
        }
        return team;
    }

    /**
     * Maps each screen that next() built to its controller, so leave() can take it down; entries
     * are removed only in leave().
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    /** The screen `from` started, created and resumed (as AppStart.next, keeping its controller for leave()). */
    static Activity next(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        // Skips intents with no component, since no screen class could be built from them.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            // Falls back to a screen started from the application context rather than from `from`.
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            // Returns null rather than failing when nothing was started; open() turns that into an
            // assertion.
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    org.robolectric.Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            AppStart.idle(500);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The person leaves the screen: it finishes and the system takes it down. */
    static void leave(Activity screen) {
        screen.finish();
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = CONTROLLERS.remove(screen);
        if (controller != null) {
            // Only screens built by next() are paused, stopped and destroyed; any other screen is
            // just finished.
            controller.pause().stop().destroy();
        }
        AppStart.idle(300);
    }

    /** Opens a route from a screen as a tap would (extras are name, value pairs); the screen it started. */
    static Activity open(Activity from, String route, String... extras) {
        RouteBuilder builder = Router.build(from, route);
        // Extras are read in pairs and a trailing odd element is ignored; for example, ("a", "1",
        // "b") passes only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            builder.withString(extras[i], extras[i + 1]);
        }
        builder.open();
        AppStart.idle(300);
        Activity next = next(from);
        assertNotNull("nothing opened for " + route, next);
        return next;
    }

    /** The screen `from` started, once it has started one. */
    static Activity awaitNext(Activity from, String what) {
        // Uses peek, so the intent stays in place for next() to take.
        waitFor(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Waits until the screen shows the text (within a visible view's text), looking through its lists. */
    static void shows(Activity screen, String text) {
        // Each failed check scrolls the lists a step, so text further down a RecyclerView comes
        // into view on a later poll. The failure message lists the texts on screen at the time it
        // is built.
        waitFor(() -> "'" + text + "' on " + screen.getClass().getSimpleName() + " " + texts(screen), () -> {
            if (showing(screen, text)) return true;
            scroll(screen);
            return false;
        });
    }

    /** Scrolls each list of the screen on by half its height (back to the top at its end), as a person looks through it. */
    private static void scroll(Activity screen) {
        for (androidx.recyclerview.widget.RecyclerView list : views(screen.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class)) {
            // Lists that are hidden or not yet laid out are left alone.
            if (!list.isShown() || list.getHeight() == 0) continue;
            // Moving half a height per step means consecutive views overlap, so no row is skipped.
            // At the end the list jumps back to the top, so repeated calls cycle through it.
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            else list.scrollToPosition(0);
        }
    }

    static boolean showing(Activity screen, String text) {
        for (String shown : texts(screen)) {
            // Substring match, so a text shown inside a longer line counts.
            if (shown.contains(text)) return true;
        }
        return false;
    }

    static List<String> texts(Activity screen) {
        return LiveClass.texts(screen);
    }

    /** Taps the row (or button) that shows the text, as a person taps it. */
    static void tapText(Activity screen, String text) {
        shows(screen, text);
        View found = find(screen.getWindow().getDecorView(), text);
        // The tap goes to the nearest view, starting with the match itself and moving up through
        // its ancestors, that has a click listener; found becomes null if none does, up to the
        // root.
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        assertNotNull("nothing to tap at '" + text + "'", found);
        found.performClick();
        AppStart.idle(300);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    static View row(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        // Climbs until the parent is a RecyclerView, so the view returned is a whole row.
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        assertNotNull("no row shows '" + text + "'", found);
        return found;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under it is never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Searches depth-first in child order, and the first TextView whose text contains the
        // match wins; buttons and edit fields count, being TextViews.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The views of a type in the screen, in view order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        // Pre-order and including the root itself; unlike find(), this does not check visibility.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /** The numbers a TextView's text shows, in order, one space between them. */
    static String numbers(Activity screen, int id) {
        // Every run of non-digits becomes one space; for example, "Score: 3 of 10" gives "3 10",
        // and "1.5" gives "1 5".
        return ((android.widget.TextView) view(screen, id)).getText().toString().replaceAll("\\D+", " ").trim();
    }

    /** The resource an ImageView was last given. */
    static int imageOf(android.widget.ImageView image) {
        // Reads the resource id that Robolectric's drawable shadow recorded when the drawable was
        // created.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper and lets background work finish until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Wraps the fixed text in a supplier, so both forms go through AppStart.waitFor.
        waitFor(() -> what, condition);
    }

    static void waitFor(java.util.function.Supplier<String> what, BooleanSupplier condition) {
        AppStart.waitFor(what, condition);
    }
}
