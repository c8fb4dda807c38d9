/*
 * Runs the "mine and more" part of the app the way a user would, from the app's start. It covers
 * the profile and its edits, the avatar chooser's animation, settings, feedback, about and update
 * checks, network diagnosis, image preview, and the debug panel. MineFlows supplies the steps:
 * startApp, signIn and comeBack bring up a signed-in main screen, open follows a route, awaitNext
 * waits for the next started screen, and waitFor polls a condition. Results are checked against
 * the server's shared state through state(), mine() and server().handled(), and against the toasts
 * MineFlows records. Tests that sign in each use a distinct phone number.
 */
package com.edu.android.daliketang.mine;

import static com.edu.android.daliketang.mine.MineFlows.account;
import static com.edu.android.daliketang.mine.MineFlows.awaitNext;
import static com.edu.android.daliketang.mine.MineFlows.comeBack;
import static com.edu.android.daliketang.AppStart.fragment;
import static com.edu.android.daliketang.mine.MineFlows.mine;
import static com.edu.android.daliketang.mine.MineFlows.open;
import static com.edu.android.daliketang.mine.MineFlows.server;
import static com.edu.android.daliketang.mine.MineFlows.signIn;
import static com.edu.android.daliketang.mine.MineFlows.startApp;
import static com.edu.android.daliketang.mine.MineFlows.state;
import static com.edu.android.daliketang.mine.MineFlows.tap;
import static com.edu.android.daliketang.mine.MineFlows.text;
import static com.edu.android.daliketang.mine.MineFlows.toasts;
import static com.edu.android.daliketang.mine.MineFlows.type;
import static com.edu.android.daliketang.AppStart.view;
import static com.edu.android.daliketang.mine.MineFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.edu.android.common.activity.BaseActivity2;
import com.edu.android.common.appinfo.AppProperties;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.media.activity.ImageCropActivity;
import com.edu.android.daliketang.media.activity.ImagePreviewActivity;
import com.edu.android.daliketang.mine.activity.AboutActivity;
import com.edu.android.daliketang.mine.activity.FeedBackActivity;
import com.edu.android.daliketang.mine.activity.GradeActivity;
import com.edu.android.daliketang.mine.activity.NetDiagnosisActivity;
import com.edu.android.daliketang.mine.activity.ProfileEditActivity;
import com.edu.android.daliketang.mine.activity.ProfileEditNameActivity;
import com.edu.android.daliketang.mine.activity.SaveUListActivity;
import com.edu.android.daliketang.mine.activity.SecurityActivity;
import com.edu.android.daliketang.mine.uiview.FeedbackImageChooseView;
import com.edu.android.daliketang.project.activity.ProjectActivity;
import com.edu.android.daliketang.project.activity.TestNetEnvHeaderActivity;
import com.edu.android.daliketang.update.UpgradeDilalog;
import com.edu.android.widget.ETabHost;
import com.edu.android.widget.SwitchItemView;
import com.ec.android.student.mine.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** One test per job of the "mine and more" part, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /** Started, signed in, back on the main screen. */
    private static Activity signedInMain(String phone) {
        // comeBack brings the main screen back after sign-in, so later routes start from it.
        Activity main = startApp();
        signIn(main, phone);
        comeBack(main);
        return main;
    }

    /** The Mine tab shows the signed-in student as the server knows them. */
    @Test
    public void mineTabShowsTheSignedInStudent() {
        Activity main = startApp();
        signIn(main, "13800000261");
        // The grade is set on the server's record after sign-in and before the return. The info
        // fetched when the tab shows therefore carries grade 5.
        state().student.grade = 5;
        comeBack(main);
        ETabHost tabs = main.findViewById(com.edu.android.daliketang.R.id.tab_host);
        // Choosing my_tab by its tag builds the Mine tab, which then asks the server for info and
        // config.
        tabs.setCurrentTabByTag("my_tab");
        AppStart.idle(300);
        String name = state().student.userName;
        // The login view may not exist until the tab's view is built, so a null view counts as not
        // yet shown.
        waitFor("the Mine tab to show the student", () -> {
            TextView shown = main.findViewById(R.id.login_tv);
            return shown != null && name.contentEquals(shown.getText());
        });
        // Grade 5 must appear as its grade label in the description.
        waitFor("the grade", () -> "五年级".equals(text(main.findViewById(R.id.desc_tv))));
        // handled() lists calls as a method followed by a path, and both fetches must be in it.
        assertTrue(server().handled().contains("GET /ec/dl_student/v1/info/"));
        assertTrue(server().handled().contains("GET /ec/dl_student/v1/config/"));
    }

    /**
     * Name, grade and avatar are edited from the profile screen; the server keeps them, and the
     * profile screen the student comes back to shows the new name and grade and fetches the avatar.
     */
    @Test
    // With real graphics the windows count as shown, so the profile's picture view loads its picture.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfile() throws IOException {
        Activity main = signedInMain("13800000271");
        Activity profile = open(main, "//mine/profileEdit", "enter_from", "my_tab");
        assertTrue(profile instanceof ProfileEditActivity);
        // fragment() finds the screen's fragment by its tag.
        Fragment profileFragment = fragment(profile, "profile_edit_fragment");
        String oldName = state().student.userName;
        // The profile fills in after the screen opens. Seeing the old name shows that it has
        // loaded.
        waitFor("the profile", () -> oldName.equals(text(view(profileFragment, R.id.item_name))));

        // name: an empty name is refused on the device, a new one is saved
        tap(view(profileFragment, R.id.nameLayout));
        Activity nameScreen = awaitNext(profile, "the name screen");
        assertTrue(nameScreen instanceof ProfileEditNameActivity);
        Fragment nameFragment = fragment(nameScreen, "profile_edit_name_fragment");
        EditText nameEdit = view(nameFragment, R.id.name_edit);
        assertEquals(oldName, nameEdit.getText().toString());
        TextView done = ((BaseActivity2) nameScreen).getRightBtn();
        // An empty name is tapped through done. It is refused with a toast, and the student's name
        // on the server stays unchanged.
        type(nameEdit, "");
        tap(done);
        assertTrue(toasts.toString(), toasts.contains("请输入至少一个字符"));
        type(nameEdit, "小明");
        tap(done);
        // Saving changes the server's record first, and only then does the name screen close.
        waitFor("the server to keep the name", () -> "小明".equals(state().student.userName));
        waitFor("the name screen to close", nameScreen::isFinishing);
        // Resuming the profile refreshes it, so the new name shows there.
        comeBack(profile);
        waitFor("the new name on the profile", () -> "小明".equals(text(view(profileFragment, R.id.item_name))));

        // grade
        tap(view(profileFragment, R.id.gradeLayout));
        Activity grade = awaitNext(profile, "the grade screen");
        assertTrue(grade instanceof GradeActivity);
        Fragment gradeFragment = fragment(grade, "GradeFragment");
        RadioButton grade7 = view(gradeFragment, R.id.item_grade_rb21);
        // Tapping this button must store grade 7 on the server, then close the grade screen.
        tap(grade7);
        waitFor("the server to keep the grade", () -> state().student.grade == 7);
        waitFor("the grade screen to close", grade::isFinishing);
        comeBack(profile);
        waitFor("the new grade on the profile", () -> "七年级".equals(text(view(profileFragment, R.id.item_grade))));

        // avatar: picked from the album, confirmed on the crop screen, uploaded, saved
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Writes a real 40 by 30 PNG, so the later fetch can compare byte counts with this file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Drains every queued for-result start, so the next one taken after the album result is
        // the crop request.
        while (shadowOf(profile).getNextStartedActivityForResult() != null) {
            // screens started before (the grade screen) are not the crop screen
        }
        // Calls the fragment's result handler directly with request code 10001 and the file's uri,
        // as though the album had returned it.
        profileFragment.onActivityResult(10001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the crop screen", () -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult cropRequest = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // The crop screen opens from the intent it was requested with. Its confirm button finishes
        // it with a result that holds EXTRA_OUTPUT.
        Activity crop = AppStart.open(cropRequest.intent);
        tap(crop.findViewById(com.edu.android.daliketang.media.R.id.crop_sure));
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(crop).getResultIntent();
        assertNotNull(cropped.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Hands the crop's code and intent back to the profile for the original request. That
        // leads to the token fetch and the upload checked below.
        shadowOf(profile).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), cropped);
        // A non-empty avatar url shows that the server stored the new avatar.
        waitFor("the server to keep the avatar", () -> !state().student.avatarUrl.isEmpty());
        assertTrue(server().handled().contains("GET /ec/dl_arch/imagex/v1/token/"));
        assertTrue(server().handled().contains("POST /imagex/v1/upload/"));
        // the profile asks for the picture at the address the server answers (it is not decoded
        // here: Fresco keeps fetched bytes in native memory, and the host has no native library)
        waitFor("the profile to fetch the new avatar", () -> server().handled().contains("GET /imagex/v1/image/"));
        // the address serves the uploaded picture
        okhttp3.Request fetch = new okhttp3.Request.Builder().url(state().student.avatarUrl).build();
        // A plain OkHttp client fetches the stored url outside the app. A 200 response whose
        // length matches the written file shows that the upload arrived whole.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(fetch).execute()) {
            assertEquals(200, response.code());
            byte[] stored = response.body().bytes();
            assertEquals(picture.length(), stored.length);
        }
    }

    /** The avatar chooser slides up into place from below when it opens. */
    @Test
    public void avatarChooserSlidesIn() {
        // No sign-in is needed here: the profile screen opens straight from the started app.
        Activity profile = open(startApp(), "//mine/profileEdit", "enter_from", "my_tab");
        // frames run only as the clock moves, so the sheet can be seen on its way
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Clicking the photo row opens the chooser dialog, and its target view is the sheet that
        // slides.
        view(fragment(profile, "profile_edit_fragment"), R.id.photoLayout).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(com.edu.android.daliketang.media.R.id.targetView);
        // Ten steps of 10 ms move the paused frames 100 ms into the animation. The sheet must then
        // sit between 0 and its full height below its place.
        for (int i = 0; i < 10; i++) AppStart.idle(10);
        assertTrue("the sheet sits at " + sheet.getTranslationY(), sheet.getTranslationY() > 0 && sheet.getTranslationY() < sheet.getHeight());
        // A further 500 ms ends the slide at translation 0.
        AppStart.idle(500);
        assertEquals(0f, sheet.getTranslationY(), 0f);
    }

    /** Settings: cache size, eye protection, account security, clearing the cache, logging out. */
    @Test
    public void settings() {
        Activity main = signedInMain("13800000281");
        Activity settings = open(main, "//mine/setting", "enter_from", "my_tab");
        assertTrue(settings instanceof SettingActivity);
        Fragment fragment = fragment(settings, "setting_fragment");
        // The cache size is worked out after the screen opens, and non-empty text shows that it
        // arrived.
        waitFor("the cache size", () -> !text(view(fragment, R.id.cache_amount)).isEmpty());

        SwitchItemView eye = view(fragment, R.id.settings_eye_protect);
        // The switch listener is called directly with true instead of by a tap. It must store
        // eye_protection in the settings preferences.
        eye.getOnSwitchClickListener().onSwitchChanged(true);
        assertTrue(SpHelper.getSettingSp(settings).getBoolean("eye_protection", false));

        tap(view(fragment, R.id.settings_account));
        assertTrue(awaitNext(settings, "the security screen") instanceof SecurityActivity);

        // Clearing is confirmed by a toast, after which the amount reads 0.0B.
        tap(view(fragment, R.id.setting_clear_cache));
        waitFor("the cache to be cleared", () -> toasts.contains("缓存已清除"));
        assertEquals("0.0B", text(view(fragment, R.id.cache_amount)));

        // Logging out finishes settings, and the account then reports not logged in with an empty
        // user name.
        tap(view(fragment, R.id.logout_button));
        waitFor("the log-out", settings::isFinishing);
        assertFalse(account().isLogin());
        assertEquals("", account().getUserName());
    }

    /** The feedback form goes to the feedback host and the server keeps it; an empty form can't be sent. */
    @Test
    public void feedback() {
        Activity main = signedInMain("13800000291");
        Activity feedback = open(main, "//mine/feedback");
        assertTrue(feedback instanceof FeedBackActivity);
        Fragment fragment = fragment(feedback, "feedback_fragment");
        TextView submit = view(fragment, R.id.feedback_submit);
        // With an empty form, submit starts disabled.
        assertFalse("an empty form can't be sent", submit.isEnabled());
        type(view(fragment, R.id.feedback_edit), "回放有时卡顿");
        // The counter shows the characters typed out of 500: the six-character text gives 6/500.
        assertEquals("6/500", text(view(fragment, R.id.word_count)));
        type(view(fragment, R.id.contact_content), "13800000291");
        // Clearing the content on its own disables submit again, even though the contact is
        // filled.
        type(view(fragment, R.id.feedback_edit), "");
        assertFalse(submit.isEnabled());
        type(view(fragment, R.id.feedback_edit), "回放有时卡顿");
        tap(submit);
        // mine().feedback gathers each form the server received as a map of its fields, so exactly
        // one must be there.
        waitFor("the server to keep the form", () -> mine().feedback.size() == 1);
        Map<String, String> form = mine().feedback.get(0);
        assertEquals("回放有时卡顿", form.get("content"));
        assertEquals("13800000291", form.get("contact"));
        // The form carries the signed-in account's user id.
        assertEquals(account().getUserId(), form.get("user_id"));
        waitFor("the thanks", () -> toasts.contains("提交成功，感谢你的反馈"));
        waitFor("the form to close", feedback::isFinishing);
    }

    /** On a tablet the feedback form's add-picture button has a size and can be seen. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void feedbackOnATabletShowsTheAddPictureButton() {
        Activity main = signedInMain("13800000292");
        Activity feedback = open(main, "//mine/feedback");
        Fragment fragment = fragment(feedback, "feedback_fragment");
        FeedbackImageChooseView images = view(fragment, R.id.feedback_choose_image);
        // Idling lets layout run, so that sizes and positions are set before they are read.
        AppStart.idle(100);
        // The add button is the first child of first_layout. It must have a size and lie within
        // the chooser's width.
        View add = ((android.view.ViewGroup) images.findViewById(R.id.first_layout)).getChildAt(0);
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        assertTrue(add.getRight() <= images.getWidth());
    }

    /** About shows the version; the update check finds nothing newer; the hot-fix list shows none. */
    @Test
    public void about() {
        Activity main = signedInMain("13800000301");
        Activity about = open(main, "//mine/about");
        assertTrue(about instanceof AboutActivity);
        Fragment fragment = fragment(about, "about_fragment");
        TextView version = view(fragment, R.id.version_tv);
        // The version text is the label followed by the version name from AppProperties.
        assertEquals("版本号 " + AppProperties.getInstance().getVersionName(), text(version));

        // The count taken before the tap is a baseline, since the app's start may already have
        // checked. Exactly one more check must follow the tap.
        int checks = count("GET /check_version/v6/");
        tap(view(fragment, R.id.check_version_item));
        waitFor("the update check", () -> toasts.contains("当前已是最新版本"));
        assertEquals(checks + 1, count("GET /check_version/v6/"));

        // Eight taps on the version line open the hot-fix list.
        for (int i = 0; i < 8; i++) {
            tap(version);
        }
        Activity saveu = awaitNext(about, "the hot-fix list");
        assertTrue(saveu instanceof SaveUListActivity);
        ListView list = saveu.findViewById(R.id.plugin_list);
        // With no fixes, the list's first item is the placeholder entry.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("暂无热修内容"));
    }

    /** The network diagnosis runs against the stand-in host and shows its log. */
    @Test
    public void networkDiagnosis() {
        Activity main = signedInMain("13800000311");
        Activity diagnosis = open(main, "//mine/net_diagnosis");
        assertTrue(diagnosis instanceof NetDiagnosisActivity);
        Fragment fragment = fragment(diagnosis, "net_diagnosis_fragment");
        // The diagnosis runs on its own, and the test polls until the log reports that everything
        // is finished.
        waitFor("the diagnosis to finish", () -> text(view(fragment, R.id.content_tv)).contains("诊断全部结束"));
        String log = text(view(fragment, R.id.content_tv));
        // The log must name the loopback address, and the copy button is enabled once the run is
        // done.
        assertTrue(log, log.contains("127.0.0.1"));
        assertTrue(view(fragment, R.id.copy_btn).isEnabled());
    }

    /** A newer release shows the upgrade dialog with its notes at the start. */
    @Test
    public void newerReleaseShowsTheUpgradeDialog() {
        // The state hook sets the release the server reports before the app's start-up check runs.
        // A versionCode one above the installed one makes the release newer.
        startApp(state -> {
            state.release.versionCode = appVersion().versionCode + 1;
            state.release.versionName = "9.9.9";
            state.release.title = "发现新版本";
            state.release.whatsNew = "修复了一些问题";
            state.release.downloadUrl = server().url() + "/download/app.apk";
        });
        // Waits until the newest dialog is the upgrade dialog and is showing. Its title and notes
        // must match the release.
        waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDilalog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(dialog.findViewById(com.edu.android.daliketang.update.R.id.title_tip)));
        assertEquals("修复了一些问题", text(dialog.findViewById(com.edu.android.daliketang.update.R.id.update_content)));
    }

    /** The same release shows nothing. */
    @Test
    public void sameReleaseShowsNoDialog() {
        startApp(state -> {
            // An equal versionCode is not newer, so no upgrade dialog may appear.
            state.release.versionCode = appVersion().versionCode;
            state.release.versionName = appVersion().versionName;
        });
        // Waits for at least one check to reach the server, then idles 1000 ms so that any dialog
        // would have had time to show before the assertion.
        waitFor("the update check", () -> count("GET /check_version/v6/") > 0);
        AppStart.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof UpgradeDilalog && dialog.isShowing());
    }

    /** The image viewer pages through the images it was given, from the given one. */
    @Test
    public void imagePreview() throws IOException {
        Activity main = startApp();
        String[] files = new String[3];
        // Writes three 10 by 10 PNGs to the cache dir and passes their absolute paths as urlList.
        for (int i = 0; i < files.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files[i] = file.getAbsolutePath();
        }
        // open takes extras as key and value pairs: the path array, and the start index 1.
        Activity preview = open(main, "//media/imagepreview", "urlList", files, "index", 1);
        assertTrue(preview instanceof ImagePreviewActivity);
        // The fragment's root view is the ViewPager. It must hold three pages and open on page 1.
        ViewPager pager = (ViewPager) fragment(preview, "imagepreview_fragment").requireView();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 2 and idling lets the pager settle on the new page.
        pager.setCurrentItem(2);
        AppStart.idle(300);
        assertEquals(2, pager.getCurrentItem());
    }

    /** Debug panel: shows did and uid, makes a test room on the server, edits the X-TT-ENV header. */
    @Test
    public void debugPanel() {
        Activity main = signedInMain("13800000341");
        // server_online is written as false into the app preferences before the panel opens.
        SpHelper.getAppEditor(main).putBoolean("server_online", false).commit();
        Activity panel = open(main, "//project/project");
        assertTrue(panel instanceof ProjectActivity);
        Fragment fragment = fragment(panel, "project_fragment");
        // The did line and the uid line, where the uid line includes the signed-in account's id.
        assertTrue(text(view(fragment, com.edu.android.daliketang.project.R.id.tv_did)).startsWith("did="));
        assertTrue(text(view(fragment, com.edu.android.daliketang.project.R.id.tv_uid)).contains(account().getUserId()));

        // The room button has the server create a test room. The server keeps the fields it was
        // sent, such as minute 31 and quiz_mode 2.
        tap(view(fragment, com.edu.android.daliketang.project.R.id.roomIdBtn));
        waitFor("the test room", () -> !mine().rooms.isEmpty());
        Map<String, String> room = mine().rooms.get(0);
        assertEquals("31", room.get("minute"));
        assertEquals("2", room.get("quiz_mode"));
        EditText liveRoom = view(fragment, com.edu.android.daliketang.project.R.id.liveRoomIdEt);
        // The new room's id must then appear in the live room field.
        waitFor("the room id in the field", () -> room.get("room_id").equals(liveRoom.getText().toString()));

        tap(view(fragment, com.edu.android.daliketang.project.R.id.button_server_header));
        Activity env = awaitNext(panel, "the X-TT-ENV screen");
        assertTrue(env instanceof TestNetEnvHeaderActivity);
        // Submitting the header value shows it in the hint and stores it under X-TT-ENV in the
        // project-mode preferences.
        type(env.findViewById(com.edu.android.daliketang.project.R.id.edit), "boe_mine");
        tap(env.findViewById(com.edu.android.daliketang.project.R.id.submit));
        assertEquals("当前环境标志：boe_mine", text(env.findViewById(com.edu.android.daliketang.project.R.id.hint)));
        assertEquals("boe_mine", SpHelper.getProjectModeSp(env).getString("X-TT-ENV", null));

        // declared screens nothing in the app opens: the font sample and the older mine page
        assertTrue(AppStart.open(new Intent(panel, com.edu.android.daliketang.project.activity.TestFontActivity.class)) != null);
        Activity older = AppStart.open(new Intent(panel, com.edu.android.daliketang.mine.activity.MineActivity.class));
        fragment(older, "MineFragment");
    }

    /** The installed app's version (what the app reports to the update check). */
    private static android.content.pm.PackageInfo appVersion() {
        // For the app's own package the name is always known, so the checked exception is turned
        // into a failed assertion.
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the handled calls that begin with the given method and path, so a call with a query
     * or a longer path still counts. For example, the prefix of the update check matches every
     * check the app made.
     */
    private static int count(String call) {
        int n = 0;
        for (String handled : server().handled()) {
            if (handled.startsWith(call)) n++;
        }
        return n;
    }
}
