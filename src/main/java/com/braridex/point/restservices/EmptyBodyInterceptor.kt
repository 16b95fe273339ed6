package com.braridex.point.restservices

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Gives a successful response without content an empty JSON object, so calls whose result is
 * parsed by Gson don't fail on an empty body.
 */
class EmptyBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        if (!response.isSuccessful || response.code == 204 || body == null || body.contentLength() != 0L) {
            return response
        }
        return response.newBuilder().body("{}".toResponseBody(body.contentType())).build()
    }
}
