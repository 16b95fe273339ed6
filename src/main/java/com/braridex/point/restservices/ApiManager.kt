package com.braridex.point.restservices

import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.UserSessionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Holds the app's backend clients (built on first use by [RetrofitServiceFactory]) and what they
 * share: cookies, Gson with the API's date format and the interceptors.
 */
class ApiManager {
    val environmentManager = BackendEnvironmentConfigurationManager

    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        .registerTypeAdapter(UInt::class.java, UIntDeserializer())
        .create()

    val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ALL) }
    val cookieJar: CookieJar by lazy { RetrofitServiceFactory(this, 4)() as CookieJar }

    val loggingInterceptor = HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }
        .apply { level = HttpLoggingInterceptor.Level.BASIC }
    val retryInterceptor = RetryInterceptor()
    val minutBackendErrorInterceptor = MinutBackendErrorInterceptor()
    val passwordValidationErrorInterceptor = PasswordValidationErrorInterceptor()
    val rateLimitInterceptor = UserSessionManager.instance.rateLimitInterceptor
    val minutUserAgentInterceptor = DefaultHeadersInterceptor()
    val environmentHeaderInterceptor = BackendEnvironmentInterceptor()
    val minutApiVersionHeaderInterceptor = APIVersionInterceptor()

    /**
     * Sends the session's access token, refreshing it first when its stored expiry has passed.
     */
    val authHeaderInterceptor = Interceptor { chain ->
        val sessionManager = UserSessionManager.instance
        if ((sessionManager.sessionToken?.accessTokenExpiresAt ?: Long.MAX_VALUE) < Date().time) {
            runBlocking { sessionManager.requestTokenRefresh() }
        }
        val token = sessionManager.sessionToken?.accessToken
        chain.proceed(
            if (token == null) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }

    val minutApiService: MinutApiService by lazy { RetrofitServiceFactory(this, 5)() as MinutApiService }
    val minutApiServiceNonRetriable: MinutApiService by lazy { RetrofitServiceFactory(this, 6)() as MinutApiService }
    val restService: RestService by lazy { RetrofitServiceFactory(this, 7)() as RestService }
    val nonAuthenticatedMinutApiService: NonAuthenticatedMinutApiService by lazy {
        RetrofitServiceFactory(this, 8)() as NonAuthenticatedMinutApiService
    }
    val rawMinutService: RawMinutService by lazy { RetrofitServiceFactory(this, 0)() as RawMinutService }
    val remoteLoggingService = lazy { RetrofitServiceFactory(this, 1)() as RemoteLoggingService }
    val cellConfigService = lazy { RetrofitServiceFactory(this, 2)() as CellConfigService }
    val googlePlacesService = lazy { RetrofitServiceFactory(this, 3)() as GooglePlacesService }

    companion object {
        val instance by lazy { ApiManager() }
    }
}
