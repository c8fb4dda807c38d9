/*
 * Shows a prompt with a teacher's avatar and name, filled from the argument keys "teachername",
 * "avatorurl" and "scheme". onCreateView inflates the layout and caches its child views in fields,
 * and onViewCreated, which runs afterwards, uses those fields to wire clicks and fill content.
 * Both the enter and the cancel action finish the hosting activity.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.router.g_2
import com.edu.android.daliketang.R
import com.facebook.drawee.view.SimpleDraweeView

class DialogFragment() : Fragment() {
    // Kept as the arguments, so the fragment the system recreates (no-arg) after a rotation has
    // them too.
    constructor(args: Bundle?) : this() {
        arguments = args
    }

    val args: Bundle?
        get() = arguments

    companion object

    private var rootView: View? = null
    private var avatarView: SimpleDraweeView? = null
    private var teacherNameView: TextView? = null
    private var enterClassroomView: TextView? = null
    private var cancelView: ImageView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dialog_enter_room, container, false)
        rootView?.let {
            avatarView = it.findViewById(R.id.sdv_teacher_avatar)
            teacherNameView = it.findViewById(R.id.tv_teacher_name)
            enterClassroomView = it.findViewById(R.id.tv_enter_classroom)
            cancelView = it.findViewById(R.id.iv_cancel_goto_living)

        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! depends on onCreateView having found this id in the layout, otherwise it throws
        // here.
        enterClassroomView!!.setOnClickListener {
            // The scheme is null when that key is absent, and the chained a() runs before the
            // activity finishes.
            g_2.a(context, args?.getString("scheme")).a()
            this.activity?.finish()
        }
        //关闭这个Activity
        cancelView!!.setOnClickListener {
            this.activity?.finish()
        }
        // A missing key passes null, which leaves the name blank.
        teacherNameView?.text = args?.getString("teachername")
        avatarView?.setImageURI(args?.getString("avatorurl"))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
