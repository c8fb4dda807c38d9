/*
 * Holds one process-wide LiveData of the team analysis response, created lazily under a lock so
 * every caller shares it.
 */
package com.example.homework.teacher

import androidx.lifecycle.MutableLiveData
import belbevio.EcHomeworkV1AnalysisTeamResponse

/**
 * 单例的作业分析数据 LiveData
 */
class HomeworkPageLiveData private constructor(): MutableLiveData<EcHomeworkV1AnalysisTeamResponse>(){

    companion object{
        val instance:HomeworkPageLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            HomeworkPageLiveData()
        }
    }
}
