package com.braridex.point.restservices

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks remote log uploads as JSON lines from this app.
 */
class RemoteLoggingInterceptor(private val manager: ApiManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .build()
    )
}
