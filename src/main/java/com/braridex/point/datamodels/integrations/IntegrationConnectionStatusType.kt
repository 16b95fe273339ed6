/*
 * Integration connection problems read from JSON: broken, or an update available.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

enum class IntegrationConnectionStatusType {
    @SerializedName("broken")
    BROKEN,
    @SerializedName("update_available")
    UPDATE_AVAILABLE
}
