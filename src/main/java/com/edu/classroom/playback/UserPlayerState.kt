/*
 * A PlayerViewModel that also carries one EduVideoInfo for its user.
 */
package com.edu.classroom.playback

class UserPlayerState( uid: String) : PlayerViewModel(uid) {
    var videoInfo: EduVideoInfo? = null
}
