/*
 * The two modes a class video runs in: live and playback.
 */
package com.edu.classroom.classvideo.ui.view

enum class ClassVideoMode {
    LIVING, // 直播模式
    PLAYBACK, // 回放模式
}
