/*
 * Reads app settings from the settings SharedPreferences that SpHelper returns for the EcConfig
 * context, one key per getter, with a hard-coded fallback used when the key is absent. On/off
 * flags are stored as ints and count as enabled only when the value is exactly 1, so 0, 2 or -1
 * all read as off. Two entries hold JSON text and are parsed with Gson into model objects. Nothing
 * is cached: each call reads the preferences again, so a newly written value shows on the next
 * call.
 */
package com.edu.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider;
import com.edu.android.common.url.EnvUtils;
import com.edu.android.config.EcConfig;
import com.edu.android.delay.model.SplashImage;
import com.edu.android.delay.model.TabConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppConfig2 {

    private static final String SETTING_ANTI_HIJACKING_ENABLE_KEY = "ttplayer_enable_anti_hijacking";
    private static final String SETTING_PLAYER_SEEKEND_SUPPORT = "android_player_seekend_support";
    private static final String SETTING_ENABLE_PDF_RES = "pdf";
    private static final String SETTING_ENABLE_SPLASH_TIME = "splash_time";
    private static final String SETTING_IMAGEX_HOST = "imagex_host";
    private static final String SETTING_LAUNCH_TIMEOUT_UPLOAD_ALOG = "upload_alog_after_class";
    private static final String SETTING_FEEDBACK_FLUTTER_ENABLE_KEY = "feedback_flutter";
    private static final String SETTING_ENABLE_SYSTEM_BUG_FIX = "system_bug_fix";
    private static final String SETTING_PRELOAD_CLASSROOM = "classroom_preload";
    private static final String SETTING_SERVICE_TEL = "service_tel";
    private static final String SETTING_ENABLE_DASH = "dash";
    private static final String SETTING_ENABLE_VIDEO_HTTPS = "video_https";

    private static final String SETTING_IMAGE_RETRY_OPEN = "image_retry_open";
    private static final String SETTING_SPLASH_IMAGE = "splash_image";
    private static final String SETTING_TAB_CONFIG_LIST = "tab_config";
    private static final String SETTING_ENABLE_FEEDBACK = "feedback_enable";

    public static boolean isAlogUploadEnabled() {
        Context context = EcConfig.getRequiredConfig().getContext();
        // Only the default below depends on this value; a stored setting, when present, takes
        // precedence over it.
        String channel = DeviceInfoProvider.getInstance(context).e();
        boolean defaultEnable;
        // An empty value, "local_test" or "local" gives a default of off, and any other value
        // gives on. For example "local" with no stored key returns false, while a stored 1 still
        // returns true.
        defaultEnable = TextUtils.isEmpty(channel) || channel.equals("local_test") || channel.equals("local") ? false : true;
        return SpHelper.getSettingSp(context).getInt(SETTING_LAUNCH_TIMEOUT_UPLOAD_ALOG, defaultEnable ? 1 : 0) == 1;
    }

    @Nullable
    public static SplashImage getSplashImage() {
        // A missing or empty entry returns null without parsing. Malformed JSON makes Gson throw
        // JsonSyntaxException, which is not caught here, and the stored text "null" parses to
        // null.
        String json = SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getString(SETTING_SPLASH_IMAGE,"");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, SplashImage.class);
        }
        return null;
    }

    @Nullable
    public static List<TabConfig> getTabList() {
        String json = SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getString(SETTING_TAB_CONFIG_LIST,"");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TabConfig objects rather than generic maps. Null and exception behaviour is the same
            // as in getSplashImage.
            return new Gson().fromJson(json, new TypeToken<List<TabConfig>>(){}.getType());
        }
        return null;
    }

    public static boolean isPdfEnabled() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_PDF_RES, 1) == 1;
    }

    public static int getSplashTime(){
        // The stored int is returned as is, with no range check; 200 is used only when the key is
        // absent.
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_SPLASH_TIME, 200);
    }

    public static String getImagexHost(){
        // The fallback is picked on each call by whether EnvUtils reports the online server, and a
        // stored value replaces either fallback.
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getString(SETTING_IMAGEX_HOST, EnvUtils.isServerOnline() ? "https://images.example/URI~tplv-TEMPLATE_ID-image.image" : "https://images-test.example/img/URI~tplv-TEST_TEMPLATE_ID-image.image");
    }

    public static String getServiceTel(){
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getString(SETTING_SERVICE_TEL, "010-12345678");
    }

    public static boolean isDashEnabled() {
        // Defaults to off. The other getters with a 0 default follow the same rule, while those
        // with a 1 default stay on until a value other than 1 is stored.
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_DASH, 0) == 1;
    }

    public static boolean isVideoHttps() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_VIDEO_HTTPS, 0) == 1;
    }

    public static boolean isAntiHijackingEnabled() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ANTI_HIJACKING_ENABLE_KEY, 0) == 1;
    }

    public static boolean isSeekEndSupported() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_PLAYER_SEEKEND_SUPPORT, 1) == 1;
    }

    public static boolean isFeedbackFlutter(){
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_FEEDBACK_FLUTTER_ENABLE_KEY, 0) == 1;
    }

    public static boolean isSystemBugFixEnabled(){
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_SYSTEM_BUG_FIX, 1) == 1;
    }

    public static boolean isClassroomPreload() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_PRELOAD_CLASSROOM, 1) == 1;
    }

    public static boolean isImageRetryOpen() {
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_IMAGE_RETRY_OPEN, 0) == 1;
    }

    public static boolean isFeedbackEnabled(){
        return SpHelper.getSettingSp(EcConfig.getRequiredConfig().getContext()).getInt(SETTING_ENABLE_FEEDBACK, 1) == 1;
    }
}
