/*
 * Hosts SettingFragment inside a plain container layout, titles the screen with the settings
 * string, and reports page entry with its source. In onCreate the enter_from extra is read and
 * passed with "set_list" to EcTeaUtils.enterPage.
 */
package com.ec.android.student.mine.setting

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.mine.R

@RouteUri
public class SettingActivity : BaseActivity2() {

    private var fragment: Fragment? = null
    private var enterFrom: String = ""


    override fun initSkin() {
    }

    override fun setLayout() {
        setContentView(R.layout.fragment_activity)
        // Looking the fragment up by its tag first means that when the activity is recreated, the
        // fragment the manager has restored is reused instead of a second one being added.
        fragment = supportFragmentManager.findFragmentByTag("setting_fragment")
        if (fragment == null) {
            fragment = SettingFragment()
            val bundle = Bundle()
            // The arguments bundle is empty.
            fragment!!.setArguments(bundle)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment!!, "setting_fragment")
            transaction.commit()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = getIntent()
        // A missing intent or a missing extra both become an empty string, so enterFrom is never
        // null.
        enterFrom = intent?.getStringExtra("enter_from") ?: ""
        EcTeaUtils.enterPage("set_list", enterFrom)
    }

    override fun initView() {
        setCTitle(R.string.mine_setting)
    }

    override fun initData(bundle: Bundle?): Boolean {
        return false
    }

}
