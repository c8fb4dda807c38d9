/*
 * Checks the rules that screens rely on. These are the multi-process preferences provider's typed
 * reads and writes, ActivityStack with AppStateUtils' foreground state, the click throttle and the
 * double back press, CameraOrientationHelper's rotation reports, CommonTitleBar's title limits,
 * and the end of a LifecycleController. Before each test, reflection empties ActivityStack's
 * static list and started count, because these statics outlive a test. The click test reaches
 * ToastUtils' static interceptor list to record toasts, and removes its recorder in finally. tilt
 * and clickGuards are helpers for two of the tests.
 */
package com.edu.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.DispatchQueue;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.edu.android.animation.AppStateUtils;
import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.camera.CameraOrientationHelper;
import com.edu.android.common.click.ClickListenersKt;
import com.edu.android.common.utils.MultiProcessSharedProvider;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.common.widget.CommonTitleBar;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** The rules the screens rest on: the cross-process preferences provider, the activity stack, the click guards. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /** A fresh process: no activity listed or started (Robolectric keeps the statics of earlier tests). */
    @Before
    public void freshActivityStack() throws Exception {
        // The field names must match ActivityStack's own. After a rename getDeclaredField throws,
        // and every test here fails in setup.
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((LinkedList<?>) activities.get(null)).clear();
        // A count of 0 means no screen is started, so the foreground state begins false.
        Field started = ActivityStack.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(null, 0);
    }

    /** Values written through the provider are read back by type; missing keys, other types and removed keys give the default. */
    @Test
    public void sharedProviderReadsWhatIsWrittenAcrossTheResolver() {
        Context context = RuntimeEnvironment.getApplication();
        List<Uri> changed = new ArrayList<>();
        // Watches only the string key's uri, without descendants, so the size of changed counts
        // the notifications for that one key.
        context.getContentResolver().registerContentObserver(
                MultiProcessSharedProvider.buildContentUri(context, "rules_host", "string"), false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changed.add(uri);
                    }
                });
        // One commit writes four values. 1L << 40 is 1099511627776, which no int can hold.
        MultiProcessSharedProvider.getEditor(context).putString("rules_host", "api.example")
                .putBoolean("rules_on", true).putInt("rules_count", 7).putLong("rules_big", 1L << 40).commit();
        // That single commit must notify this uri exactly once, not once for each value put.
        assertEquals(1, changed.size());

        MultiProcessSharedProvider.ValueReader reader = MultiProcessSharedProvider.getReader(context);
        assertEquals("api.example", reader.getString("rules_host", "none"));
        assertEquals(7, reader.getInt("rules_count", -1));
        // The boolean true, read back as an int, gives 1.
        assertEquals(1, reader.getInt("rules_on", -1));
        // A key that was never written returns the default.
        assertEquals(-1, reader.getInt("rules_missing", -1));
        // A value stored as an int, read as a string, returns the default rather than the text 7.
        assertEquals("none", reader.getString("rules_count", "none"));
        // The long is too large for an int, so the int read falls back to the default.
        assertEquals(-1, reader.getInt("rules_big", -1));
        // The values land in the ordinary preferences file named multi_process_config, which can
        // be read directly as well.
        assertEquals("api.example", context.getSharedPreferences("multi_process_config", Context.MODE_PRIVATE)
                .getString("rules_host", null));

        // Putting null for the key removes it, so the reader afterwards returns the default.
        MultiProcessSharedProvider.getEditor(context).putString("rules_host", null).commit();
        assertEquals("none", reader.getString("rules_host", "none"));
    }

    /** The stack follows the screens' lives: top, the live screen below, removal on destroy, foreground and background. */
    @Test
    public void activityStackFollowsTheScreens() {
        // This call must come before any setup(). Otherwise the three starts below would go
        // unseen, and the foreground checks would be wrong.
        AppStateUtils.isForeground(); // its listener joins the stack's
        // setup() takes each screen through create, start and resume, so the last one set up is
        // the top.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        assertSame(third.get(), ActivityStack.getTopActivity());
        assertSame(second.get(), ActivityStack.getActivityBelow(third.get()));
        assertTrue(AppStateUtils.isForeground());

        // Once second is finishing, and even before it is destroyed, the screen below third is
        // first.
        second.get().finish();
        assertSame(first.get(), ActivityStack.getActivityBelow(third.get()));
        // Destroying second removes it from the list, which leaves two screens, and nothing lies
        // below first.
        second.pause().stop().destroy();
        assertEquals(2, ActivityStack.getActivities().length);
        assertNull(ActivityStack.getActivityBelow(first.get()));

        // Foreground follows the started screens. With third stopped, first still counts. Stopping
        // first makes the app background, and starting first again brings it back to foreground.
        third.pause().stop();
        assertTrue(AppStateUtils.isForeground());
        first.pause().stop();
        assertFalse(AppStateUtils.isForeground());
        first.start();
        assertTrue(AppStateUtils.isForeground());
    }

    /** A guarded click runs once within its interval and again after it; back leaves the main screen only on a second press. */
    @Test
    public void clickGuardsDropRepeatedTapsAndSingleBackPresses() throws Exception {
        List<String> toasts = new ArrayList<>();
        // Taken first and kept from the app's popup toast, which would outlive this test's screens.
        ToastUtils.ToastInterceptor recorder = (context, imgId, msg, duration, priority) -> toasts.add(String.valueOf(msg));
        // interceptors is a private static list. If it is renamed, the lookup fails here before
        // any tap.
        Field field = ToastUtils.class.getDeclaredField("interceptors");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<ToastUtils.ToastInterceptor> interceptors = (List<ToastUtils.ToastInterceptor>) field.get(null);
        interceptors.add(0, recorder);
        try {
            clickGuards(toasts);
        } finally {
            // Removing the recorder in finally keeps it out of the static list for later tests,
            // even when an assertion inside fails.
            interceptors.remove(recorder);
        }
    }

    /** The camera's orientation helper reports the screen's rotation at start and when the screen turns, not after stop. */
    @Test
    public void cameraOrientationFollowsTheScreenUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow manager, so the helper has a sensor to listen to and
        // tilt can find one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        List<Integer> reported = new ArrayList<>();
        CameraOrientationHelper helper = new CameraOrientationHelper(context) {
            @Override
            public void onOrientationChanged(int newRotation) {
                reported.add(newRotation);
            }
        };
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // start reports the display's current rotation straight away, which gives the first entry,
        // 0.
        helper.start(display);
        // The display turns to 90 and two sensor events follow. Only one report of 90 is expected,
        // so a repeated event at the same rotation reports nothing new.
        shadowOf(display).setRotation(Surface.ROTATION_90);
        tilt(sensors);
        tilt(sensors);
        // After stop, the display returns to 0 and another event arrives, yet no report follows.
        // getRotation keeps the last value, 90.
        helper.stop();
        shadowOf(display).setRotation(Surface.ROTATION_0);
        tilt(sensors);
        assertEquals(java.util.Arrays.asList(0, 90), reported);
        assertEquals(90, helper.getRotation());
    }

    /** The device held on its side, as the accelerometer reports it. */
    private static void tilt(SensorManager sensors) {
        // A reading of 9.8 on x and 0 on y and z is gravity along the device's side. The reported
        // rotation comes from the display that the test sets.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0f, 0f}).build());
    }

    /** A title bar's layout caps the title's width and its length, each by its own attribute. */
    @Test
    public void titleBarCapsTheTitleAsItsLayoutSays() {
        Context context = RuntimeEnvironment.getApplication();
        // Both attributes point at existing resources, so the expected values can be read back
        // below instead of being written into the test.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ct_title_max_width, "@dimen/title_bar_height")
                .addAttribute(R.attr.ct_title_max_length, "@android:integer/config_shortAnimTime").build();
        // The bar inflates its own title view, whose max width must equal the dimension given in
        // ct_title_max_width.
        TextView title = new CommonTitleBar(context, attrs).findViewById(R.id.title);
        assertEquals(context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height), title.getMaxWidth());
        int maxLength = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // new char[n] holds n zero chars, and the replace turns each one into a visible char. For
        // example, if maxLength were 200, 205 chars would be set and the length limit would keep
        // 200.
        title.setText(new String(new char[maxLength + 5]).replace('\0', '课'));
        assertEquals(maxLength, title.length());
    }

    /**
     * Runs inside the recorder's try block. It sets a 500 ms guarded listener on the main screen's
     * tab host, then presses back twice.
     */
    private static void clickGuards(List<String> toasts) {
        Activity main = AppStart.start();
        View tabs = main.findViewById(R.id.tab_host);
        // A one-element array lets the lambda increment a counter held by the method.
        int[] runs = {0};
        tabs.setOnClickListener(ClickListenersKt.createClickListener(500L, v -> {
            runs[0]++;
            return kotlin.Unit.INSTANCE;
        }));
        // The guard drops clicks that come within 500 ms of the last accepted one, so two clicks
        // at once run the action a single time.
        tabs.performClick();
        tabs.performClick();
        assertEquals(1, runs[0]);
        // Moving the clock 500 ms reaches the end of the interval, so the third click runs.
        AppStart.idle(500);
        tabs.performClick();
        assertEquals(2, runs[0]);

        // The first back press keeps the screen and shows the tip, which the recorder captures as
        // the newest toast. The second press, straight after, finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.back_pressed_continuous_tip), toasts.get(toasts.size() - 1));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A lifecycle controller watches its lifecycle from the start: destroying it cancels the job and detaches the controller. */
    @Test
    public void lifecycleControllerEndsWithItsLifecycle() {
        // The owner lambda reads registry[0], which is set only after it exists, because
        // LifecycleRegistry takes its owner when it is built.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        // The lifecycle is already RESUMED when the controller is made, and the controller must
        // still add exactly one observer at once.
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        // A new job with no parent, which nothing but the controller cancels.
        Job job = JobKt.Job((Job) null);
        // The controller is not kept in a variable. The registry's observer is what ties it to the
        // lifecycle.
        new LifecycleController(registry[0], Lifecycle.State.STARTED, new DispatchQueue(), job);
        assertEquals(1, registry[0].getObserverCount());

        // Moving to DESTROYED cancels the job and removes the observer, which leaves zero.
        registry[0].setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(job.isCancelled());
        assertEquals(0, registry[0].getObserverCount());
    }
}
