/*
 * Turns a push payload into a posted Android notification. onHandMessage either hands the raw JSON
 * to dispatchMessage or posts parseAndShow to the main thread. parseAndShow parses a PushMessage
 * and, when an image is wanted, waits for the subclass's loadImage callback before calling
 * showNotification. showNotification asks the subclass for the tap Intent, then buildNotification
 * makes sure a channel exists, sets icon, priority, lights, sound and vibration, and lets
 * applyStyle pick one of three layouts. Each public method first asks the static patch redirect,
 * and when it reports the call as handled its result is returned instead of running the body.
 */
package com.edu.android.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bytedance.article.common.monitor.report.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.message.util.RomUtils;
import com.ss.android.newmedia.message.MessageReceiverService;

import org.json.JSONObject;

public abstract class MessageShowHandlerService extends MessageReceiverService {

    /**
     * Consulted at the start of every method below; when its proxy call reports isSupported, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by all instances and bound to the main looper; it is only used to post Runnables, so
     * its message callback does nothing.
     */
    private static WeakHandler mainHandler;
    /**
     * Overwritten on each showNotification call with the context's notification service, then used
     * to post that one notification.
     */
    private NotificationManager notificationManager;

    static {
        mainHandler = new WeakHandler(Looper.getMainLooper(), new WeakHandler.IHandler() {
            @Override
            public void handleMsg(Message msg) {

            }
        });
    }

