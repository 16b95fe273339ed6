/*
 * Turns HTTP 429 responses into a thrown MinutTooManyRequestsError. The body is peeked so the
 * response stays readable, then parsed with the matching deserializer. If that gives a non-null
 * error, the response is closed and the error is thrown up the chain. An unreadable, empty or
 * unparsable body lets the 429 response return unchanged.
 */
package com.braridex.point.restservices

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MinutTooManyRequestsErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 429) {
            response.extractErrorBody()?.let { body ->
                try {
                    val build = GsonBuilder()
                    build.registerTypeAdapter(
                        MinutTooManyRequestsError::class.java,
                        MinutTooManyRequestsErrorDeserializer()
                    )
                    build.create().fromJson(body, MinutTooManyRequestsError::class.java)?.let {
                        response.close()
                        throw it
                    }
                } catch (exception: JsonSyntaxException) {
                    // If the error body can't be decoded, the response is returned as is.
                }
            }
        }
        return response
    }
}
