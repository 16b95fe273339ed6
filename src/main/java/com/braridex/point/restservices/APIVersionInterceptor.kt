package com.braridex.point.restservices

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which API version the app speaks (the one its paths are under).
 */
class APIVersionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Api-Version", API_VERSION).build())

    companion object {
        const val API_VERSION = "vx"
    }
}
