/*
 * Fits Observable.retryWhen: each error from the source waits retryDelayMillis and then
 * resubscribes, until maxRetries retries are used up and the error passes on.
 */
package com.braridex.point.rxkotlin

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int = 3, private val retryDelayMillis: Long = 1000) : Function<Observable<Throwable>, Observable<Long>> {
    override fun apply(attempts: Observable<Throwable>): Observable<Long> {
        // When this Observable calls onNext, the original
        // Observable will be retried (i.e. re-subscribed).
        return attempts.flatMap(AttemptHandler(this))
    }

    private class AttemptHandler(private val owner: RetryWithDelay) : Function<Throwable, Observable<Long>> {
        private var attemptCount = 0

        override fun apply(throwable: Throwable): Observable<Long> {
            // There is one counter per apply call, and it is never reset on success: with
            // maxRetries 3, errors one to three each wait, and the fourth is emitted.
            return if (++attemptCount <= owner.maxRetries) {
                Observable.timer(owner.retryDelayMillis, TimeUnit.MILLISECONDS)
            } else Observable.error(throwable)
        }
    }
}
