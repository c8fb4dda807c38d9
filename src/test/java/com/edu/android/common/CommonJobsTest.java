/*
 * Drives the common library's jobs end to end under Robolectric, each test first starting the app
 * through AppStart and then checking what a user would see. The jobs covered are a deep link that
 * passes through SchemeActivity to its route, a push message that becomes a notification whose
 * click opens a route, a notification with a picture, the eye-protection mask, and a connectivity
 * broadcast that reaches NetworkStatus listeners. Three private helpers are shared. openLink
 * resolves a browsable link, opens it and checks that the scheme screen finishes at once. topColor
 * finds the full-window mask colour above a screen, and tap sends a down and up touch pair.
 */
package com.edu.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.bytedance.router.Router;
import com.ec.android.student.browser.activity.BrowserActivity;
import com.ec.android.student.mine.setting.SettingActivity;
import com.edu.android.common.activity.SchemeActivity;
import com.edu.android.common.network.NetworkStatus;
import com.edu.android.common.push.PushMessageHandlerService;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.android.daliketang.activity.MainActivity;
import com.edu.android.daliketang.mine.activity.AboutActivity;
import com.edu.classroom.base.ui.eyeprotect.EyeProtectHelper;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.newmedia.message.MessageReceiverService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** One test per job of the common library: deep links, push, eye protection. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    /**
     * Every test in this class runs under the application frame that AppStart's rule provides.
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /** A link of the app's scheme reaches SchemeActivity; webview opens the browser, an unknown host the launch route. */
    @Test
    public void deepLinkOpensItsRoute() {
        AppStart.start();
        // The page carries its own query, so it is encoded into the link's url parameter. The
        // browser must receive it decoded and exactly equal to this string.
        String page = "https://help.example/faq?tab=2";
        // openLink returns the scheme screen, which has already finished. AppStart.next then
        // yields the screen it started, which must be the browser with url and title copied from
        // the link's query.
        Activity browser = AppStart.next(openLink("snssdk2947://webview?url=" + Uri.encode(page) + "&title=FAQ"));
        assertTrue(String.valueOf(browser), browser instanceof BrowserActivity);
        assertEquals(page, browser.getIntent().getStringExtra("url"));
        assertEquals("FAQ", browser.getIntent().getStringExtra("title"));

        // A host with no route still leads somewhere: the scheme screen falls back to the main
        // screen instead of leaving the user with nothing.
        Activity fallback = AppStart.next(openLink("snssdk2947://nowhere/at_all"));
        assertTrue(String.valueOf(fallback), fallback instanceof MainActivity);
    }

    /** A message the push channel hands in shows a notification; its click opens the message's route. */
    @Test
    public void pushMessageNotifiesAndItsClickOpensTheRoute() throws Exception {
        AppStart.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent delivery = new Intent(context, PushMessageHandlerService.class);
        // Delivery uses an explicit intent to the push service. If resolveService returns null,
        // the manifest does not declare the service, and starting it below would prove nothing.
        assertNotNull("push service not declared", context.getPackageManager().resolveService(delivery, 0));
        String page = "https://notice.example/lesson/36";
        // The id 3601 is also the notification id that is looked up later. open_url holds a scheme
        // link whose url parameter is itself encoded.
        JSONObject message = new JSONObject().put("id", 3601).put("title", "上课提醒").put("text", "数学课 19:00 开始")
                .put("open_url", "snssdk2947://webview?url=" + Uri.encode(page));
        // The receiver service reads the message from this extra as JSON text.
        delivery.putExtra(MessageReceiverService.EXTRA_OBJ, message.toString());
        // Creates the service and gives it one start command, with flags 0 and start id 1, much as
        // the system does when a message arrives.
        Robolectric.buildService(PushMessageHandlerService.class, delivery).create().startCommand(0, 1);
        // The notification is posted by work queued after the start call, so the clock is advanced
        // 500 ms before looking for it.
        AppStart.idle(500);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup uses both the tag and the message's id. With a different tag or id the result
        // is null and the next assertion fails.
        Notification shown = shadowOf(manager).getNotification("app_notify", 3601);
        assertNotNull("no notification", shown);
        assertEquals("上课提醒", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("数学课 19:00 开始", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The pending intent is not sent. Its saved intent is opened directly instead, and because
        // it lands on the scheme screen first, next() returns the browser that screen forwards to.
        Activity scheme = AppStart.open(shadowOf(shown.contentIntent).getSavedIntent());
        Activity browser = AppStart.next(scheme);
        assertTrue(String.valueOf(browser), browser instanceof BrowserActivity);
        assertEquals(page, browser.getIntent().getStringExtra("url"));
        // The browser must also carry enter_from set to app_push, a value the message itself does
        // not contain.
        assertEquals("app_push", browser.getIntent().getStringExtra("enter_from"));
    }

    /** A message with a picture shows the picture under its text. */
    @Test
    public void pushMessageWithPictureShowsIt() throws Exception {
        AppStart.start();
        Context context = RuntimeEnvironment.getApplication();
        String picture = "https://notice.example/poster.png";
        // The 64 by 32 size is checked on the notification later, which shows that this bitmap and
        // no other was attached.
        Bitmap poster = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // The picture as fetched before: the host has no native memory for Fresco to download into.
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The bitmap goes into the bitmap memory cache under the key the pipeline derives for the
        // same uri, so the lookup for image_url hits the cache. The release callback is empty
        // because the test owns the bitmap.
        pipeline.getBitmapMemoryCache().cache(pipeline.getCacheKeyFactory().getBitmapCacheKey(ImageRequest.fromUri(picture), null),
                CloseableReference.of(new CloseableStaticBitmap(poster, bitmap -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        // image_type and image_url are the fields that give the message its picture, and picture
        // is the uri cached above.
        JSONObject message = new JSONObject().put("id", 3602).put("title", "新课上线").put("text", "点击查看")
                .put("open_url", "snssdk2947://webview?url=" + Uri.encode("https://notice.example/new"))
                .put("image_type", 1).put("image_url", picture);
        Intent delivery = new Intent(context, PushMessageHandlerService.class).putExtra(MessageReceiverService.EXTRA_OBJ, message.toString());
        Robolectric.buildService(PushMessageHandlerService.class, delivery).create().startCommand(0, 1);
        AppStart.idle(500);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("app_notify", 3602);
        assertNotNull("no notification", shown);
        // The picture style keeps its image under EXTRA_PICTURE. A width of 64 matches the bitmap
        // that was put in the cache.
        Bitmap big = shown.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull("no picture", big);
        assertEquals(64, big.getWidth());
    }

    /** Eye protection switched on in the settings masks the open screens and every screen opened later; the classroom's switch lifts it. */
    @Test
    public void eyeProtectionFromSettingsCoversEveryScreen() {
        // The first screen is kept so the test can check that a screen opened before the switch is
        // masked too.
        Activity main = AppStart.start();
        // Opens the settings route from the main screen, and next() then returns the started
        // screen.
        Router.buildRoute(main, "//mine/setting").open();
        Activity settings = AppStart.next(main);
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        // The expected colour is read from the app's resource, so the check still holds if that
        // colour changes.
        int mask = ContextCompat.getColor(main, R.color.eye_protect_mask_color);
        // With the shield off there is no mask view, so topColor returns 0, whose alpha is 0.
        assertEquals("screen masked while the shield is off", 0, Color.alpha(topColor(main)));

        // The clickable switch image sits inside the eye-protect item. Tapping it changes the
        // setting the way a finger would.
        View slide = settings.findViewById(R.id.settings_eye_protect).findViewById(R.id.switchSelectedImageView);
        tap(slide);
        // The mask can arrive after the tap, so the test polls for up to 3000 ms. After that the
        // main screen beneath must carry the same colour.
        assertTrue("settings not masked", LiveClass.await(3000, () -> topColor(settings) == mask));
        assertEquals(mask, topColor(main));

        // A screen opened after the switch must come up masked with no further step.
        Router.buildRoute(settings, "//mine/about").open();
        Activity about = AppStart.next(settings);
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        assertEquals(mask, topColor(about));

        // The classroom's switch (UiConfig's eye shield) turns it off again everywhere.
        assertTrue(EyeProtectHelper.isEyeProtectEnabled());
        // Turning it off through the helper must remove the mask from both the newest screen and
        // the oldest, and leave the helper reporting off.
        EyeProtectHelper.setEyeProtectEnabled(false, true);
        assertEquals(0, Color.alpha(topColor(about)));
        assertEquals(0, Color.alpha(topColor(main)));
        assertFalse(EyeProtectHelper.isEyeProtectEnabled());
    }

    /** A connectivity change reaches the listeners of NetworkStatus with the new state. */
    @Test
    public void networkChangeReachesTheStatusListeners() {
        AppStart.start();
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // The listener records the connected flag and the info as one string, for example "false
        // NONE" when there is no network.
        NetworkStatus.NetworkStatusListener listener = (connected, info) -> heard.add(connected + " " + info);
        NetworkStatus.addListener(listener);
        // Clearing the shadow's active network makes the device look offline to anything that
        // queries it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Sends the system's connectivity-change action, the one receivers register for.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Waits 1500 ms so the receiver and any delayed dispatch to listeners can run before the
        // list is checked.
        AppStart.idle(1500);
        assertTrue(String.valueOf(heard), heard.contains("false NONE"));
    }

    /**
     * Resolves a browsable VIEW link the way a browser would, checks that SchemeActivity is the
     * screen chosen, opens it explicitly, and returns it.
     */
    private static Activity openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity gives the best match for the scheme and host. A null result means no
        // screen in the manifest accepts the link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen for " + url, target);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        // Making the intent explicit means AppStart.open launches exactly the resolved screen.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity scheme = AppStart.open(link);
        // The scheme screen only forwards the link. Finding it already finishing shows that it
        // handed the link on.
        assertTrue(scheme.isFinishing());
        return scheme;
    }

    /**
     * The colour of the plain full-window view drawn last over the screen's content (the window's
     * own content frame holds it beside the app bar's decor), or 0 when there is none.
     */
    private static int topColor(Activity screen) {
        // Climbs from the content frame's parent through every ancestor ViewGroup and checks only
        // the last child of each, which is drawn on top. It stops at the first match, and returns
        // 0 once the root's non-ViewGroup parent is reached.
        for (ViewParent parent = screen.findViewById(android.R.id.content).getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            // A group on this path is never empty, because it contains the node the loop came
            // from, so the last index is at least 0.
            View top = group.getChildAt(group.getChildCount() - 1);
            // Requiring the exact class View leaves out layouts and widgets that happen to fill
            // the window. Only a plain coloured view that matches the parent in both dimensions
            // counts as a mask.
            if (top.getClass() == View.class && top.getBackground() instanceof ColorDrawable
                    && top.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT
                    && top.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                return ((ColorDrawable) top.getBackground()).getColor();
            }
        }
        return 0;
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        // Both events share one downTime, and the up comes 50 ms after the down. Both are at point
        // 10,10 in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Once dispatched, the obtained events are handed back to the pool.
        down.recycle();
        up.recycle();
    }
}
