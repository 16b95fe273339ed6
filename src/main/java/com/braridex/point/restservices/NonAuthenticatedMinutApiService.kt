/*
 * Retrofit suspend calls that look up an invitation by its code, fetch the app status and post a
 * password for a validity check. The paths have no leading slash, so they resolve under the base
 * URL's path.
 */
package com.braridex.point.restservices

import com.braridex.point.datamodels.PasswordValidationBody
import com.braridex.point.datamodels.PasswordValidationResult
import com.braridex.point.datamodels.organization.OrganizationInvitationDetails
import com.braridex.point.managers.AppVersionStatusResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NonAuthenticatedMinutApiService {

    @GET("invitations")
    suspend fun getInvitationDetails(
        @Query("invitation_code") invitationCode: String,
    ): OrganizationInvitationDetails

    @GET("app_status")
    suspend fun getAppStatus(): AppVersionStatusResponse

    @POST("users/password/validity")
    suspend fun validatePassword(
        @retrofit2.http.Body body: PasswordValidationBody
    ): PasswordValidationResult
}
