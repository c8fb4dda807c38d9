/*
 * Base activity that sets up shared screen behaviour: on create it picks an enter transition from
 * intent extras, darkens the status bar icons, paints the root view and lays a full-window
 * eye-protection overlay over the content. initTitle locates the title bar, swaps it for a
 * CommonTitleBar if needed and caches its back, title and right-button views, which the title and
 * right-button setters then use. finish reuses the transition type chosen in setAnim for the exit
 * transition, and getResources pins the font scale to 1. Almost every method first asks
 * PatchProxy.proxy and returns early (with its result, if any) when that reports the call as
 * supported.
 */
package com.edu.android.common.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.article.common.monitor.report.ExceptionReporter;
import com.bytedance.common.utility.ToastManager;
import com.edu.android.animation.DeviceUtils;
import com.edu.android.animation.TitleBarHelper;
import com.edu.android.config.EcConfig;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.permission.PermissionManager;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.utils.InputMethodLeakFixer;
import com.edu.android.common.utils.TransitionUtils;
import com.edu.android.common.widget.CommonTitleBar;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.redbadge.BadgeManager;

public abstract class BaseActivity2 extends BaseCompatActivity
        implements com.edu.android.common.adapter.EyeProtectionCallback {

    /**
     * Intent extra key read by setAnim; its integer value becomes mActivityAnimType and so drives
     * both the enter and the exit transition.
     */
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";
    /**
     * Passed to each PatchProxy.proxy call together with the calling method's own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected View mRootView;
    protected ViewGroup mTitleBar;
    protected CommonTitleBar mCommonTitleBar;
    protected TextView mBackBtn;
    protected TextView mTitleView;
    protected TextView mRightBtn;

    /**
     * Full-window overlay added by addEyeProtectionView during onCreate; null before that, which
     * the show and dismiss methods check for.
     */
    private View mEyeProtectionView;

    /**
     * 0 unless setAnim changes it: 3 when the intent carries custom_trans_animation, otherwise the
     * ACTIVITY_TRANS_TYPE extra; 1 also turns sliding off.
     */
    protected int mActivityAnimType = 0;
    /**
     * Both flags are unboxed in initTitle, so they must not be null there and must be set before
     * initTitle runs to take effect.
     */
    protected Boolean mIsHideStatusBar = false;
    protected Boolean isImmersed = true;
    /**
     * Raises the overlay above views added after it; there is no null check, so this is only valid
     * once onCreate has added the overlay.
     */
    public void bringEyeProtectionViewToFront(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 325).isSupported) {
                                                    return;
    }
        mEyeProtectionView.bringToFront();
    }
    @Override
    public void dismissEyeProtectionView(boolean isAnim){
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAnim?(byte)1:0)}, this, changeQuickRedirect, false, 326).isSupported) {
                                                    return;
    }
    if( mEyeProtectionView!=null){
    mEyeProtectionView.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
    }
    }
    @Override
    public void showEyeProtectionView(boolean isAnim){
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAnim?(byte)1:0)}, this, changeQuickRedirect, false, 327).isSupported) {
                                                    return;
    }
    if( mEyeProtectionView==null){
    return;
    }
    // With animation the alpha rises from 0 to 59 out of 255 over 400 ms on a fixed RGB of 0xb5,
    // 0x6a, 0x00; without it the colour comes from the eye_protect_mask_color resource instead.
    if (isAnim) {
                final ValueAnimator va = ValueAnimator.ofInt(0, 59);
                va.addUpdateListener(valueAnimator -> {
    if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 354).isSupported) {
                                                    return;
    }
                    // Each animation frame rebuilds the colour with the current animated integer
                    // as the alpha channel.
                    mEyeProtectionView.setBackgroundColor(
                    Color.argb((int) valueAnimator.getAnimatedValue(), 0xb5, 0x6a, 0x00));

                });
                va.setDuration(400);
                va.start();
            }else{
    mEyeProtectionView.setBackgroundColor(ContextCompat.getColor(this,R.color.eye_protect_mask_color));
            }
    }
    public void addEyeProtectionView(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 328).isSupported) {
                                                    return;
    }
        // 添加护眼效果
        Window window =getWindow();
        mEyeProtectionView = new View(this);
        // 初始值
        boolean isShowProtect = SpHelper.getSettingSp(this).getBoolean("eye_protection", false);
        int resId=isShowProtect? R.color.eye_protect_mask_color:R.color.transparent;
        mEyeProtectionView.setBackgroundColor(ContextCompat.getColor(this,resId));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A format with an alpha channel lets the semi-transparent mask blend over the content
        // beneath it.
        lp.format = PixelFormat.RGBA_8888;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // addContentView adds the overlay on top of the existing content instead of replacing it.
        window.addContentView(mEyeProtectionView, lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 329).isSupported) {
                                                    return;
    }
        // super.onCreate runs first so the window and any content it sets up exist before
        // root_view is looked up and the overlay is added last, on top.
        super.onCreate(savedInstanceState);
        setAnim();
        setDarkStatusIcon(true);
        mRootView = findViewById(R.id.root_view);

        if (mRootView != null) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.background));
        }
        addEyeProtectionView();
    }

    /**
     * The empty body means any call to this method has no effect; the transitions in setAnim and
     * finish go through TransitionUtils instead.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

    @Override
    public Resources getResources() {
    // Runs on every resource lookup. If the system font scale is, say, 1.3, the configuration is
    // rewritten to 1 and pushed back with updateConfiguration; later calls then see 1 and skip the
    // update. Any exception is reported and the resources are still returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330);
    if (result.isSupported) {
                                                    return (Resources) result.result;
    }
        Resources resources = super.getResources();
        if (resources != null) {
            try {
                float fontScale = resources.getConfiguration().fontScale;
                if (fontScale != 1) { // 固定字体缩放为 1，不跟随系统字体大小
                    Configuration configuration = resources.getConfiguration();
                    configuration.fontScale = 1;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "BaseActivity getResources");
            }
        }
        return resources;
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitle() {
    // The title bar is located by the title_bar id. If it is not already a CommonTitleBar it is
    // replaced by a new one, and the second instanceof check only sets mCommonTitleBar when the
    // replacement really is one. The back, right_text and title views are then looked up inside
    // the bar and may each be null.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331).isSupported) {
                                                    return;
    }
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            if (!(mTitleBar instanceof CommonTitleBar)) {
                mTitleBar = (ViewGroup) TitleBarHelper.replaceView(mTitleBar, new CommonTitleBar(this));
            }
            if (mTitleBar instanceof CommonTitleBar) {
                mCommonTitleBar = (CommonTitleBar) mTitleBar;
                // Status-bar padding is applied only for an immersive layout whose status bar is
                // not hidden.
                if (!mIsHideStatusBar && isImmersed) {
                    mCommonTitleBar.adjustForStatusBar();
                }
            }
            mBackBtn = mTitleBar.findViewById(R.id.back);
            mRightBtn = mTitleBar.findViewById(R.id.right_text);
            mTitleView = mTitleBar.findViewById(R.id.title);

            if (mBackBtn != null) {
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 355).isSupported) {
                                                    return;
    }
                        // Goes through the overridable onBackBtnClick rather than calling
                        // onBackPressed directly, so subclasses can intercept the title-bar back
                        // button.
                        onBackBtnClick();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 332).isSupported) {
                                                    return;
    }
        // The framework handler runs first; the results are then passed on to PermissionManager
        // with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 调用回调
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    /**
     * set activity transition animation
     */
    public void setAnim() {
    // The custom_trans_animation extra takes priority over ACTIVITY_TRANS_TYPE. For example, an
    // intent carrying ACTIVITY_TRANS_TYPE = 1 sets type 1, disables sliding and applies transition
    // 1, while a null intent leaves type 0.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 333).isSupported) {
                                                    return;
    }
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("custom_trans_animation")) {
                mActivityAnimType = 3;
            } else {
                mActivityAnimType = intent.getIntExtra(ACTIVITY_TRANS_TYPE, mActivityAnimType);
            }
        }
        if (mActivityAnimType == 1) {
            setSlideable(false);
        }
        TransitionUtils.applyEnterTransition(this, mActivityAnimType);
    }

    @Override
    public void finish() {
    // After finishing, the exit transition uses the same type chosen on entry. If a subclass opts
    // in and this activity is the root of its task, the package launch intent is started so the
    // app does not close.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 334).isSupported) {
                                                    return;
    }
        super.finish();
        TransitionUtils.applyExitTransition(this, mActivityAnimType);

        if (isRelaunchWhenInTaskRoot()) {
            Intent intent = null;
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Returns false by default; subclasses return true to relaunch the app when this activity
     * finishes as the task root.
     */
    public boolean isRelaunchWhenInTaskRoot() {
        return false;
    }

    /**
     * Default handling for the title-bar back button; subclasses override it to change that
     * behaviour.
     */
    public void onBackBtnClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 335).isSupported) {
                                                    return;
    }
        onBackPressed();
    }

    public ImageView getCommonTitleMenuView() {
    // Returns null until initTitle has found a CommonTitleBar.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 336);
    if (result.isSupported) {
                                                    return (ImageView) result.result;
    }
        if (mCommonTitleBar != null) {
            return mCommonTitleBar.getMenuIV();
        }
        return null;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void showTitleBar() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 337).isSupported) {
                                                    return;
    }
        // Acts on the bar cached by initTitle; GONE also removes the space the bar took up, unlike
        // INVISIBLE.
        ToastManager.setViewVisibility(mTitleBar, View.VISIBLE);
    }

    public void hideTitleBar() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 338).isSupported) {
                                                    return;
    }
        ToastManager.setViewVisibility(mTitleBar, View.GONE);
    }

    public void setCTitle(int stringId) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(stringId)}, this, changeQuickRedirect, false, 339).isSupported) {
                                                    return;
    }
        // Has no effect when initTitle found no title view; the same holds for the String overload
        // below.
        if (mTitleView != null) {
            mTitleView.setText(stringId);
        }
    }

    public void setCTitle(String title) {
    if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 340).isSupported) {
                                                    return;
    }
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
    // Null or empty titles are ignored and keep the current text. Other titles go to the custom
    // title view, not to the superclass setTitle.
    if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 341).isSupported) {
                                                    return;
    }
        if (!TextUtils.isEmpty(title)) {
            setCTitle(title.toString());
        }
    }

    public void setRightBtnText(String newText) {
    if (PatchProxy.proxy(new Object[]{newText}, this, changeQuickRedirect, false, 342).isSupported) {
                                                    return;
    }
        // mRightBtn is used without a null check, so this and the other right-button setters need
        // initTitle to have found a right_text view.
        mRightBtn.getPaint().setFakeBoldText(true);
        mRightBtn.setText(newText);
    }

    public void setRightBtnEnable(boolean flag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag?(byte)1:0)}, this, changeQuickRedirect, false, 343).isSupported) {
                                                    return;
    }
        mRightBtn.setEnabled(flag);
    }

    public void setRightBtnVisibility(boolean flag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag?(byte)1:0)}, this, changeQuickRedirect, false, 344).isSupported) {
                                                    return;
    }
        // Hiding uses GONE, so neighbouring title-bar views can take up the freed space.
        if (flag) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    /**
     * 设置状态栏全屏
     */
    public void setFullScreen() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 345).isSupported) {
                                                    return;
    }
        // Hides the status bar for this window; clearFullScreen undoes only this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    public void clearFullScreen() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 346).isSupported) {
                                                    return;
    }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏透明
     */
    public void setBackgroundBar() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 347).isSupported) {
                                                    return;
    }
        // Only on devices that DeviceUtils reports can colour the status bar. The translucent flag
        // is cleared because it would override the colour set below, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (DeviceUtils.canSetStatusBarColor()) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 设置状态栏的前景颜色。
     */
    public void setDarkStatusIcon(boolean dark) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(dark?(byte)1:0)}, this, changeQuickRedirect, false, 348).isSupported) {
                                                    return;
    }
        // From Android M the LIGHT_STATUS_BAR bit is set or cleared while the other visibility
        // bits are kept, so dark = true gives dark icons. On Lollipop to L MR1 the icon colour
        // cannot change, so the bar is tinted with transparent_80 whatever dark is. Older versions
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_80));
        }
    }

    @Override
    public void onStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 349).isSupported) {
                                                    return;
    }
        super.onStart();
    }

    @Override
    public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 350).isSupported) {
                                                    return;
    }
        super.onResume();
        // Reapplies the app badge through the configured provider every time the activity comes to
        // the foreground.
        BadgeManager.getInstance().applyBadge(EcConfig.getRequiredConfig().getProvider());
    }

    @Override
    public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351).isSupported) {
                                                    return;
    }
        super.onPause();
    }

    @Override
    public void onStop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352).isSupported) {
                                                    return;
    }
        super.onStop();
        // Dismisses the application-level popup only when the configured context is a
        // BaseApplication.
        if (EcConfig.getRequiredConfig().getContext() instanceof BaseApplication) {
            ((BaseApplication) EcConfig.getRequiredConfig().getContext()).dismissPopup();
        }
    }

    @Override
    public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 353).isSupported) {
                                                    return;
    }
        super.onDestroy();
        // Runs after super.onDestroy, handing the destroyed activity to InputMethodLeakFixer.
        InputMethodLeakFixer.fixInputMethodManagerLeak(this);
    }
}
