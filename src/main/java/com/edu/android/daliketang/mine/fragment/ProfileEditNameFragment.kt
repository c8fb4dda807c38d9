/*
 * Lets the user edit their name and submit it through StudentInfoViewModel. onViewCreated fills
 * the field from the account service, turns the host BaseActivity2's right button into the submit
 * button, and adds a text watcher that enables that button and toggles the clear icon.
 * submitNewName disables the button and sends the update request. The observers set up in initView
 * re-enable the button, show any error, and finish the activity on success. submitTV is only
 * assigned when the host is a BaseActivity2, so the observers and submitNewName depend on that
 * host.
 */
package com.edu.android.daliketang.mine.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.feedbackpage.StudentInfoViewModel
import belbevio.EcStudentV1UpdateRequest
import belbevio.ErrNo
import belbevio.Gender

class ProfileEditNameFragment : BaseFragment() {

    /**
     * The host activity's right button, assigned in onViewCreated and enabled or disabled as a
     * submit request starts and ends.
     */
    lateinit var submitTV: TextView
    lateinit var viewModel: StudentInfoViewModel

    override fun initView() {
        // Both observers are tied to the fragment's lifecycle. The error observer re-enables
        // submitTV so the user can try again after a toast.
        viewModel = ViewModelProviders.of(this).get(StudentInfoViewModel::class.java).apply {
            error.observe(this@ProfileEditNameFragment, Observer {
                ToastUtils.show(context, "修改失败，请重试")
                submitTV.isEnabled = true
            })

            // The button is re-enabled on every response. A failed response with tips shows them,
            // a failed response with empty tips shows nothing, and success finishes the host
            // activity.
            modifyResultData.observe(this@ProfileEditNameFragment, Observer { response ->
                submitTV.isEnabled = true
                if (response.err_no != ErrNo.Success && !TextUtils.isEmpty(response.err_tips))
                    ToastUtils.show(context, response.err_tips)
                else if (response.err_no == ErrNo.Success)
                    activity?.finish()
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mine_edit_name_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.name_edit).setText(ServiceManager.getService(IAccountDepend::class.java).userName)
        // Puts the cursor after the prefilled name. For example, a 4-character name sets the
        // selection to 4.
        requireView().findViewById<EditText>(R.id.name_edit).setSelection(ServiceManager.getService(IAccountDepend::class.java).userName.length)

        // The clear icon is hidden when the prefilled name is empty. Its click listener below
        // empties the field, which fires the watcher.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.name_edit).text.toString())) {
            requireView().findViewById<ImageView>(R.id.name_edit_del).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.name_edit_del).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.name_edit_del).setOnClickListener {
            requireView().findViewById<EditText>(R.id.name_edit).setText("")
        }
        if ((requireActivity() is BaseActivity2)) {
            (requireActivity() as BaseActivity2).rightBtn.apply {
                submitTV = this
                setBackgroundResource(R.drawable.mine_done_bg)
                // The button starts disabled. The watcher is added after setText, so the prefilled
                // name does not enable it; only a later edit does.
                isEnabled = false
                // Padding is given in dp and converted to whole pixels for this device's density.
                val paddingHorizon = UIUtils.dip2Px(this@ProfileEditNameFragment.context, 15f).toInt()
                val paddingVertical = UIUtils.dip2Px(this@ProfileEditNameFragment.context, 6f).toInt()
                setPadding(
                        paddingHorizon,
                        paddingVertical,
                        paddingHorizon,
                        paddingVertical
                )
                setTextColor(
                        ContextCompat.getColor(
                                this@ProfileEditNameFragment.context!!,
                                R.color.mine_color_ff222222
                        )
                )
                textSize = 12f
                setOnClickListener {
                    submitNewName()
                }
            }
            requireView().findViewById<EditText>(R.id.name_edit).addTextChangedListener(object :
                    TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.name_edit).text.toString())) {
                        // The button is enabled here even when the field is empty. submitNewName
                        // rejects empty input with a toast.
                        submitTV.isEnabled = true
                        requireView().findViewById<ImageView>(R.id.name_edit_del).visibility = View.INVISIBLE
                    } else {
                        submitTV.isEnabled = true
                        requireView().findViewById<ImageView>(R.id.name_edit_del).visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

            })
        }

        // The keyboard is requested after 300 ms. The cast is nullable, so a missing service skips
        // the call.
        HandlerTaskQueue.postDelayed({
            val inputMgr = view.findViewById<EditText>(R.id.name_edit).context.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMgr?.showSoftInput(view.findViewById<EditText>(R.id.name_edit), 0)
        }, 300)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun submitNewName() {
        "MineInfo".apply {
            Logger.d(this, "=======submitNewName====")
        }

        val nameInputView = requireView().findViewById<EditText>(R.id.name_edit)
        // Returns before submitTV is disabled, so the button stays usable after this toast.
        if (TextUtils.isEmpty(nameInputView.text)) {
            ToastUtils.show(context, "请输入至少一个字符")
            return
        }

        // Stays disabled until the error or modifyResultData observer runs, which blocks repeated
        // submits.
        submitTV.isEnabled = false


        // The name is sent exactly as typed, without trimming. The other three arguments are
        // always null, 0 and Gender.GenderUnknown.
        viewModel.modifyInfo(
                EcStudentV1UpdateRequest(
                        requireView().findViewById<EditText>(R.id.name_edit).text.toString(),
                        null,
                        0,
                        Gender.GenderUnknown
                )
        )
    }
}
