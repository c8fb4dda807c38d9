/*
 * Contract for showing and hiding an eye-protection view, round or rounded.
 */
package com.edu.android.common.adapter

interface EyeProtectionCallback {
    fun showEyeProtectionView(roundOrNot: Boolean) // 圆形或圆角

    fun dismissEyeProtectionView(isRoundOrNot: Boolean) // 圆形或圆角
}
