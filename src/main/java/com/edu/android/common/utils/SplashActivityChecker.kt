/*
 * Reports whether the top activity's simple class name is exactly SplashActivity; subclasses with
 * other names do not match.
 */
package com.edu.android.common.utils

import com.edu.android.common.activity2.ActivityStack

object SplashActivityChecker {

  private const val SPLASH_ACTIVITY_NAME = "SplashActivity"

  fun isSplashActivity(): Boolean {
    return SPLASH_ACTIVITY_NAME == ActivityStack.getTopActivity().javaClass.simpleName
  }

}
