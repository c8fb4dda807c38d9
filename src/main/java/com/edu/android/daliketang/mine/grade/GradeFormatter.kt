/*
 * Turns a grade number into its Chinese display label.
 */
package com.edu.android.daliketang.mine.grade

object GradeFormatter{
    fun formatGrade(integer: Int?): String{
        // Values 1 to 9 give numbered grades, and 10 to 12 give senior-high years; 10 gives 高一.
        when(integer){
            1 -> return "一年级"
            2 -> return "二年级"
            3 -> return "三年级"
            4 -> return "四年级"
            5 -> return "五年级"
            6 -> return "六年级"
            7 -> return "七年级"
            8 -> return "八年级"
            9 -> return "九年级"
            10-> return "高一"
            11-> return "高二"
            12-> return "高三"
        }
        // Null, zero and any value outside 1 to 12 all reach this empty string.
        return ""
    }
}
