/*
 * Returns the localized titles of the study and mine main tabs, looked up in string resources
 * through the context held by EcConfig's required config.
 */
package com.edu.android.common.click;

import com.edu.android.config.EcConfig;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainTabNames {

  public static ChangeQuickRedirect patchRedirect;

  public static String getStudyTabName() {
    // A patch that supports this call supplies its own string through result.result, and the
    // resource lookup is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 928);
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return EcConfig.getRequiredConfig().getContext().getString(R.string.main_tab_study);
    }
  }

  public static String getMineTabName() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 929);
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return EcConfig.getRequiredConfig().getContext().getString(R.string.main_tab_mine);
    }
  }
}
