/*
 * Lazily opens and caches SharedPreferences files by name and, for most of them, a single cached
 * Editor each. Every getter stores its result in a static field on first use, so the Context
 * passed on later calls is ignored, and every caller of an editor getter receives the same Editor
 * object.
 */
package com.edu.android.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    /**
     * File names passed to getSharedPreferences; each getter below opens exactly one of them in
     * private mode.
     */
    public static final String APP_SP = "app_sp";
    public static final String USER_SP = "user_sp";
    public static final String SETTING_SP = "setting_sp";
    public static final String GUIDE_SP = "guide_sp";
    public static final String TEA_SP = "tea_sp";
    public static final String EXAM_SP = "exam_sp";
    public static final String PROJECT_MODE_SP = "project_mode";

    /**
     * Static caches, null until the matching getter first runs.
     */
    private static SharedPreferences appSp;
    private static SharedPreferences userSp;
    private static SharedPreferences projectModeSp;
    private static SharedPreferences.Editor appEditor;
    private static SharedPreferences guideSp;
    private static SharedPreferences.Editor guideEditor;
    private static SharedPreferences settingSp;
    private static SharedPreferences.Editor settingEditor;
    private static SharedPreferences examSp;
    private static SharedPreferences.Editor examEditor;
    private static String defaultValue = "";
    private static SharedPreferences teaSp;
    private static SharedPreferences.Editor teaEditor;

    /**
     * The first call opens the file with the given context; any later call returns that same
     * instance, whatever context it passes.
     */
    public static SharedPreferences getAppSp(Context context) {
        if (appSp == null) {
            appSp = context.getSharedPreferences(APP_SP, Context.MODE_PRIVATE);
        }

        return appSp;
    }

    /**
     * Has no matching editor getter, unlike the other files.
     */
    public static SharedPreferences getProjectModeSp(Context context) {
        if (projectModeSp == null) {
            projectModeSp = context.getSharedPreferences(PROJECT_MODE_SP, Context.MODE_PRIVATE);
        }

        return projectModeSp;
    }

    /**
     * Going through getAppSp opens the file if needed, and the one cached Editor is shared, so
     * changes staged by different callers are all written together by whichever caller next
     * commits or applies.
     */
    public static SharedPreferences.Editor getAppEditor(Context context) {
        if (appEditor == null) {
            appEditor = getAppSp(context).edit();
        }
        return appEditor;
    }

    public static SharedPreferences getGuideSp(Context context) {
        if (guideSp == null) {
            guideSp = context.getSharedPreferences(GUIDE_SP, Context.MODE_PRIVATE);
        }

        return guideSp;
    }

    public static SharedPreferences.Editor getGuideEditor(Context context) {
        if (guideEditor == null) {
            guideEditor = getGuideSp(context).edit();
        }

        return guideEditor;
    }

    public static SharedPreferences getSettingSp(Context context) {
        if (settingSp == null) {
            settingSp = context.getSharedPreferences(SETTING_SP, Context.MODE_PRIVATE);
        }

        return settingSp;
    }

    public static SharedPreferences.Editor getSettingEditor(Context context) {
        if (settingEditor == null) {
            settingEditor = getSettingSp(context).edit();
        }

        return settingEditor;
    }

    public static SharedPreferences getUserSp(Context context) {
        if (userSp == null) {
            userSp = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
        }

        return userSp;
    }

    /**
     * Declared next to its getter but cached the same way as the other editors.
     */
    private static SharedPreferences.Editor userEditor;

    public static SharedPreferences.Editor getUserEditor(Context context) {
        if (userEditor == null) {
            userEditor = getUserSp(context).edit();
        }

        return userEditor;
    }

    public static SharedPreferences getExamSp(Context context) {
        if (examSp == null) {
            examSp = context.getSharedPreferences(EXAM_SP, Context.MODE_PRIVATE);
        }
        return examSp;
    }

    public static SharedPreferences.Editor getExamEditor(Context context) {
        if (examEditor == null) {
            examEditor = getExamSp(context).edit();
        }
        return examEditor;
    }

    public static SharedPreferences getTeaSp(Context context) {
        if (teaSp == null) {
            teaSp = context.getSharedPreferences(TEA_SP, Context.MODE_PRIVATE);
        }

        return teaSp;
    }

    public static SharedPreferences.Editor getTeaEditor(Context context) {
        if (teaEditor == null) {
            teaEditor = getTeaSp(context).edit();
        }

        return teaEditor;
    }

    private static final String KEY_CLASS_FEEDBACK = "class_feedback";

    /**
     * The setting counts as enabled unless the stored int is exactly 0; an absent key reads the
     * default 1, so a stored 0 gives false while an absent key or a stored 2 gives true.
     */
    public static boolean isClassFeedbackEnabled(Context context) {
        int enabled = getSettingSp(context).getInt(KEY_CLASS_FEEDBACK, 1);
        return !(enabled == 0);
    }
}
