/*
 * A single typed contact entry with two non-null strings, found under a provider's contact_details
 * key.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class GuardAssistProviderContactDetails (
    @SerializedName("type")
    var type : String,
    @SerializedName("value")
    var value : String
)
