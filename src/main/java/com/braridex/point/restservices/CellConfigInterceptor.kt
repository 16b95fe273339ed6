package com.braridex.point.restservices

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The cell configuration service speaks JSON only.
 */
class CellConfigInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
