/*
 * Declares a provider of a page-ready flag and a PageData stream.
 */
package com.edu.classroom.page.api

import edu.drariza.page.PageData
import io.reactivex.Observable

/**
 * 页面数据接口
 */
interface PageDataProvider {
    fun getPageReady(): Boolean
    fun getPageData(): Observable<PageData>
}
