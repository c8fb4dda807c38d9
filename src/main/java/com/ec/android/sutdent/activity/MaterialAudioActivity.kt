/*
 * Hosts MaterialAudioFragment with a copy of the intent extras as its arguments. It also keeps the
 * screen on for as long as this activity's window is shown.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import android.view.WindowManager

import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.MaterialAudioFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R

@RouteUri
class MaterialAudioActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_material_audio)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_KEEP_SCREEN_ON applies only while this window is visible, so no matching clear is
        // needed when the activity goes away.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Runs only on first creation; restored instances reuse the fragment that the manager
        // kept.
        if (savedInstanceState == null) {
            val fragment = MaterialAudioFragment().apply {
                if (intent != null && intent.extras != null) {
                    arguments = Bundle(intent.extras)
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "MaterialAudioFragment")
                .commit()
        }
    }
}
