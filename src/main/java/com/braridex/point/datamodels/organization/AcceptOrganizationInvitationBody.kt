/*
 * Request body that Gson serializes as a JSON object holding one invitation_code.
 */
package com.braridex.point.datamodels.organization

import com.google.gson.annotations.SerializedName

data class AcceptOrganizationInvitationBody(
    @SerializedName(value = "invitation_code")
    val invitationCode: String
)
