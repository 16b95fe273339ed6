/*
 * Checks that RetryWithDelay resubscribes to a failing source at most maxRetries times, then lets
 * the error through.
 */
package com.braridex.point.rxkotlin

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class RetryWithDelayTest {
    @Test
    fun retriesUpToTheLimitThenFails() {
        var subscriptions = 0
        val error = Observable.defer { subscriptions++; Observable.error<Int>(IllegalStateException()) }
            .retryWhen(RetryWithDelay(maxRetries = 2, retryDelayMillis = 0))
            .materialize().blockingLast()
        // One first subscription plus two retries.
        assertEquals(3, subscriptions)
        assertEquals(true, error.isOnError)
    }
}
