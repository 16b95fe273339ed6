/*
 * A hot bus: sent events reach only current listeners, and nothing is buffered or replayed.
 */
package com.braridex.point.rxkotlin

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

@Deprecated("")
object RxBus {
    @JvmField
    val subject = PublishSubject.create<Any>()

    fun send(event: Any) = subject.onNext(event)

    fun listen(): Observable<Any> = subject
}
