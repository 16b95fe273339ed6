/*
 * Gson model of one home event, carrying its type, time, home and event ids, display text and
 * metadata. Its derived properties read into that metadata and are computed on each access rather
 * than stored.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class HomeEvent(
    @SerializedName("event_type")
    val eventType: String,
    @SerializedName("event_time")
    val eventTime: Date,
    @SerializedName("home_id")
    val homeId: String,
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("user_representation")
    val userRepresentation: HomeEventUserRepresentation,
    @SerializedName("metadata")
    val metadata: HomeEventMetaData
) {
    /**
     * Null when the metadata has no event_specific_data block or that block has no content.
     */
    val eventSpecificValue: String?
        get() = metadata.eventSpecificData?.content

    /**
     * Same null rule as eventSpecificValue, reading the result field instead.
     */
    val eventSpecificDetail: String?
        get() = metadata.eventSpecificData?.result

    /**
     * True only when event_type equals EventType.SMOKING_DETECTED.value exactly, so any other
     * string, including a different casing, gives false.
     */
    val isSmokingDetected: Boolean
        get() = eventType == EventType.SMOKING_DETECTED.value
}
