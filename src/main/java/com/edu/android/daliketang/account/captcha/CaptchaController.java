/*
 * Drives a captcha dialog for account verification: showCaptchaDialog creates and shows an
 * InputCaptchaFragment under the tag "captcha", or pushes new data into the one already attached.
 * Refresh taps in the dialog start a request through accountClient.a, and its responses flow back
 * into updateCaptcha. The controller keeps the shown fragment and the latest request in fields so
 * dismiss can tear both down. Entered codes leave through VerifyCallback.onVerified.
 */
package com.edu.android.daliketang.account.captcha;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.common.utility.p;
import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.api.e;
import com.bytedance.sdk.account.d.a.g;
import com.bytedance.sdk.account.d.b.a.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaController {

  // Robust hotfix redirect
  public static ChangeQuickRedirect changeQuickRedirect;

  private FragmentActivity activity;
  /**
   * Latest request from startVerifyRequest; each refresh replaces it, and dismiss calls b() on it
   * and clears it.
   */
  private d verifyRequest;
  /**
   * Null until the first show and again after dismiss; updateCaptcha does nothing while it is
   * null.
   */
  private MobileFragments.InputCaptchaFragment captchaFragment;
  private e accountClient;

  public CaptchaController(FragmentActivity activity) {
    this.activity = activity;
    accountClient = com.bytedance.sdk.account.b.d.b(activity);
  }

  public void showCaptchaDialog(String captchaData, String prompt, int scenario, VerifyCallback callback) {
    if (PatchProxy.proxy(new Object[]{captchaData, prompt, new Integer(scenario), callback}, this, changeQuickRedirect, false, 2635).isSupported) {
      return;
    }
    // The tag lookup picks the path: with no dialog attached a new one is built; otherwise the
    // existing one only gets the new data and prompt, so repeated calls do not stack dialogs.
    if (activity.getSupportFragmentManager().findFragmentByTag("captcha") == null) {
      captchaFragment = MobileFragments.InputCaptchaFragment.newInstance(captchaData, scenario, new MobileFragments.InputCaptchaFragment.CaptchaCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onConfirmCaptcha(String code, int scenario) {
          if (PatchProxy.proxy(new Object[]{code, new Integer(scenario)}, this, changeQuickRedirect, false, 2640).isSupported) {
            return;
          }
          if (callback != null) {
            callback.onVerified(code);
          }
        }

        @Override
        public void onRefreshRequested() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2641).isSupported) {
            return;
          }
          // Uses the scenario captured from the enclosing showCaptchaDialog call.
          startVerifyRequest(scenario);
        }
      });
      // Any throwable from show is swallowed, so the caller continues even if the fragment could
      // not be attached.
      try {
        captchaFragment.show(activity.getSupportFragmentManager(), "captcha");
      } catch (Throwable t) {
      }
    } else {
      updateCaptcha(captchaData, prompt);
    }
  }

  public void dismiss() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636).isSupported) {
      return;
    }
    if (captchaFragment != null) {
      captchaFragment.dismiss();
      captchaFragment = null;
    }
    if (verifyRequest != null) {
      verifyRequest.b();
      verifyRequest = null;
    }
  }

  public void updateCaptcha(String captchaData, String prompt) {
    if (PatchProxy.proxy(new Object[]{captchaData, prompt}, this, changeQuickRedirect, false, 2637).isSupported) {
      return;
    }
    // Needs both the held fragment and a fragment still registered under the tag, so responses
    // that arrive after dismiss are dropped.
    if (captchaFragment != null && activity.getSupportFragmentManager().findFragmentByTag("captcha") != null) {
      captchaFragment.refreshCaptcha(captchaData, prompt);
    }
  }

  private void startVerifyRequest(int scenario) {
    if (PatchProxy.proxy(new Object[]{new Integer(scenario)}, this, changeQuickRedirect, false, 2638).isSupported) {
      return;
    }
    verifyRequest = new d() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void e(b_2 baseResponse) {
        d((com.bytedance.sdk.account.api.a.d) baseResponse);
      }

      @Override
      public void d(com.bytedance.sdk.account.api.a.d<g> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2642).isSupported) {
          return;
        }
        updateCaptcha(response.j.a, "");
      }

      @Override
      public void a(com.bytedance.sdk.account.api.a.d<g> apiResponse, String s) {
      }

      @Override
      public void a(com.bytedance.sdk.account.api.a.d<g> response, int i) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(i)}, this, changeQuickRedirect, false, 2643).isSupported) {
          return;
        }
        // The text j.h reaches the dialog only when j.b() holds, but it is passed to p.a whenever
        // the activity is not finishing.
        if (response.j.b()) {
          updateCaptcha(response.j.a, response.j.h);
        }
        if (activity != null && !activity.isFinishing()) {
          p.a(activity, response.j.h);
        }
      }
    };
    accountClient.a(scenario, verifyRequest);
  }

  public interface VerifyCallback {
    void onVerified(String ticket);
  }
}
