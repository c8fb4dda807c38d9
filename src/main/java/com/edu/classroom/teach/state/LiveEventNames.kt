/*
 * Lists the event names that may be reported during a live class and hands them to the
 * EventReporter base class through allowedEvents. The class can be injected with no arguments. The
 * list is built once per instance.
 */
package com.edu.classroom.teach.state

import com.edu.classroom.base.config2.EventReporter
import javax.inject.Inject

class LiveEventNames @Inject constructor() : EventReporter() {
    private val eventNames: List<String> = listOf(
        "sdkclass_reload", //重新加载
        "sdkclass_enter_class", //进入教室
        "sdkclass_stay_class", //堂中
        "sdkclass_exit_class", //下堂
        "sdkclass_submit_exercise_result",//提交习题结果
        "sdkclass_send_msg",// 点击发送按钮
        "sdkclass_send_msg_result",// 发送上屏结果
        "sdkclass_responder_show",// 随机点名 抽到自己显示结果
        "sdkclass_click_to_respond",//点击随机点名回答结果
        "sdkclass_wifi_swich_4g", // 延时大弹窗
        "sdkclass_respond_result",//上送抢答后后台处理结果
        "sdkclass_answer_machine_window_show",//带有ABCD等ICON显示结果
        "sdkclass_submit_answer_result",//显示提交答案结果
        "sdkclass_close_answer_machine_window", // 关闭答题器弹窗
        "sdkclass_show_exercise",// 显示答题结果
        "sdkclass_click_rank",// 点击排行榜
        "sdkclass_click_set",// 点击设置
        "sdkclass_click_set_detail",// 点击设置详情
        "sdkclass_click_rank_tab",// 点击排行榜tab
        "sdkclass_raise_hand", // 点击举手弹窗
        "sdkclass_fun_auth_set" // 音视频权限截获
    )

    /**
     * Returns the stored list itself rather than a copy, as a read-only List. Callers get the same
     * object on every call.
     */
    override fun allowedEvents(): List<String> {
        return eventNames
    }
}
