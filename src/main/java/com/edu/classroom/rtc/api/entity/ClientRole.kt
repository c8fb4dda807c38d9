/*
 * Lists the three roles a client can hold, and their declaration order fixes each ordinal.
 */
package com.edu.classroom.rtc.api.entity

enum class ClientRole {
    CLIENT_ROLE_BROADCASTER, // 主播
    CLIENT_ROLE_AUDIENCE, // 观众
    CLIENT_ROLE_AUDIENCE_SILENT // 静默观众
}
