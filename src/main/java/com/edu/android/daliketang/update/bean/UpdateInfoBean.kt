/*
 * Top-level update response: a code, a message and the Data payload.
 */
package com.edu.android.daliketang.update.bean

data class UpdateInfoBean(val code : Int , val data : Data,val message : String)
