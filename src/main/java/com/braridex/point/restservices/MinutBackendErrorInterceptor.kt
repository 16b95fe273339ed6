/*
 * Turns client-error responses into thrown errors. For any status from 400 to 499 the body is
 * peeked, and a 401 whose body contains "unauthorized" first clears the user session. The body is
 * then parsed into a MinutBackendError, and that error is thrown after the response is closed. A
 * body that won't parse, or that parses to null, leaves the response to be returned unchanged.
 */
package com.braridex.point.restservices

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.braridex.point.managers.UserSessionManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class MinutBackendErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code in 400..499) {
            response.extractErrorBody()?.let { body ->
                if (response.code == 401 && body.contains("unauthorized")) {
                    // runBlocking waits for the launched clear to finish before parsing goes on,
                    // so the session is already cleared when the error is thrown or the response
                    // returned.
                    runBlocking {
                        launch { UserSessionManager.instance.clearSession() }
                    }
                }

                try {
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapter(
                        MinutBackendError::class.java,
                        MinutBackendErrorDeserializer()
                    )
                    gsonBuilder.create()
                        .fromJson(body, MinutBackendError::class.java)?.let {
                            response.close()
                            throw it
                        }
                } catch (exception: JsonSyntaxException) {
                    // If the error body can't be decoded, the response is returned as is.
                }
            }
        }
        return response
    }
}
