/*
 * Robolectric tests that start the app with a release record set on the test server and check the
 * upgrade dialog it shows, plus a direct check of GradeFormatter's labels. Each upgrade test fills
 * the release through startApp's state callback and waits through awaitUpgradeDialog for a showing
 * UpgradeDilalog. It then reads the visibility of that dialog's button views to tell which choices
 * it offers.
 */
package com.edu.android.daliketang.mine;

import static com.edu.android.daliketang.mine.MineFlows.comeBack;
import static com.edu.android.daliketang.mine.MineFlows.server;
import static com.edu.android.daliketang.mine.MineFlows.startApp;
import static com.edu.android.daliketang.mine.MineFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.mine.grade.GradeFormatter;
import com.edu.android.daliketang.update.R;
import com.edu.android.daliketang.update.UpgradeDilalog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the "mine" screens rest on: the upgrade dialog's choices, the grade labels. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Reads the installed package's versionCode so that a release can be set exactly one above it,
     * which is newer than the running app whatever that code is.
     */
    private static int appVersionCode() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so a miss turns into a test failure instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls until the latest dialog is an UpgradeDilalog and is showing, so an earlier dialog or
     * one not yet shown does not pass. It then returns that same latest dialog.
     */
    private static Dialog awaitUpgradeDialog() {
        waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDilalog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A forced upgrade offers only "update now": no "later", no close. */
    @Test
    public void forcedUpgradeOffersOnlyUpdate() {
        startApp(state -> {
            state.release.versionCode = appVersionCode() + 1;
            state.release.versionName = "9.9.9";
            state.release.title = "必须更新";
            // Only this test sets force; the optional test leaves it unset, and that is the whole
            // difference between the two dialogs checked.
            state.release.force = true;
            state.release.downloadUrl = server().url() + "/download/app.apk";
        });
        Dialog dialog = awaitUpgradeDialog();
        // Single button visible, with the two-button row and the close icon gone: the dialog
        // leaves no way out but updating.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_btn_single).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.two_btn_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.title_close).getVisibility());
    }

    /** An optional upgrade offers "later" and "update now", and prompts once per version by itself. */
    @Test
    public void optionalUpgradePromptsOncePerVersion() {
        // Keeps the main activity so that comeBack can return to it after the dialog is closed.
        Activity main = startApp(state -> {
            state.release.versionCode = appVersionCode() + 1;
            state.release.versionName = "9.9.9";
            state.release.title = "发现新版本";
            state.release.downloadUrl = server().url() + "/download/app.apk";
        });
        Dialog dialog = awaitUpgradeDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.two_btn_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn_single).getVisibility());
        // Clicks the left button of the pair. After a 1000 ms idle the dialog must no longer be
        // showing.
        dialog.findViewById(R.id.two_btn_left).performClick();
        AppStart.idle(1000);
        assertFalse(dialog.isShowing());
        // back on the main screen: the same version does not prompt again
        comeBack(main);
        AppStart.idle(500);
        // Passes only if no new dialog was shown since: the latest is still the dismissed one, so
        // coming back did not prompt again for the same version.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
    }

    /** Grades 1–12 have their labels; anything else shows nothing. */
    @Test
    public void gradeLabels() {
        assertEquals("一年级", GradeFormatter.INSTANCE.formatGrade(1));
        assertEquals("九年级", GradeFormatter.INSTANCE.formatGrade(9));
        assertEquals("高三", GradeFormatter.INSTANCE.formatGrade(12));
        // The boundaries: 1 and 12 are the ends that have labels, while 0, 13 and null all give
        // the empty string rather than an exception.
        assertEquals("", GradeFormatter.INSTANCE.formatGrade(0));
        assertEquals("", GradeFormatter.INSTANCE.formatGrade(13));
        assertEquals("", GradeFormatter.INSTANCE.formatGrade(null));
    }
}