    @Override
    public void onHandMessage(final Context context, final int type, final String messageJson, final int from, final String extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), messageJson, new Integer(from), extra}, this, patchRedirect, false, 1233).isSupported) {
            return;
        }
        Logger.d("MessageShowHandlerService", "onHandMessage() called with: " + "type = [" + type + "], obj = [" + messageJson + "], from = [" + from + "], extra = [" + extra + "]");
        if (!shouldDispatchOnMainThread()) {
            dispatchMessage(context, type, messageJson, from, extra);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1243).isSupported) {
                        return;
                    }
                    parseAndShow(context, type, messageJson, from, extra);
                }
            });
        }
    }

    /**
     * Chooses the path in onHandMessage; override it to return false to handle messages on the
     * calling thread through dispatchMessage.
     */
    public boolean shouldDispatchOnMainThread() {
        return true;
    }

    /**
     * Hook for the off-main-thread path; the default body ignores the message, so nothing is shown
     * unless a subclass overrides it.
     */
    public void dispatchMessage(final Context context, final int type, final String messageJson, final int from, final String extra) {
    }

    /**
     * Any JSON or construction error is caught and printed, so a malformed payload shows no
     * notification and does not throw to the caller.
     */
    public void parseAndShow(final Context context, final int type, final String messageJson, final int from, final String extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), messageJson, new Integer(from), extra}, this, patchRedirect, false, 1234).isSupported) {
            return;
        }
        try {
            final PushMessage message = new PushMessage(new JSONObject(messageJson));
            // An image is fetched only when imageType is non-zero and a URL is present; for
            // example imageType 1 with an empty URL goes straight to a plain notification.
            if (message.imageType == 0 || TextUtils.isEmpty(message.imageUrl)) {
                showNotification(context, message, null);
            } else {
                // Display waits on the subclass's loadImage, so showNotification runs on whatever
                // thread that callback is invoked on.
                loadImage(message.imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1245).isSupported) {
                            return;
                        }
                        showNotification(context, message, bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null Intent from createContentIntent and a non-null Notification from
     * buildNotification; if either is null nothing is posted, and any exception is printed rather
     * than thrown.
     */
    public void showNotification(Context context, PushMessage message, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{context, message, bitmap}, this, patchRedirect, false, 1235).isSupported) {
            return;
        }

        try {
            notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Intent contentIntent = createContentIntent(context, message);
            if (contentIntent == null) {
                return;
            }
            Notification notification = buildNotification(context, message, bitmap);
            if (notification == null) {
                return;
            }
            // message.id is the request code, and FLAG_UPDATE_CURRENT makes a later message with
            // the same id reuse that PendingIntent with the new Intent's extras.
            notification.contentIntent = PendingIntent.getActivity(context, message.id, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The tag together with message.id identifies the notification, so a second message
            // with id 7 replaces the first one shown with id 7.
            notificationManager.notify("app_notify", message.id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the channel cannot be ensured, or when an exception occurs before
     * applyStyle assigns the result; showNotification then posts nothing.
     */
    private Notification buildNotification(Context context, PushMessage message, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, bitmap}, this, patchRedirect, false, 1236);
        if (proxyResult.isSupported) {
            return (Notification) proxyResult.result;
        }

        Notification notification = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (StringUtils.isEmpty(message.title)) {
                // An empty title falls back to the app's label resource read from the package's
                // application info.
                message.title = context.getString(info.applicationInfo.labelRes);
            }
            String channelId = message.channelId;
            // Missing channel id and name fall back to the fixed defaults further down, so
            // ensureChannel normally gets non-empty values.
            if (StringUtils.isEmpty(channelId)) {
                channelId = getDefaultChannelId();
            }
            String channelName = message.channelName;
            if (StringUtils.isEmpty(channelName)) {
                channelName = getDefaultChannelName(context);
            }

            boolean channelOk = ensureChannel(context, channelId, channelName);
            if (!channelOk) {
                return null;
            }

            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, channelId);

            long currentTimeMillis = System.currentTimeMillis();
            compatBuilder.setTicker(message.title).setAutoCancel(true);
            compatBuilder.setWhen(currentTimeMillis);

            // An icon failure is reported and printed but does not stop the build, so the
            // notification is still built.
            try {
                setSmallIcon(context, compatBuilder);
            } catch (Throwable e) {
                ExceptionReporter.reportException(e);
                e.printStackTrace();
            }

            if (message.useLed) {
                // ARGB color with on and off durations of 1000 ms and 2500 ms for the LED.
                compatBuilder.setLights(-16711936, 1000, 2500);
            }

            // Only on API levels above 20, messages with alertLevel 0 or 1 that are not silent get
            // priority 1, the high priority level in NotificationCompat.
            if (Build.VERSION.SDK_INT > 20) {
                if (message.alertLevel < 2 && !message.isSilent()) {
                    compatBuilder.setPriority(1);
                    compatBuilder.setVibrate(new long[]{});
                }
            }

            // Settings on the builder must be made before this call, because applyStyle calls
            // build(); sound and vibration after it are added straight to the built Notification's
            // defaults.
            notification = applyStyle(compatBuilder, context, message, bitmap);

            if (message.useSound && !message.isSilent()) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (message.useVibrate && !message.isSilent()) {
                try {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    if (Logger.debug()) {
                        Logger.d("MessageShowHandlerService", "getRingerMode = " + audioManager.getRingerMode());
                    }
                    // Vibration is added only in normal or vibrate ringer mode; silent mode leaves
                    // defaults untouched, and an AudioManager failure is printed and skipped.
                    switch (audioManager.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                        case AudioManager.RINGER_MODE_VIBRATE:
                            if (Logger.debug()) {
                                Logger.d("MessageShowHandlerService", "set DEFAULT_VIBRATE ");
                            }
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;

    }

    /**
     * Uses the drawable variant for API levels above 20, and the other variant below that.
     */
    private static void setSmallIcon(Context context, NotificationCompat.Builder compat) {
        if (PatchProxy.proxy(new Object[]{context, compat}, null, patchRedirect, true, 1237).isSupported) {
            return;
        }
        int smallIcon;
        if (Build.VERSION.SDK_INT > 20) {
            smallIcon = R.drawable.status_icon_l;
        } else {
            smallIcon = R.drawable.status_icon;
        }
        // Falls back to the app icon when the status icon drawable can't be loaded
        boolean useAppIcon = false;
        // The drawable is loaded to check it only when RomUtils does not report both a custom ROM
        // and a custom ROM version; otherwise the chosen resource is used without a check.
        if (context != null && (!RomUtils.isCustomRom() || !RomUtils.isCustomRomVersion())) {
            Drawable iconDrawable = context.getApplicationContext().getResources().getDrawable(smallIcon);
            if (iconDrawable == null) {
                useAppIcon = true;
            }
        }

        // A null drawable switches to the app's launcher icon from its ApplicationInfo.
        if (useAppIcon) {
            smallIcon = context.getApplicationInfo().icon;
        }
        compat.setSmallIcon(smallIcon);
    }

    /**
     * Returns null only when builder, context or message is null. Note it writes back into
     * message.imageType when the bitmap is unusable.
     */
    public Notification applyStyle(NotificationCompat.Builder builder, Context context, PushMessage message, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, context, message, bitmap}, this, patchRedirect, false, 1238);
        if (proxyResult.isSupported) {
            return (Notification) proxyResult.result;
        }

        if (builder == null || context == null || message == null) {
            return null;
        }

        // A missing or recycled bitmap forces the plain layout, so an imageType of 1 or 2 with a
        // null bitmap still yields a notification.
        if (bitmap == null || bitmap.isRecycled()) {
            message.imageType = 0;
        }

        // Type 1 is the expanded big picture, type 2 puts the bitmap in the large icon slot, and 0
        // or any unknown value gets the plain text layout.
        switch (message.imageType) {
            case 0:
            default:
                return buildBasicStyle(builder, context, message.title, message.text, bitmap);

            case 1:
                return buildBigPictureStyle(builder, context, message.title, message.text, bitmap);

            case 2:
                return buildLargeIconStyle(builder, context, message.title, message.text, bitmap);
        }
    }

    /**
     * Called by the subclass once loadImage finishes; the bitmap it passes goes to applyStyle,
     * which treats null or recycled as no image.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    public abstract void loadImage(String url, ImageLoadCallback imageLoadCallback);

    /**
     * Returning null here suppresses the notification entirely.
     */
    public abstract Intent createContentIntent(Context context, PushMessage message);

    /**
     * Builds an expandable text notification whose large icon is the app's launcher icon decoded
     * from resources.
     */
    public static Notification buildBasicStyle(NotificationCompat.Builder builder, Context context, String title,
                                               String content, Bitmap largeIcon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, context, title, content, largeIcon}, null, patchRedirect, true, 1239);
        if (proxyResult.isSupported) {
            return (Notification) proxyResult.result;
        }

        Bitmap smallIcon = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Decoding failures are swallowed, leaving no large icon rather than aborting the
            // notification.
            smallIcon = BitmapFactory.decodeResource(context.getResources(), info.applicationInfo.icon);
        } catch (Exception ignored) {
        }

        builder.setContentTitle(title).setContentText(content);

        if (Build.VERSION.SDK_INT >= 16) {
            // BigTextStyle lets long content expand past the single collapsed line.
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(content));
        }

        if (smallIcon != null && !smallIcon.isRecycled()) {
            builder.setLargeIcon(smallIcon);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * The fetched bitmap appears both as the collapsed large icon and as the expanded picture;
     * when expanded, the large icon is swapped for the app's launcher icon if it decoded.
     */
    public static Notification buildBigPictureStyle(NotificationCompat.Builder builder, Context context, String title,
                                                    String content, Bitmap bigPicture) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, context, title, content, bigPicture}, null, patchRedirect, true, 1240);
        if (proxyResult.isSupported) {
            return (Notification) proxyResult.result;
        }

        Bitmap smallIcon = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            smallIcon = BitmapFactory.decodeResource(context.getResources(), info.applicationInfo.icon);
        } catch (Exception ignored) {
        }

        builder.setContentTitle(title).setContentText(content);

        if (Build.VERSION.SDK_INT >= 16) {
            NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicture)
                    .setSummaryText(content)
                    .setBigContentTitle(title);
            if (smallIcon != null && !smallIcon.isRecycled()) {
                notificationStyle.bigLargeIcon(smallIcon);
            }
            builder.setStyle(notificationStyle)
                    .setLargeIcon(bigPicture);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Puts the fetched bitmap in the large icon slot with the title and content, without an
     * expanded style.
     */
    public static Notification buildLargeIconStyle(NotificationCompat.Builder builder, Context context, String title,
                                                   String content, Bitmap largeIcon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, context, title, content, largeIcon}, null, patchRedirect, true, 1241);
        if (proxyResult.isSupported) {
            return (Notification) proxyResult.result;
        }

        builder.setContentTitle(title).setContentText(content).setLargeIcon(largeIcon);

        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Below Android O channels do not exist, so this returns true at once. On O and later it
     * returns false for an empty id or name, or when the notification service is missing.
     */
    private static boolean ensureChannel(Context context, String channelId, String channelName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelId, channelName}, null, patchRedirect, true, 1242);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        // An existing channel is kept as it stands, so its settings here apply only when the
        // channel is first created under that id.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            // High importance with badge, vibration and lights enabled is fixed at creation time.
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.enableLights(true);

            notificationManager.createNotificationChannel(channel);
        }
        return true;
    }

    private static String getDefaultChannelName(Context context) {
        // Fixed fallback name used when the message gives no channel name.
        return "默认通知";
    }

    /**
     * Fixed fallback id used when the message gives no channel id; these messages all share this
     * one channel.
     */
    private static String getDefaultChannelId() {
        return "push";
    }
}
