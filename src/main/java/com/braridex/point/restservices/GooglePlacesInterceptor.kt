package com.braridex.point.restservices

import com.braridex.point.R
import com.braridex.point.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's API key to each address search and geocoding request.
 */
class GooglePlacesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder()
            .addQueryParameter("key", BaseApplication.appContext.getString(R.string.google_places_api_key))
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
