/*
 * How an integration is linked to a home, read from JSON: linked, unlinked, broken, or unknown.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

enum class IntegrationHomeLinkStatus {
    @SerializedName("linked")
    LINKED,
    @SerializedName("unlinked")
    UNLINKED,
    @SerializedName("broken")
    BROKEN,
    @SerializedName("unknown")
    UNKNOWN
}
