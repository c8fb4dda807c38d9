/*
 * Connects SettingsManager to the app's shared preferences. init installs AppConfig.settingsConfig
 * and a listener, and fetchSettings asks SettingsManager for settings. Each successful response
 * goes through applySettings to saveSettings, which copies selected fields of appSettings into the
 * editor from SpHelper and applies them as one batch. Errors and null responses are only passed to
 * a_2.a with a message, so stored values stay as they were. Because results arrive only through
 * the listener, init has to run before any fetch whose result should be stored.
 */
package com.edu.android.common.click;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.article.common.a.b.a_2;
import com.bytedance.common.utility.Logger;
import com.edu.android.common.config.AppConfig;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.config.EcConfig;
import com.edu.android.settings.SettingsManager;
import com.edu.android.settings.SettingsModel;
import com.edu.android.settings.store.SettingsStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsLoader {

  public static ChangeQuickRedirect patchRedirect;

  // Copies the fetched app settings into the shared preferences.
  private static void saveSettings(SettingsModel.Response data) { 
    if (PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 917).isSupported) {
      return;
    }
    if (data != null) {
      // A non-null response whose appSettings is null writes nothing and reports nothing.
      if (data.appSettings != null) {
        SharedPreferences.Editor editor =
            SpHelper.getSettingEditor(EcConfig.getRequiredConfig().getContext()); 
        Logger.d("setting", "mAppSetting=" + data.appSettings.toString());
        // optInt stores the given default when the key is missing or not numeric. For example, no
        // upload_alog_after_class stores 0.
        editor.putInt("upload_alog_after_class", data.appSettings.optInt("upload_alog_after_class", 0));
        JSONObject classroomSettings = data.appSettings.optJSONObject("classroom_settings");
        // Removing the key when classroom_settings is absent stops an earlier value from
        // surviving. A present object without feedback_enable stores 0, the default optInt uses
        // without a second argument.
        if (classroomSettings != null) {
          editor.putInt("feedback_enable", classroomSettings.optInt("feedback_enable"));
        } else {
          editor.remove("feedback_enable");
        }
        // SettingsStore gets the same editor before apply(), so anything it puts there is written
        // in the same batch as these keys.
        SettingsStore.instance.save(data.appSettings, editor);
        JSONObject extFunctionSetting = data.appSettings.optJSONObject("ev_function_setting"); 
        // Unlike feedback_enable, these keys are neither written nor removed when
        // ev_function_setting is missing, so earlier values remain. For example, {"pdf":0} stores
        // pdf=0, latex=0, hotfix=1 and ttplayer_dns_backup=2.
        if (extFunctionSetting != null) {
          editor.putInt("pdf", extFunctionSetting.optInt("pdf", 1));
          editor.putInt("latex", extFunctionSetting.optInt("latex", 0));
          editor.putInt("pb", extFunctionSetting.optInt("pb", 0));
          editor.putInt("hotfix", extFunctionSetting.optInt("hotfix", 1));
          editor.putInt("dash", extFunctionSetting.optInt("dash", 0));
          editor.putInt("video_https", extFunctionSetting.optInt("video_https", 0));
          editor.putInt("ttplayer_enable_anti_hijacking",
              extFunctionSetting.optInt("ttplayer_enable_anti_hijacking", 0));
          editor.putInt("ttplayer_dns_cache",
              extFunctionSetting.optInt("ttplayer_dns_cache", 0));
          editor.putInt("ttplayer_dns_main",
              extFunctionSetting.optInt("ttplayer_dns_main", 0));
          editor.putInt("ttplayer_dns_backup",
              extFunctionSetting.optInt("ttplayer_dns_backup", 2));
          
          editor.putInt("board_flow_opt", extFunctionSetting.optInt("board_flow_opt", 1));
          editor.putInt("no_bitmap_render", extFunctionSetting.optInt("no_bitmap_render", 0));

          editor.putInt("android_classvideo_resolution_downgrade", extFunctionSetting.optInt("android_classvideo_resolution_downgrade", 0));
          editor.putInt("android_player_seekend_support", extFunctionSetting.optInt(
              "android_player_seekend_support", 1));
          
          editor.putInt("system_bug_fix", extFunctionSetting.optInt("system_bug_fix", 0));
          JSONArray ntpServer = extFunctionSetting.optJSONArray("ntp_server");
          // The array is stored as its JSON text. When the array is absent, the stored ntp_server
          // keeps its earlier value.
          if (ntpServer != null) {
            editor.putString("ntp_server", ntpServer.toString());
          }

          editor.putInt("feedback_flutter", extFunctionSetting.optInt("feedback_flutter", 0));
          editor.putInt("classroom_preload", extFunctionSetting.optInt("classroom_preload", 1));
          editor.putInt("image_retry_open", extFunctionSetting.optInt("image_retry_open", 0));
        }

        JSONObject extBusinessSetting = data.appSettings.optJSONObject("ev_business_setting"); 
        if (extBusinessSetting != null) {
          editor.putInt("privacy_protection_show",
              extBusinessSetting.optInt("privacy_protection_show", 1));
          editor.putInt("class_feedback", extBusinessSetting.optInt("class_feedback", 1));
          editor.putInt("agreement", extBusinessSetting.optInt("agreement", 1));
          // optString returns the literal fallback here when the key is absent.
          editor.putString("splash_image", extBusinessSetting.optString("splash_image", ""));
          editor.putInt("splash_time", extBusinessSetting.optInt("splash_time", 200));
          editor.putString("service_tel", extBusinessSetting.optString("service_tel", "010-12345678"));
          editor.putString("imagex_host", extBusinessSetting.optString("imagex_host",
              "https://img.example/URI~tplv-SERVICE_ID-image.image"));
          editor.putInt("permission_interval", extBusinessSetting.optInt("permission_interval", 48));

          JSONArray tabConfig = extBusinessSetting.optJSONArray("tab_config");
          // A missing tab_config is stored as an empty string rather than being left as it was.
          editor.putString("tab_config", tabConfig==null ? "" : tabConfig.toString());
        }
        // apply() commits every put and remove above together, updating the in-memory preferences
        // at once and writing to disk in the background.
        editor.apply();
      }
    } else {
      a_2.a("get setting success, but data == null");
    }
  }

  // Entry point used by the settings listener below.
  static void applySettings(SettingsModel.Response data) {
    if (PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 918).isSupported) {
      return;
    }
    saveSettings(data);
  }

  public static void init(Context applicationContext) {
    if (PatchProxy.proxy(new Object[]{applicationContext}, null, patchRedirect, true, 915).isSupported) {
      return;
    }
    Logger.d("setting", "init");
    SettingsManager.getInstance().setConfig(AppConfig.settingsConfig);
    SettingsManager.getInstance().setListener(new SettingsManager.Listener() {

      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onSuccess(SettingsModel.Response data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 919).isSupported) {
          return;
        }
        // Successful results enter the store only through this call.
        applySettings(data);
      }

      @Override
      public void onError(int error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 920).isSupported) {
          return;
        }
        // An error leaves every stored preference unchanged.
        a_2.a("get setting error, error code:" + error);
      }
    });
  }

  public static void fetchSettings() {
    if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 916).isSupported) {
      return;
    }
    // Uses the context from EcConfig, not the one passed to init, so EcConfig's required config
    // must be available here.
    SettingsManager.getInstance().requestSettings(EcConfig.getRequiredConfig().getContext());
  }
}
