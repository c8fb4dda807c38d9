/*
 * Starts or leaves the RTC session when the signed-in user's stage position changes.
 * StageRotateBase delivers rotation batches to onUsersRotated, which skips entries for other users
 * or with no current info. With no previous info, updateUserInfo decides from the current status
 * alone. Otherwise the pair of old and new status decides: top stage to either bottom stage starts
 * RTC, either bottom stage to top stage or off stage leaves it, and leaving off stage for any
 * status also leaves it. Pairs not listed change nothing.
 */
package com.edu.equipment

import com.edu.classroom.RotateStageListener
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.message.MessageBus
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.stage.StageDecoder
import com.edu.classroom.user.api.UserStateController
import edu.drariza.stage.UserStageInfo
import edu.drariza.stage.UserStageStatus
import javax.inject.Inject

class StageRotateHandler @Inject constructor(
    messageDispatcher: MessageBus,
    stageDecoder: StageDecoder,
    apertureProvider: TextureViewPublisher,
    userInfoManager: UserStateController
) : StageRotateBase(messageDispatcher, stageDecoder, apertureProvider, userInfoManager) {

    /**
     * Field-injected, so rotations must not be handled before injection completes.
     */
    @Inject
    lateinit var rtcManager: RtcEngine2

    override fun onUsersRotated(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>) {
        // Compared with user_id of each entry, so a batch may hold several users but only the
        // local one acts.
        val uid = ClassroomConfig.get().accountInfo.userId()
        usersRotateInfo.forEach {
            val curUserInfo = it.curUserInfo
            val lastUserInfo = it.lastUserInfo
            if (curUserInfo != null && uid == curUserInfo.user_id) {
                // For example, a null last state with a current bottom position stage calls start,
                // and with a current top stage it calls leave.
                if (lastUserInfo == null) {
                    updateUserInfo(curUserInfo)
                } else {
                    // A bottom-to-bottom move, such as default to position, matches no branch and
                    // leaves RTC as it is, and so do top-to-top and top-to-off.
                    when (lastUserInfo.status) {
                        UserStageStatus.UserStageStatusOnTopStage -> {
                            when (curUserInfo.status) {
                                UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                                    // 上讲台转到下讲台,start rtc接麦
                                    rtcManager.start()
                                }
                                UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                                    // 上讲台转到下讲台,start rtc接麦
                                    rtcManager.start()
                                }
                                else -> {
                                }
                            }
                        }

                        UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                            when (curUserInfo.status) {
                                UserStageStatus.UserStageStatusOnTopStage -> {
                                    // 下讲台转到上讲台,rtc下麦
                                    rtcManager.leave()
                                }
                                UserStageStatus.UserStageStatusOffStage -> {
                                    // 下讲台转到非讲台,rtc下麦
                                    rtcManager.leave()
                                }
                                else -> {
                                }
                            }
                        }

                        UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                            when (curUserInfo.status) {
                                UserStageStatus.UserStageStatusOnTopStage -> {
                                    // 下讲台转到上讲台,rtc下麦
                                    rtcManager.leave()
                                }
                                UserStageStatus.UserStageStatusOffStage -> {
                                    // 下讲台转到非讲台,rtc下麦
                                    rtcManager.leave()
                                }
                                else -> {
                                }
                            }
                        }


                        // Leaves whatever the new status is, including a move to a bottom stage
                        // where updateUserInfo would start instead.
                        UserStageStatus.UserStageStatusOffStage -> {
                            // 从非讲台转出,rtc下麦
                            rtcManager.leave()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Off stage and any other status fall through with no call, so RTC stays as it was.
     */
    private fun updateUserInfo(userInfo: UserStageInfo) {
        when (userInfo.status) {
            UserStageStatus.UserStageStatusOnTopStage -> {
                rtcManager.leave()
            }
            UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                // 在下讲台,start rtc接麦
                rtcManager.start()
            }
            UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                // 在下讲台,start rtc接麦
                rtcManager.start()
            }
            else -> {
            }
        }
    }
}
