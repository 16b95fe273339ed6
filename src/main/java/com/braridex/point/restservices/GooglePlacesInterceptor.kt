package com.braridex.point.restservices

import com.braridex.point.R
import com.braridex.point.base.BaseApplication
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's API key to each address search and geocoding request. In DEVELOPMENT they go to
 * the development address, read per request as the backend's is.
 */
class GooglePlacesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder()
            .addQueryParameter("key", BaseApplication.appContext.getString(R.string.google_places_api_key))
            .apply {
                if (BackendEnvironmentConfigurationManager.environment == ServerEnvironment.DEVELOPMENT) {
                    val development = "http://${BackendEnvironmentConfigurationManager.backendHost}/".toHttpUrl()
                    scheme(development.scheme).host(development.host).port(development.port)
                }
            }
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
