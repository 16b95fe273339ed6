/*
 * Builds, per numeric kind, either a Retrofit service proxy backed by its own OkHttpClient or, for
 * kind 4, a cookie jar over the manager's cookie manager. Interceptors, the cookie jar, the Gson
 * instance and the backend host all come from ApiManager and its environment manager. They are
 * read at the moment of building, so a service keeps the base URL that was current then. Kinds 0,
 * 5, 6, 7 and every unlisted kind use that configurable backend, while kinds 1, 2 and 3 target
 * other hosts. OkHttp runs application interceptors in the order added on the way out and in
 * reverse order on the way back.
 */
package com.braridex.point.restservices

import java.util.concurrent.TimeUnit
import com.braridex.point.managers.ServerEnvironment
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Lazy initializer for the services and the cookie jar of [ApiManager]; [kind] selects what is built.
 */
class RetrofitServiceFactory(val manager: ApiManager, val kind: Int) : () -> Any? {
    /**
     * Builds a new client and service on every call and returns it as Any?, so the caller must
     * cast the result to the type that matches kind; nothing here caches what was built.
     */
    override fun invoke(): Any? {
        return when (kind) {
            5 -> {
                // The backend error interceptor is added first, so it sees each response after
                // retry, auth and logging have handled it; all three timeouts are 60 seconds.
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(manager.minutBackendErrorInterceptor)
                    .addInterceptor(EmptyBodyInterceptor())
                    .addInterceptor(manager.retryInterceptor)
                    .addInterceptor(manager.minutUserAgentInterceptor)
                    .addInterceptor(manager.environmentHeaderInterceptor)
                    .addInterceptor(manager.minutApiVersionHeaderInterceptor)
                    .addInterceptor(manager.authHeaderInterceptor)
                    .addInterceptor(manager.loggingInterceptor)
                    .cookieJar(manager.cookieJar)
                    .build()
                // Scalars comes before Gson because Retrofit uses the first converter able to
                // handle a type: String and primitive bodies go as plain text, and everything else
                // goes through Gson.
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl("${manager.environmentManager.environment.scheme}://${manager.environmentManager.backendHost}/vx/")
                    .build()
                retrofit.create(MinutApiService::class.java)
            }
            // Same as kind 5 but without retryInterceptor, so a failed call reaches the caller
            // without another attempt by that interceptor.
            6 -> {
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(manager.minutBackendErrorInterceptor)
                    .addInterceptor(EmptyBodyInterceptor())
                    .addInterceptor(manager.minutUserAgentInterceptor)
                    .addInterceptor(manager.environmentHeaderInterceptor)
                    .addInterceptor(manager.minutApiVersionHeaderInterceptor)
                    .addInterceptor(manager.authHeaderInterceptor)
                    .addInterceptor(manager.loggingInterceptor)
                    .cookieJar(manager.cookieJar)
                    .build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl("${manager.environmentManager.environment.scheme}://${manager.environmentManager.backendHost}/vx/")
                    .build()
                retrofit.create(MinutApiService::class.java)
            }
            // Sets no timeouts, so OkHttp's 10-second defaults apply; otherwise the interceptor
            // chain matches kind 5.
            7 -> {
                val client = OkHttpClient.Builder()
                    .addInterceptor(manager.minutBackendErrorInterceptor)
                    .addInterceptor(EmptyBodyInterceptor())
                    .addInterceptor(manager.retryInterceptor)
                    .addInterceptor(manager.minutUserAgentInterceptor)
                    .addInterceptor(manager.environmentHeaderInterceptor)
                    .addInterceptor(manager.minutApiVersionHeaderInterceptor)
                    .addInterceptor(manager.authHeaderInterceptor)
                    .addInterceptor(manager.loggingInterceptor)
                    .cookieJar(manager.cookieJar)
                    .build()
                // Only here and in kind 1 is the RxJava2 adapter added, letting RestService
                // methods return Rx types; create() runs each call on the subscribing thread.
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .baseUrl("${manager.environmentManager.environment.scheme}://${manager.environmentManager.backendHost}/vx/")
                    .build()
                retrofit.create(RestService::class.java)
            }
            // Kind 4 returns a cookie jar, not a service, adapting the manager's java.net cookie
            // manager to OkHttp.
            4 -> {
                JavaNetCookieJar(manager.cookieManager)
            }
            3 -> {
                // Kind 3 carries no cookie jar and none of the backend headers; logging is added
                // before GooglePlacesInterceptor, so it sees each request before that interceptor
                // does.
                val client = OkHttpClient.Builder()
                    .addInterceptor(manager.loggingInterceptor)
                    .addInterceptor(GooglePlacesInterceptor())
                    .build()
                // A URL built from scheme and host only has the path "/", which meets Retrofit's
                // rule that a base URL must end with a slash.
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl(HttpUrl.Builder()
                        .scheme("https")
                        .host("maps.googleapis.com")
                        .build())
                    .build()
                retrofit.create(GooglePlacesService::class.java)
            }
            2 -> {
                // In DEVELOPMENT the cell configuration comes from the development address, over plain HTTP.
                val development = manager.environmentManager.environment == ServerEnvironment.DEVELOPMENT
                // The TLS spec allows only TLS 1.2 and 1.3; OkHttp refuses plain http URLs unless
                // CLEARTEXT is among the specs, so CLEARTEXT is added only in DEVELOPMENT,
                // matching the http base URL below.
                val client = OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS)
                    .connectionSpecs(listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
                            .build()
                    ) + if (development) listOf(ConnectionSpec.CLEARTEXT) else emptyList())
                    .addInterceptor(CellConfigInterceptor())
                    .build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl(if (development) "http://${manager.environmentManager.backendHost}/cellcfg/".toHttpUrl() else HttpUrl.Builder()
                        .scheme("https")
                        .host("cellcfg.service.example")
                        .build())
                    .build()
                retrofit.create(CellConfigService::class.java)
            }
            // Kind 1 builds a fresh RemoteLoggingInterceptor bound to the manager each time and
            // adds none of the shared backend interceptors.
            1 -> {
                val client = OkHttpClient.Builder()
                    .addInterceptor(RemoteLoggingInterceptor(manager))
                    .build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .baseUrl(HttpUrl.Builder()
                        .scheme("https")
                        .host("app-logs.service.example")
                        .build())
                    .build()
                retrofit.create(RemoteLoggingService::class.java)
            }
            // Kind 0 talks to the backend root rather than /vx/, with rate limiting and without
            // the error, retry, API version or auth interceptors.
            0 -> {
                val client = OkHttpClient.Builder()
                    .addInterceptor(manager.environmentHeaderInterceptor)
                    .addInterceptor(manager.rateLimitInterceptor)
                    .addInterceptor(manager.minutUserAgentInterceptor)
                    .addInterceptor(manager.loggingInterceptor)
                    .cookieJar(manager.cookieJar)
                    .build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl("${manager.environmentManager.environment.scheme}://${manager.environmentManager.backendHost}/")
                    .build()
                retrofit.create(RawMinutService::class.java)
            }
            else -> {
                // Every other kind, negatives included, lands here: the client for calls made
                // without a login, with no auth header interceptor and the password validation
                // error interceptor outermost.
                val client = OkHttpClient.Builder()
                    .addInterceptor(manager.passwordValidationErrorInterceptor)
                    .addInterceptor(manager.minutBackendErrorInterceptor)
                    .addInterceptor(manager.retryInterceptor)
                    .addInterceptor(manager.minutUserAgentInterceptor)
                    .addInterceptor(manager.environmentHeaderInterceptor)
                    .addInterceptor(manager.minutApiVersionHeaderInterceptor)
                    .addInterceptor(manager.loggingInterceptor)
                    .cookieJar(manager.cookieJar)
                    .build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(manager.gson))
                    .client(client)
                    .baseUrl("${manager.environmentManager.environment.scheme}://${manager.environmentManager.backendHost}/vx/")
                    .build()
                retrofit.create(NonAuthenticatedMinutApiService::class.java)
            }
        }
    }
}
