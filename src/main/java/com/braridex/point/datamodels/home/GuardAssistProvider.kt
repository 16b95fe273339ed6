/*
 * Describes a guard-assist provider read from JSON; only name is non-null, and contact details
 * nest as a separate type-and-value object.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class GuardAssistProvider (
    @SerializedName("name")
    var name : String,
    @SerializedName("id")
    var id : String?,
    @SerializedName("type")
    var type : String?,
    @SerializedName("contact_details")
    var contactDetails : GuardAssistProviderContactDetails?,
    @SerializedName("dispatch_cancellable")
    var dispatchCancellable : Boolean?
)
