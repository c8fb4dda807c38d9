/*
 * Base activity that runs a fixed sequence of overridable setup hooks in onCreate and reports
 * lifecycle events to analytics only once the stored privacy_safety_shown flag is true. onCreate
 * may first lay content out under the status bar, then calls onCreateAction, setLayout, initTitle,
 * initView, initSkin and initData in that order, so a subclass that sets its content view in
 * setLayout can find its views in initView. Each overridden method first asks PatchProxy whether
 * the call is redirected and, if so, returns before doing any of its own work.
 */
package com.edu.android.common.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.click.SettingsLoader;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.animation.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static redirect passed to PatchProxy.proxy by every method here, each with its own integer
     * constant.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the redirect handles the call, super.onCreate and every setup hook below are
        // skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 304).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (DeviceUtils.shouldLayoutFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Runs before setLayout, so the AppLog create event is sent ahead of any view setup.
        onCreateAction();
        setLayout();
        initTitle();
        initView();
        initSkin();
        // initData's boolean result is ignored here.
        initData(savedInstanceState);
    }

    public void setLayout() {
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initSkin() {
    }

    public boolean initData(Bundle savedInstanceState) {
        return true;
    }

    public void onCreateAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 305).isSupported) {
            return;
        }
        // The preference defaults to false, so nothing is reported until that flag has been stored
        // as true.
        if (!SpHelper.getAppSp(BaseApplication.appContext).getBoolean("privacy_safety_shown", false)) {
            return;
        }
        AppLog.onActivityCreate(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 306).isSupported) {
            return;
        }
        super.onResume();
        // The hook runs after super.onResume, so an override sees an activity that has already
        // resumed.
        onResumeAction();
    }

    public void onResumeAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307).isSupported) {
            return;
        }
        if (!SpHelper.getAppSp(BaseApplication.appContext).getBoolean("privacy_safety_shown", false)) {
            return;
        }
        AppLog.onResume(this);
        MobclickAgent.onResume(this);
        // Settings are fetched on every resume once the flag is set, not only the first one.
        SettingsLoader.fetchSettings();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 308).isSupported) {
            return;
        }
        super.onPause();
        onPauseAction();
    }

    public void onPauseAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 309).isSupported) {
            return;
        }
        if (!SpHelper.getAppSp(BaseApplication.appContext).getBoolean("privacy_safety_shown", false)) {
            return;
        }
        AppLog.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 310).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Calls the framework overridePendingTransition directly, so a subclass override of
     * overridePendingTransition is bypassed.
     */
    public void superOverridePendingTransition(int entityAnim, int exitAnim) {
        if (PatchProxy.proxy(new Object[]{entityAnim, exitAnim}, this, changeQuickRedirect, false, 311).isSupported) {
            return;
        }
        super.overridePendingTransition(entityAnim, exitAnim);
    }
}
