/*
 * Gson-mapped operation carrying only a type string, which hasExternalLink compares against
 * external_link.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class IntegrationOperation(
    @SerializedName("type") var type: String,
)
