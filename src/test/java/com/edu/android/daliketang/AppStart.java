/*
 * Test harness shared by the app's Robolectric tests. A static block starts StandInServer when the
 * class loads, and start() walks the launch from SplashActivity through the privacy dialog and the
 * permission prompt to the next screen. next and open turn intents recorded by Robolectric's
 * shadows into created, resumed activities, and idle and waitFor advance the main looper so posted
 * and delayed work runs. rule() wraps each test: before it, static caches are dropped; after it,
 * LiveClass state is closed and EcConfig's initialized flag is cleared. Successive tests in one
 * JVM therefore each see a fresh start, provided they call start() inside the rule.
 */
package com.edu.android.daliketang;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edu.android.common.prefs.SpHelper;
import com.edu.android.config.EcConfig;
import com.edu.android.daliketang.activity.SplashActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import standin.StandInServer;

/**
 * Test harness: starts the app as a person does, from its launcher, against the stand-in server,
 * and follows the screens it opens.
 */
public final class AppStart {
    static {
        // Runs once, on the class's first use, so the server is up before any test starts the app.
        StandInServer.start();
    }

    private AppStart() {
    }

    /** The stand-in server the app talks to (started once per JVM). */
    public static StandInServer server() {
        return StandInServer.get();
    }

    /**
     * Launches SplashActivity and accepts the privacy dialog; returns the screen the app opens
     * next ("//launch", MainActivity).
     */
    public static Activity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen needs looper time to show its dialog before the dialog is looked up.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog showing, nothing is clicked and the launch continues.
        if (dialog != null && dialog.isShowing()) {
            View accept = dialog.findViewById(com.edu.android.daliketang.account.R.id.resume_content_tv);
            // The view with the account module's id resume_content_tv is the control clicked to
            // accept.
            accept.performClick();
        }
        idle(100);
        answerPermissions(splash.get());
        // Five seconds let the splash finish its delayed work and start the next screen, which
        // next then opens.
        idle(5000);
        return next(splash.get());
    }

    /** Allows what the screen asked for, as a person taps "allow" on the system prompt. */
    public static void answerPermissions(Activity activity) {
        // Only the last request is answered, and a screen that asked for nothing is left alone.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported granted, matching the grant on the application.
        int[] results = new int[request.requestedPermissions.length];
        // The system clears the pending request when it hands the answer back; without that, the
        // screen's next request is answered at once with empty arrays (a cancellation).
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper for the given time, so posted and delayed work happens. */
    public static void idle(long millis) {
        // idleFor advances Robolectric's clock, so messages due within that time run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper and lets background work (server calls) finish until the condition
     * holds; fails naming what it waited for after 15 s.
     */
    public static void waitFor(java.util.function.Supplier<String> what, java.util.function.BooleanSupplier condition) {
        // The limit is wall-clock time because the condition may wait on real background threads.
        // Each round runs 50 ms of looper time, then sleeps 10 ms of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what.get());
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the caller can still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that `from` (or the application) started last, created and resumed. */
    public static Activity next(Activity from) {
        // Intents without a component, such as implicit ones, are skipped until one names an
        // activity class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            // Falls back to activities started through the application, as from a notification or
            // a service.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        // Reached when the application's last intent names no component.
        if (intent.getComponent() == null) {
            throw new AssertionError("not a screen of the app: " + intent);
        }
        return open(intent);
    }

    /** Creates and resumes the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Half a second of looper time lets the screen's posted start-up work run before it is
            // returned.
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every test class that starts the app declares {@code @Rule public final TestRule app =
     * AppStart.rule();}: Robolectric keeps one class loader for all tests of a JVM, while the app
     * expects a fresh process per start (EcConfig may be initialised once per process). The caches
     * are dropped before each test too (the application has started by then, so EcConfig stays):
     * background work of the test before may have filled them again after that test ended.
     */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                dropProcessCaches();
            }

            @Override
            protected void after() {
                // After each test, closeAll runs first. resetProcessState then drops the caches
                // and clears EcConfig's flag, so the next start initialises EcConfig again.
                LiveClass.closeAll();
                resetProcessState();
            }
        };
    }

    /** The fragment of that tag on the screen; fails when it has none. */
    public static Fragment fragment(Activity activity, String tag) {
        // The cast needs a FragmentActivity; a plain Activity fails with a ClassCastException, not
        // the assertion message.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment " + tag, fragment);
        return fragment;
    }

    /** The view of that id in the fragment; fails when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Fragment fragment, int id) {
        // requireView throws while the fragment has no view, for example before its view is
        // created.
        View view = fragment.requireView().findViewById(id);
        assertNotNull("no view " + fragment.getResources().getResourceEntryName(id), view);
        // The unchecked cast takes T from the call site, so a wrong type surfaces as a
        // ClassCastException where the result is used.
        return (T) view;
    }

    /** The view of that id on the screen; fails when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return (T) view;
    }

    /** Drops the SharedPreferences SpHelper caches in static fields (they outlive the test's device). */
    public static void dropPreferenceCaches() {
        // Clears every static field of SpHelper that is settable to null and holds an object.
        // Final fields cannot be set, and primitives and strings are left as they are, so only
        // objects the previous test built are dropped.
        for (Field field : SpHelper.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive() && field.getType() != String.class) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static void resetProcessState() {
        // Caches are dropped first, then EcConfig is marked uninitialised.
        dropProcessCaches();
        resetEcConfig();
    }

    /** EcConfig may be initialised once per process. */
    static void resetEcConfig() {
        try {
            Field initialized = EcConfig.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            // With the flag false, the next test's application start initialises EcConfig again.
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What a fresh process and device would not hold: preference caches, update result, SDK session. */
    private static void dropProcessCaches() {
        dropPreferenceCaches();
        // A fresh process holds no update check result (UpdateManager is a process singleton).
        try {
            // Looked up by name, so a build without this class only skips the step through
            // ClassNotFoundException.
            Field instance = Class.forName("com.edu.android.daliketang.update.UpdateManager").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ClassNotFoundException e) {
            // the update part is not in the build
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as a missing instance field, fails the test.
            throw new AssertionError(e);
        }
        // A fresh device has no sign-in session in the account SDK (the service keeps its accounts).
        com.bytedance.sdk.account.b.d.logout();
    }
}
