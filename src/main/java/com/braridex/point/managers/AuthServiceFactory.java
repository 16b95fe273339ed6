/*
 * Builds on demand either a Retrofit AuthService or the session manager's current session state,
 * chosen by the int given at construction. Selector 0 does the following. It assembles an OkHttp
 * client with a fixed interceptor chain and a cookie jar. It adds a Gson converter with a fixed
 * date pattern. It sets a base URL read from the backend environment configuration at the moment
 * invoke runs. Any other selector returns the session state. Nothing here caches the result, so
 * each call with selector 0 builds a new client, cookie store and service.
 */
package com.braridex.point.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braridex.point.restservices.APIVersionInterceptor;
import com.braridex.point.restservices.AuthService;
import com.braridex.point.restservices.BackendEnvironmentInterceptor;
import com.braridex.point.restservices.DefaultHeadersInterceptor;
import com.braridex.point.restservices.RetryInterceptor;

import java.net.CookieManager;
import java.net.CookiePolicy;

import kotlin.jvm.functions.Function0;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public final class AuthServiceFactory implements Function0 {
    /**
     * Picks the branch of invoke: only 0 builds the service, and every other value, negative
     * included, returns the session state.
     */
    public final int classId;
    public final UserSessionManager sessionManager;

    public AuthServiceFactory(UserSessionManager userSessionManager, int i) {
        this.classId = i;
        this.sessionManager = userSessionManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                UserSessionManager userSessionManager = this.sessionManager;
                UserSessionManager.Companion companion = UserSessionManager.Companion;
                                // Log lines go to Timber under the tag OkHttp; BASIC level writes
                                // request and response lines but not headers or bodies.
                                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                CookieManager cookieManager = new CookieManager();
                // ACCEPT_ALL stores cookies from any host, and the jar added below sends them back
                // on later requests made through this client.
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Z in this pattern takes a numeric offset such as +0100, and the same pattern is
                // used both to parse and to write dates.
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Application interceptors run in the order added. Retry is outermost, so a
                // retried call passes again through the rate limiter, environment, API version and
                // header interceptors. Logging is added last and sees the request after all of
                // them have changed it.
                builder.addInterceptor(new RetryInterceptor());
                builder.addInterceptor(userSessionManager.getRateLimitInterceptor());
                builder.addInterceptor(new BackendEnvironmentInterceptor());
                builder.addInterceptor(new APIVersionInterceptor());
                builder.addInterceptor(new DefaultHeadersInterceptor());
                builder.cookieJar(new JavaNetCookieJar(cookieManager));
                builder.addInterceptor(httpLoggingInterceptor);
                OkHttpClient okHttpClient = builder.build();
                Retrofit.Builder builder2 = new Retrofit.Builder();
                Gson gson = gsonBuilder.create();
                GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                builder2.addConverterFactory(gsonConverterFactory);
                builder2.client(okHttpClient);
                ServerEnvironment.PRODUCTION.getClass();
                // The URL is scheme + "://" + host + "/vx/", read each time invoke runs, so only
                // services built after an environment change use the new host; Retrofit rejects a
                // base URL without the trailing slash.
                builder2.baseUrl(BackendEnvironmentConfigurationManager.INSTANCE.getEnvironment().getScheme() + "://"
                        + BackendEnvironmentConfigurationManager.INSTANCE.getBackendHost() + "/vx/");
                // create returns a proxy that implements AuthService and uses the client and
                // converter set above.
                return (AuthService) builder2.build().create(AuthService.class);
            default:
                UserSessionManager.Companion companion2 = UserSessionManager.Companion;
                return this.sessionManager.getSessionState();
        }
    }
}
