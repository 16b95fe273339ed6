package com.braridex.point.restservices

import com.braridex.point.datamodels.SignInRequest
import com.braridex.point.datamodels.SingUpRequest
import com.braridex.point.datamodels.Token
import com.braridex.point.datamodels.TokenRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign in (password or refresh-token grant), sign up and token revocation, under the selected
 * environment's API root.
 */
interface AuthService {
    @POST("auth/token")
    suspend fun signIn(@Body body: SignInRequest): Token

    @POST("users")
    suspend fun signUp(@Body body: SingUpRequest): ResponseBody

    @POST("auth/revoke")
    suspend fun revokeToken(@Body body: TokenRequestBody): ResponseBody
}
