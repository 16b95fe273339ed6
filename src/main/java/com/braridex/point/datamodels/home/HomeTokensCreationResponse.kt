/*
 * Count of tokens the API reports under number_of_tokens after creation.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class HomeTokensCreationResponse(
    @SerializedName("number_of_tokens")
    val numberOfTokens: Int
)
