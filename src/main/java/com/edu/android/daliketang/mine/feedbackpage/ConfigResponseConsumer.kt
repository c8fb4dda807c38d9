/*
 * Handles a successful config request. When the response's err_no is Success, the contact phone is
 * stored through the account dependency service. Any other code, or a null response, changes
 * nothing.
 */
package com.edu.android.daliketang.mine.feedbackpage

import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.common.module.depend.IAccountDepend
import belbevio.EcStudentV1ConfigResponse
import belbevio.ErrNo
import io.reactivex.functions.Consumer

object ConfigResponseConsumer : Consumer<EcStudentV1ConfigResponse> {
    override fun accept(it: EcStudentV1ConfigResponse?) {
        handleConfigResponse(it)
    }

    private fun handleConfigResponse(it: EcStudentV1ConfigResponse?) {
        if (it?.err_no == ErrNo.Success) {
            ServiceManager.getService(IAccountDepend::class.java).saveServicePhone(it.contact_phone)
        }
    }
}
