/*
 * Shows a PdfImagePreviewFragment under a title bar reading 课件. It sets the layout and title, then
 * on first creation adds the fragment to fragment_container with the launch extras as its
 * arguments.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.PdfImagePreviewFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R

@RouteUri
class PdfImagePreviewActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_pdf_image_preview)
    }
    override fun initView() {
        super.initView()
        setCTitle("课件")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when state is restored, since the framework re-attaches the existing fragment
        // itself.
        if (savedInstanceState == null) {
            val pdfImagePreviewFragment = PdfImagePreviewFragment()
            if (intent != null && intent.extras != null) {
                // Copies the extras, so the fragment's arguments are a separate Bundle from the
                // intent's.
                pdfImagePreviewFragment.arguments = Bundle(intent.extras!!)
            }
            supportFragmentManager.beginTransaction()
                    .add(
                            R.id.fragment_container,
                            pdfImagePreviewFragment,
                            "PdfImagePreviewFragment"
                    )
                    .commit()
        }
    }
}
