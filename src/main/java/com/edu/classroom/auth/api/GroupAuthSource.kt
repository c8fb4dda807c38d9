/*
 * Contract for obtaining a stream of GroupAuth updates as an RxJava Observable.
 */
package com.edu.classroom.auth.api

import edu.drariza.authorize.GroupAuth
import io.reactivex.Observable

interface GroupAuthSource {
    fun observeGroupAuth(): Observable<GroupAuth>
}
