/*
 * Implements UserRepo for one room, keeping the injected room id and a Retrofit-built UserApi.
 */
package com.edu.classroom.user.repo

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.user.repo.api.UserApi
import javax.inject.Inject
import javax.inject.Named

class UserApiRepository @Inject constructor(
    private val retrofit: RetrofitClient,
    @Named("roomId") private val roomId: String
) : UserRepo {

    /**
     * Built by the Retrofit client on first access.
     */
    private val userApi by lazy { retrofit.create(UserApi::class.java) }
}
