/*
 * Looks up a team by id in a list and reads its teacher, avatar, subject or team-type label. It
 * also formats timestamps and styles a label prefix in a TextView. Each list lookup scans linearly
 * and stops at the first team whose team_id matches. On no match it returns null, an empty string
 * or a fixed unknown label, depending on the method. No state is kept between calls.
 */
package com.ec.android.sutdent.format

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.android.widget.RoundBackgroundSpan
import belbevio.TeacherInfo
import belbevio.Team
import java.text.SimpleDateFormat

object TeamFormatter {

    /**
     * A null result means either no team matched or the matching team has no teacher.
     */
    fun findTeacher(teamList: List<Team>, teamId: String): TeacherInfo? {
        for (team in teamList) {
            if (teamId == team.team_id) {
                return team.teacher
            }
        }
        return null
    }

    fun findTeacherAvatarUrl(teamList: List<Team>, teamId: String): String? {
        for (team in teamList) {
            if (teamId == team.team_id) {
                // Falls back to uri only when url is null or empty, while no matching team gives
                // an empty string instead.
                val url = team.teacher?.avatar_uri?.url
                return if (!TextUtils.isEmpty(url)) {
                    url
                } else {
                    team.teacher?.avatar_uri?.uri
                }
            }
        }
        return ""
    }

    fun findTeacherName(teamList: List<Team>, teamId: String): String? {
        for (team in teamList) {
            if (teamId == team.team_id) {
                return team.teacher?.teacher_name
            }
        }
        return ""
    }

    fun findSubjectName(teamList: List<Team>, teamId: String): String {
        for (team in teamList) {
            if (teamId == team.team_id) {
                // an unmatched subject keeps searching the remaining teams
                when (team.subject?.value) {
                    1 -> return "语文"
                    2 -> return "数学"
                    3 -> return "英语"
                    4 -> return "物理"
                    5 -> return "化学"
                    6 -> return "生物"
                }
            }
        }
        // Reached when no team matched, or when no matching team had a subject value from 1 to 6.
        return "未知"
    }

    fun findSubjectName(team: Team?): String {
        when (team?.subject?.value) {
            0 -> return "未知"
            1 -> return "语文"
            2 -> return "数学"
            3 -> return "英语"
            4 -> return "物理"
            5 -> return "化学"
            6 -> return "生物"
        }
        return "未知"
    }

    /**
     * Only 1, 4 and 5 have labels; a null team or any other value gives the unknown label.
     */
    fun findTeamTypeName(team: Team?): String {
        when (team?.team_type?.value) {
            0 -> return "未知"
            1 -> return "长期课"
            4 -> return "体验课"
            5 -> return "讲座班"
        }
        return "未知"
    }

    fun findTeam(teamList: List<Team>, teamId: String): Team? {
        for (team in teamList) {
            if (team.team_id == teamId) {
                return team
            }
        }
        return null
    }

    /**
     * @param formate：日期格式
     * */
    fun formatDate(time: Long, formate: String): String {
        var timeLong = time
        // Fewer than 11 characters means the value is taken as seconds, so 1600000000 (10 digits)
        // becomes 1600000000000, while 13-digit milliseconds pass through unchanged.
        if (timeLong.toString().length < 11) {
            timeLong *= 1000
        }
        // Uses the default locale and time zone, and an invalid pattern makes the constructor
        // throw.
        val sdf = SimpleDateFormat(formate) //日期格式
        return sdf.format(timeLong) //时间转字符串
    }

    fun formatDateWeekCn(time: Long, formate: String): String {
        return formatDate(time, formate).replace("星期", "周");
    }

    /**
     * @param label: 标签文字
     * @param content: 内容
     * @param textSizeResId: 文字大小的资源id
     * @param radius: 标签的圆角弧度
     * */
    fun highlightLabel(
        textView: TextView,
        label: String,
        content: String,
        textSizeResId: Int,
        radius: Int
    ) {
        val spannableString =
            SpannableString(String.format("%s%s", label, content))
        val color = textView.resources.getColor(R.color.color_yellow_964B00)
        val bgColor = textView.resources.getColor(R.color.color_yellow_FFDE49)
        val span = RoundBackgroundSpan(
            textView.context, bgColor, color,
            textView.resources.getDimensionPixelSize(textSizeResId),
            textView, radius
        )
        // Only indices 0 to label.length get the rounded background, so label "Live" with content
        // "Math" styles just the first four characters.
        spannableString.setSpan(span, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
    }

}
