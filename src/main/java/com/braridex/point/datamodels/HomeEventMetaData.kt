/*
 * Gson model of an event's metadata, where both the incident id and the event-specific data block
 * may be null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class HomeEventMetaData(
    @SerializedName("incident_id")
    val incidentId: String?,
    @SerializedName("event_specific_data")
    val eventSpecificData: EventSpecificData?
)
