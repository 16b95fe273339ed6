/*
 * Retries one request over up to four attempts with randomized linear backoff. IOExceptions are
 * retried unless the call was canceled. A 401 is retried for up to three attempts in all and a 429
 * for all four, while 5xx and every other status return at once. If the last attempt ended in an
 * exception, that exception is rethrown; otherwise the last response is returned.
 */
package com.braridex.point.restservices

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var error: Exception? = null
        var response: Response? = null
        val max = 3
        // 0..max is inclusive, giving max + 1 = 4 attempts, and the first is sent without waiting.
        for (tryIndex in 0..max) {
            if (tryIndex > 0) {
                // wait between tryIndex and 2 * tryIndex seconds
                val backoffTime = (Math.random() + 1.0) * tryIndex
                // An interrupt ends the wait early and is swallowed, and the attempt still runs.
                try {
                    Thread.sleep((1000 * backoffTime).toLong())
                } catch (ignored: Exception) {
                }
            }

            try {
                response = chain.proceed(request)
                // a call that got a response drops the error of an earlier try
                error = null
                val statusCode = response!!.code
                if (statusCode in 500..599) {
                    Timber.e("Got 5xx error on try $tryIndex for ${request.url}, will not try again")
                    break
                } else if (statusCode == 401) {
                    val max401 = 3
                    // With max401 = 3, a 401 on tryIndex 0 or 1 is closed and retried, and one on
                    // tryIndex 2 is returned.
                    if (tryIndex < max401 - 1) {
                        Timber.e("Got 401 on try $tryIndex for ${request.url}, should refresh token and try again")
                        response.close()
                        continue
                    } else {
                        Timber.e("Got 401 on try $tryIndex for ${request.url}, will not try again")
                        break
                    }
                } else if (statusCode == 429) {
                    Timber.e("Got 429 error on try $tryIndex for ${request.url}, we're rate limited, will try again after backoff")
                    // On tryIndex 3 no attempt is left, so the 429 falls through to the break and
                    // is returned.
                    if (tryIndex < max) {
                        response.close()
                        continue
                    }
                }
                break
            } catch (e: IOException) {
                // Unless the call was canceled, the loop goes on. An IOException on the last
                // attempt ends the loop with this error still set.
                error = e

                if (chain.call().isCanceled()) {
                    Timber.e("Got $error on try $tryIndex for ${request.url} and call is canceled, will not try again")
                    break
                }

                Timber.e("Got $error on try $tryIndex for ${request.url}, will try again after backoff")
            } catch (e: Exception) {
                error = e
                Timber.e("Got $error on try $tryIndex for ${request.url}, will not try again")
                break
            }
        }
        // Thrown only when the last attempt ended in an exception, even if an earlier attempt got
        // a response.
        if (error != null) throw error //  Give up
        if (response == null) throw Exception("Response was null")

        return response
    }
}
