/*
 * View helpers and one shared RxJava transformer that subscribes upstream on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.edu.android.common.utils

import android.view.View
import com.bytedance.common.utility.p
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private val ioMainTransformer = ObservableTransformer<Any, Any> { input: Observable<Any> ->
  input
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
}

/**
 * One untyped instance is reused for every T; the cast holds at runtime because the transformer
 * only switches threads and never touches the items.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ioToMainTransformer(): ObservableTransformer<T, T> {
  return ioMainTransformer as ObservableTransformer<T, T>
}

fun View.setVisibilityInVisible() {
  p.a(this, View.INVISIBLE)
}

fun View.setVisibilityVisible() {
  p.a(this, View.VISIBLE)
}

/**
 * Only the top changes; the other three sides keep their current padding.
 */
fun View.setPaddingTop(padding: Int) {
  setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(padding: Int) {
  setPadding(paddingLeft, paddingTop, paddingRight, padding)
}
