/*
 * Translates the classroom rtc api's client role and resolution strategy into the OnerDefines
 * enums of the same names, one to one.
 */
package com.edu.classroom.rtc.di

import com.edu.classroom.rtc.api.ResolutionStrategy
import com.edu.classroom.rtc.api.entity.ClientRole
import com.ss.video.rtc.oner.OnerDefines

/**
 * Maps rtc api enums to their OnerDefines counterparts.
 */
object RtcEnumMapper {
    fun toRtcClientRole(clientRole: ClientRole): OnerDefines.ClientRole {
        // The when is exhaustive over ClientRole, so adding a role breaks compilation until it is
        // mapped here.
        return when (clientRole) {
            ClientRole.CLIENT_ROLE_AUDIENCE ->
                OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE
            ClientRole.CLIENT_ROLE_AUDIENCE_SILENT ->
                OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
            ClientRole.CLIENT_ROLE_BROADCASTER ->
                OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
        }
    }

    fun toOnerDegradationPrefer(resolutionStrategy: ResolutionStrategy?): OnerDefines.OnerDegradationPrefer {
        // A null strategy falls back to MAINTAIN_QUALITY, which is the same result as passing
        // MAINTAIN_QUALITY explicitly.
        return resolutionStrategy?.let {
            when (resolutionStrategy) {
                ResolutionStrategy.MAINTAIN_FRAMERATE -> OnerDefines.OnerDegradationPrefer.MAINTAIN_FRAMERATE
                ResolutionStrategy.MAINTAIN_QUALITY -> OnerDefines.OnerDegradationPrefer.MAINTAIN_QUALITY
            }
        } ?: OnerDefines.OnerDegradationPrefer.MAINTAIN_QUALITY
    }
}
