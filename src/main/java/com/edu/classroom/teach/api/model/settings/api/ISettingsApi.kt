/*
 * Declares a Retrofit service that posts an equipment update request, and a companion that builds
 * it from the Retrofit supplied by the classroom service locator.
 */
package com.edu.classroom.teach.api.model.settings.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.ClassroomServiceLocator
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.equipment.UpdateEquipmentRequest
import edu.drariza.equipment.UpdateEquipmentResponse
import io.reactivex.Single

interface ISettingsApi {

    /**
     * The Retry annotation sets two retries for the RxJava2 adapter, and the Single emits one
     * response.
     */
    @Retry(times = 2)
    @POST("/classroom/media/equipment/v1/update_equipment/")
    fun updateEquipment(@Body request: UpdateEquipmentRequest): Single<UpdateEquipmentResponse>

    companion object SettingsApiHolder {
        // Each call fetches Retrofit again and calls create, and nothing is cached here.
        fun getApi() = ClassroomServiceLocator.instance
                .provideRetrofit().create(ISettingsApi::class.java)
    }
}
