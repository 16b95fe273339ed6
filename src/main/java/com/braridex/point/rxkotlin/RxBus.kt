package com.braridex.point.rxkotlin

import io.reactivex.subjects.PublishSubject

/**
 * Plain publish subject: subscribers only get events emitted after they subscribe, and nothing is
 * replayed.
 */
@Deprecated("")
object RxBus {
    val subject = PublishSubject.create<Any?>()
}
