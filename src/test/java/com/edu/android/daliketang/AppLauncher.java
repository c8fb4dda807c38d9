/*
 * Command-line entry point that runs the nested Run class as a JUnit test, so Robolectric can host
 * the app outside a test suite. main hands its arguments to Run through the system property
 * launch.args, joined with newlines, because JUnitCore gives the test instance no arguments. Run
 * starts the app and may open a route with string extras. It then prints the visible texts of any
 * showing dialog and of the screen, and renders the laid-out window to a PNG. The exit status is 0
 * only when the run passed.
 */
package com.edu.android.daliketang;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.router.RouteBuilder;
import com.bytedance.router.Router;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric from its launcher (privacy accepted), optionally opens a route
 * with extras as a deep link or a tap would, prints the texts the screen shows and writes a PNG.
 * Arguments: [//host/path [key=value ...]]; the PNG goes to the property launch.png
 * (default target/screen.png).
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void main(String[] args) {
        System.setProperty("launch.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Failure traces go to stderr first, and the exit code lets a script detect a failed
        // launch.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode draws real pixels into the bitmap. The qualifiers fix a 360x640 dp mdpi
     * display, where 1 dp is 1 px, so the PNG is 360x640 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public static class Run {
        @Test
        public void run() throws IOException {
            Activity screen = AppStart.start();
            // An empty property means no arguments: "".split("\n") would give one empty element,
            // which would then be taken as a route.
            String[] args = System.getProperty("launch.args", "").isEmpty()
                    ? new String[0] : System.getProperty("launch.args").split("\n");
            if (args.length > 0) {
                RouteBuilder route = Router.build(screen, args[0]);
                for (int i = 1; i < args.length; i++) {
                    // Each extra must contain '=': without one, indexOf gives -1 and substring
                    // throws. Only the first '=' splits, so a=b=c gives key a and value b=c.
                    int eq = args[i].indexOf('=');
                    route.withString(args[i].substring(0, eq), args[i].substring(eq + 1));
                }
                route.open();
                AppStart.idle(1000);
                // When next finds no started activity, the launch screen is kept and captured
                // instead.
                Activity opened = AppStart.next(screen);
                if (opened != null) {
                    screen = opened;
                }
            }
            // Two more seconds of looper time let the screen load its content before it is read.
            AppStart.idle(2000);
            System.out.println("== " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            // Only the most recent dialog is checked, and its texts print before the screen's.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView());
            }
            printTexts(root);
            int width = screen.getResources().getDisplayMetrics().widthPixels;
            int height = screen.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out exactly at the display size, because it is
            // drawn off-screen into a bitmap of that size.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("launch.png", "target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png);
        }

        /**
         * Depth-first walk. A view that is not VISIBLE is skipped together with all its children,
         * and an empty TextView prints nothing.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
