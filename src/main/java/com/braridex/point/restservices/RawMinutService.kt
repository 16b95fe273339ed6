/*
 * The reset call takes per-call headers and a leading-slash path that resolves from the host root.
 * getAccountPassword returns the raw Response, leaving status and body unparsed.
 */
package com.braridex.point.restservices

import com.braridex.point.features.intro.ResetPasswordBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT

interface RawMinutService {

    @PUT("/v5/users/password/reset")
    suspend fun resetPassword(
        @HeaderMap headers: Map<String, String>,
        @retrofit2.http.Body body: ResetPasswordBody
    ): Any

    @GET("account/password")
    suspend fun getAccountPassword(): retrofit2.Response<ResponseBody>
}
