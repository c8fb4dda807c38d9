/*
 * Turns a StimulateEntity into a StimulateAnimData by parsing its JSON content into a
 * StimulateContent. From that it derives a display id, a streak count and gold and diamond
 * amounts, then picks the animation type from the business type. It returns null when the entity
 * has no uid or no content. The teacher-send branch also overwrites the entity's own uid, so the
 * caller sees that change after the call.
 */
package com.edu.classroom.entity

import android.text.TextUtils
import com.edu.classroom.StimulateAnimData
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.stimulate.common.entity.StimulateEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.stimulate.StimulateMessage

/**
 * This is a file-level hook shared by transform, which has no enclosing instance, so the proxy
 * call below passes null as its receiver.
 */
@JvmField
var redirectPatch: ChangeQuickRedirect? = null

fun StimulateEntity.transform(): StimulateAnimData? {

    val result = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        redirectPatch,
        true,
        7995
    )
    if (result.isSupported) {
        return result.result as StimulateAnimData?
    } else {

        // An empty uid or empty content yields null before any JSON is parsed.
        if (uid.isNullOrEmpty()) return null
        if (TextUtils.isEmpty(this._stimulateContent)) {
            return null
        }

        // Gson throws on malformed JSON, so bad content surfaces as an exception rather than a
        // null result.
        val stimulateContent = JsonHelper.gson.fromJson(
            this._stimulateContent,
            StimulateContent::class.java
        )

        // With honorId "h1" and award_id "a2" the id becomes "h1_a2". With only "a2" it is "a2",
        // and with neither it is "0". An empty but non-null honor id is kept as it is, because the
        // elvis chain only skips nulls.
        var stimulateId =
            stimulateContent.honorContent?.honorId
        val awardId = stimulateContent.awardContent?.award_id
        // Both ids present: join them; otherwise fall back to whichever exists, then "0"
        stimulateId = if (
            !TextUtils.isEmpty(stimulateId) &&
            !TextUtils.isEmpty(awardId)
        ) {
            "${stimulateId}_$awardId"
        } else {
            stimulateId ?: awardId ?: "0"
        }
        // Only the first obtained honor's continuous_right_cnt counts, and rightCnt stays 0 when
        // there is none.
        var rightCnt = 0
        stimulateContent.honorContent?.obtainedHonors?.firstOrNull()?.continuous_right_cnt?.let {
            rightCnt = it
        }

        // -1 marks a currency that was not awarded. The checks below test for values above 0, so a
        // null or negative number counts as no award.
        var gold = -1
        var diamond = -1
        val obtainAwardInfo =
            stimulateContent.awardContent?.obtained_awards
        // If the same currency appears twice, the later entry wins. A null number resets that
        // currency to -1.
        obtainAwardInfo?.forEach {
            when (it.getCurrencyType()) {
                AwardCurrency.AwardCurrencyGold -> {
                    gold = it.number ?: -1
                }
                AwardCurrency.AwardCurrencyDiamond -> {
                    diamond = it.number ?: -1
                }
                else -> {
                }
            }
        }

        val res: StimulateAnimData =
            when (stimulateContent.getStimulateBizType()) {
                StimulateBizType.StimulateBizTypeQuiz -> {
                    when {
                        // A streak of 5 or more takes precedence over coins. For example, rightCnt
                        // 5 with gold 10 gives EnimoContinuousRight, rightCnt 3 with gold 10 gives
                        // the named task, and rightCnt 3 with no awards gives EnimoTypeUnknown.
                        rightCnt >= 5 -> {
                            StimulateAnimData(
                                stimulateId,
                                userId = uid ?: "",
                                type = StimulateMessage.EnimoType.EnimoContinuousRight,
                                name = "",
                                honerComboCnt = rightCnt,
                                goldCnt = gold,
                                diamondCnt = diamond
                            )
                        }
                        gold > 0 || diamond > 0 -> {
                            StimulateAnimData(
                                stimulateId,
                                uid ?: "",
                                type = StimulateMessage.EnimoType.EnimoTypeTask,
                                name = "完成随堂测",
                                honerComboCnt = rightCnt,
                                goldCnt = gold,
                                diamondCnt = diamond
                            )
                        }
                        else -> {
                            StimulateAnimData(
                                stimulateId,
                                uid ?: "",
                                type = StimulateMessage.EnimoType.EnimoTypeUnknown,
                                name = "",
                                honerComboCnt = rightCnt,
                                goldCnt = gold,
                                diamondCnt = diamond
                            )
                        }
                    }
                }
                // The name comes from the sign extra JSON, and a missing signContent becomes an
                // empty name.
                StimulateBizType.StimulateBizTypeSign -> {
                    StimulateAnimData(
                        stimulateId,
                        uid ?: "",
                        type = StimulateMessage.EnimoType.EnimoTypeTask,
                        name = JsonHelper.gson.fromJson(
                            stimulateContent.stimulateExtra,
                            SignStimulateExtra::class.java
                        ).signContent ?: "",
                        honerComboCnt = rightCnt,
                        goldCnt = gold,
                        diamondCnt = diamond
                    )
                }
                StimulateBizType.StimulateBizTypeTeacherSend -> {
                    // A send to the whole room is not bound to a single user
                    if (JsonHelper.gson.fromJson(
                            stimulateContent.stimulateExtra,
                            TeacherSendStimulateExtra::class.java
                        ).getSendType() == TeacherSendType.TeacherSendToWholeRoom
                    ) {
                        // This writes to the receiver itself, so the entity keeps uid "0" after
                        // the call. The data built below also carries "0" as its user id.
                        this.uid = "0"
                    }
                    StimulateAnimData(
                        stimulateId,
                        uid ?: "",
                        type = StimulateMessage.EnimoType.EnimoTypeDiamond,
                        name = "",
                        honerComboCnt = rightCnt,
                        goldCnt = gold,
                        diamondCnt = diamond
                    )
                }
                else -> {
                    // Any other business type still produces data with the computed id and counts,
                    // but with the unknown type and an empty name.
                    StimulateAnimData(
                        stimulateId,
                        uid ?: "",
                        type = StimulateMessage.EnimoType.EnimoTypeUnknown,
                        name = "",
                        honerComboCnt = rightCnt,
                        goldCnt = gold,
                        diamondCnt = diamond
                    )
                }
            }
        return res;
    }
}
