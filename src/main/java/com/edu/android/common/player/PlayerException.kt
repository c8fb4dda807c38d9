package com.edu.android.common.player

/**
 * 播放器错误
 * @param code 错误码
 * @param internalCode 详细错误码
 * */
class PlayerException(private val code: Int, internalCode: Int) :
        Exception("player error: what = $code, extra = $internalCode")
