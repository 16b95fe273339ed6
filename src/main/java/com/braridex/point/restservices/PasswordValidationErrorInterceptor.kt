/*
 * Turns every HTTP 400 response on the chain, whatever the request, into a thrown
 * PasswordValidationErrorResult parsed from the peeked body. The deserializer falls back to a
 * message-only result, so any JSON object body yields a value; the response is then closed and
 * that value thrown. An empty body, or one Gson can't parse, lets the 400 response return
 * unchanged.
 */
package com.braridex.point.restservices

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.braridex.point.datamodels.PasswordValidationErrorResult
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PasswordValidationErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 400) {
            response.extractErrorBody()?.let { body ->
                try {
                    val build = GsonBuilder()
                    build.registerTypeAdapter(
                        PasswordValidationErrorResult::class.java,
                        PasswordValidationErrorDeserializer()
                    )
                    build.create().fromJson(body, PasswordValidationErrorResult::class.java)?.let {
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
