/*
 * Finishes one suspended request from a flow of device messages. Errors of the two listed kinds
 * end the wait with that exception, and other errors and message types are skipped. A response
 * whose id matches the request, or is 0, goes to onResponse: a non-null result resumes the request
 * with that value, while null keeps it waiting. Before resuming, the collector cancels the job
 * held in the shared Ref, so the message flow is no longer observed.
 */
package com.braridex.violetta

import com.braridex.app_point.AppPoint
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class ViolettaDeviceRequestCollector<T>(
    private val continuation: Continuation<T>,
    private val requestWithId: AppPoint.Request,
    private val onResponse: (AppPoint.Response) -> T?,
    private val messageObserverJob: Ref.ObjectRef<Job?>
) : FlowCollector<ViolettaDeviceMessage> {
    override suspend fun emit(message: ViolettaDeviceMessage) {
        when (message) {
            is ViolettaDeviceMessage.Error -> {
                when (message.error) {
                    is ViolettaDeviceError.RequestNotSupported -> {
                        // The observer is cancelled before resuming, so that no later message
                        // reaches this continuation.
                        messageObserverJob.element?.cancel()
                        continuation.resumeWithException(message.error)
                    }
                    is ViolettaDeviceError.FailedToDeserializeResponse -> {
                        messageObserverJob.element?.cancel()
                        continuation.resumeWithException(message.error)
                    }
                    // Ignore other errors
                    else -> {}
                }
            }
            is ViolettaDeviceMessage.Response -> {
                try {
                    // We are pretty relaxed on the requestId check and considering
                    // 0 to also be a valid request id.
                    if (message.response.requestId == 0 || message.response.requestId == requestWithId.requestId) {
                        onResponse(message.response)?.let {
                            messageObserverJob.element?.cancel()
                            continuation.resume(it)
                        }
                    }
                } catch (error: Throwable) {
                    // An exception thrown by onResponse fails the waiting request instead of
                    // propagating into the flow.
                    messageObserverJob.element?.cancel()
                    continuation.resumeWithException(error)
                }

            }
            else -> {}
        }
    }
}
