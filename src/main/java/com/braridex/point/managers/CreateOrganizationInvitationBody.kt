/*
 * Carries the fields sent to the server to invite a member to an organization. Gson writes each
 * private field, including member type, role, accept URL and email, under its SerializedName key.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType

data class CreateOrganizationInvitationBody(
    @SerializedName("invitation_target_id")
    private val invitationTargetId : String,
    @SerializedName("type")
    private val type : OrganizationMemberType,
    @SerializedName("role")
    private val role : MemberRole,
    @SerializedName("accept_url")
    private val acceptUrl : String,
    @SerializedName("email")
    private val email : String
)
