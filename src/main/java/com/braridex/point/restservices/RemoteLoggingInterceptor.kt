package com.braridex.point.restservices

import com.braridex.point.managers.ServerEnvironment
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks remote log uploads as JSON lines from this app. In DEVELOPMENT they go to the development
 * address, read per request as the backend's is.
 */
class RemoteLoggingInterceptor(private val manager: ApiManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .apply {
                if (manager.environmentManager.environment == ServerEnvironment.DEVELOPMENT)
                    url("http://${manager.environmentManager.backendHost}${chain.request().url.encodedPath}")
            }
            .build()
    )
}
