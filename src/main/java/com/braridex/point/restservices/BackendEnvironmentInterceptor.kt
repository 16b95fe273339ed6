package com.braridex.point.restservices

import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each backend request to the environment selected now, so clients built before a switch
 * in the debug menu follow it.
 */
class BackendEnvironmentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = BackendEnvironmentConfigurationManager
        val base = "${manager.environment.scheme}://${manager.backendHost}/".toHttpUrl()
        val url = chain.request().url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
