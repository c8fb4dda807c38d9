/*
 * Drives the data inspector screen inside the running app under Robolectric. The first test opens
 * MainActivity and reads the file names listed on each of its two tab pages. It then taps a
 * preference file, edits one entry through its dialog, and checks that the app setting changed.
 * The second test recreates the screen and checks that Back inside a folder returns to the parent
 * list instead of closing the screen. Both tests read list contents through names(), which takes
 * the file names from each page's FileListAdapter.
 */
package com.bytedance.datautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.datautil.adapter.FileListAdapter;
import com.bytedance.datautil.app.FileContentActivity;
import com.bytedance.datautil.app.MainActivity;
import com.bytedance.datautil.fragment.StorageFragment;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.utils.AppConfig2;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The data inspector: lists the app's preference files and files; a preference value is edited in place. */
@RunWith(RobolectricTestRunner.class)
public class DataInspectorJobTest {
    @Rule
    public final TestRule app = AppStart.rule();

    @Test
    public void inspectorListsTheAppsDataAndEditsAPreference() {
        Activity main = AppStart.start();
        Activity inspector = AppStart.open(new Intent(main, MainActivity.class));
        List<Fragment> pages = ((FragmentActivity) inspector).getSupportFragmentManager().getFragments();
        // Page 0 lists the preference files and page 1 the app's files; the lookups below depend
        // on this order.
        assertEquals(2, pages.size());
        List<String> prefs = names(pages.get(0));
        List<String> files = names(pages.get(1));
        // The listed names go into the failure message, so a missing entry shows what was listed
        // instead.
        assertTrue(prefs.toString(), prefs.contains(SpHelper.SETTING_SP + ".xml"));
        assertTrue(files.toString(), files.contains("shared_prefs"));

        ListView prefList = pages.get(0).requireView().findViewById(R.id.listview);
        // Tapping the settings preference file opens its content screen, which AppStart.next picks
        // up from the started intents.
        shadowOf(prefList).performItemClick(prefs.indexOf(SpHelper.SETTING_SP + ".xml"));
        Activity content = AppStart.next(inspector);
        assertTrue(String.valueOf(content), content instanceof FileContentActivity);
        ListView entries = content.findViewById(R.id.fileContent);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            keys.add(String.valueOf(entries.getAdapter().getItem(i)));
        }
        // Read before the edit, so the test flips the setting whichever way it starts.
        boolean wasOn = AppConfig2.isAlogUploadEnabled();
        shadowOf(entries).performItemClick(keys.indexOf("upload_alog_after_class"));
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText value = edit.findViewById(R.id.value);
        // The dialog shows the boolean as 1 or 0.
        assertEquals(wasOn ? "1" : "0", value.getText().toString());
        value.setText(wasOn ? "0" : "1");
        edit.findViewById(R.id.ok).performClick();

        // Confirming shows the expected toast, and the setting read back through AppConfig2 is now
        // the opposite of wasOn.
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(!wasOn, AppConfig2.isAlogUploadEnabled());
    }

    /** Once the inspector is recreated (a rotation), Back in a folder of the Files tab climbs out of it. */
    @Test
    public void backClimbsOutOfAFolderAfterRecreation() {
        Activity main = AppStart.start();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)).setup();
        // Lets queued work run for 500 ms, so the pages have filled their lists both before and
        // after the recreation.
        AppStart.idle(500);
        controller.recreate();
        AppStart.idle(500);
        MainActivity inspector = controller.get();
        ((TabLayout) inspector.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The Files page is chosen by what it lists, not by its position: a StorageFragment that
        // shows the shared_prefs folder, with the last such match winning.
        Fragment files = null;
        for (Fragment page : inspector.getSupportFragmentManager().getFragments()) {
            if (page instanceof StorageFragment && names(page).contains("shared_prefs")) {
                files = page;
            }
        }
        ListView fileList = files.requireView().findViewById(R.id.listview);
        // Entering the folder replaces the list with the folder's contents, so the settings file
        // appears in it.
        shadowOf(fileList).performItemClick(names(files).indexOf("shared_prefs"));
        assertTrue(names(files).contains(SpHelper.SETTING_SP + ".xml"));

        // The page has to handle Back itself: the activity stays open and the list returns to the
        // folder's parent.
        inspector.onBackPressed();
        assertFalse(inspector.isFinishing());
        assertTrue(names(files).contains("shared_prefs"));
    }

    /**
     * Returns the names of the files a page's list shows, in adapter order, so callers can use
     * indexOf as a click position.
     */
    private static List<String> names(Fragment page) {
        ListView list = page.requireView().findViewById(R.id.listview);
        FileListAdapter adapter = (FileListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getFile(i).getName());
        }
        return names;
    }
}
