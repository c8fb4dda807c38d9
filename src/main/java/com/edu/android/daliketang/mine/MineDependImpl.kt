/*
 * Implements IMineDepend by delegating: the common-question and agreement calls open pages through
 * WebPageLauncher with the given activity, and getFragmentClass reports MineTabFragment.
 */
package com.edu.android.daliketang.mine

import android.app.Activity

import androidx.fragment.app.Fragment

import com.edu.android.common.module.depend.IMineDepend
import com.edu.android.daliketang.mine.activity.MineTabFragment
import com.edu.android.daliketang.mine.activity.WebPageLauncher

class MineDependImpl : IMineDepend {
    override fun gotoCommonQuestion(activity: Activity) {
        WebPageLauncher.openCommonQuestion(activity)
    }

    override fun getFragmentClass(): Class<out Fragment> {
        return MineTabFragment::class.java
    }

    override fun gotoArgeementActivity(activity: Activity) {
        WebPageLauncher.openAgreement(activity)
    }

}
