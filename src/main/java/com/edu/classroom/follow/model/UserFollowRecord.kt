/*
 * Parcelable response holding the last and best FollowLevel and the last follow id; @Parcelize
 * generates the parceling code.
 */
package com.edu.classroom.follow.model

import android.os.Parcelable

import com.edu.classroom.base.network.BaseResponse

import edu.drariza.follow.FollowLevel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserFollowRecord(private val lastLevel: FollowLevel, val lastFollowId: String, val bestLevel: FollowLevel) : BaseResponse(), Parcelable
