package com.braridex.point.restservices

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Identifies the app and platform in the User-Agent and asks for JSON.
 */
class DefaultHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("User-Agent", "Point-Android/${Build.VERSION.RELEASE}")
            .header("Accept", "application/json")
            .build()
    )
}
