/*
 * Hosts a single DialogFragment in the layout's fragment container and hands it the launching
 * intent's extras, which the fragment reads to fill its views.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.DialogFragment
import com.edu.android.daliketang.R

@RouteUri
class GlobalDialogActivity : AppCompatActivity() {
    //用于展示Dialog，外部传入teachername、avatorurl、scheme参数
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_dialog)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val extras = intent.extras
            val dialogFragment = DialogFragment(extras)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    dialogFragment,
                    "DialogFragment"
                )
                .commit()
        }
    }
}
