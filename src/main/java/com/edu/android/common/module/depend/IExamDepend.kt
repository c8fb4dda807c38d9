/*
 * Service interface whose implementation shows a dialog for a URL through a fragment manager and
 * may supply a fragment class.
 */
package com.edu.android.common.module.depend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.IService

interface IExamDepend : IService {
    fun showLiveKeciDialog(fragmentManager: FragmentManager, url: String)
    val fragmentClass:Class<out Fragment>?
}
