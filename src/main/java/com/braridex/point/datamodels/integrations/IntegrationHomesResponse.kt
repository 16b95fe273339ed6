package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Paging

/**
 * Represents a paginated response of homes.
 *
 * @property homes List of [IntegrationHome]
 * @property paging The response's [Paging] options.
 */
data class IntegrationHomesResponse(
    @SerializedName("homes")
    val homes: List<IntegrationHome>,
    @SerializedName("paging")
    val paging: Paging
)
