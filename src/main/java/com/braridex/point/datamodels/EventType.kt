/*
 * value equals the @SerializedName string, so the two must always be changed together.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/** Event types the app looks for; [value] is the event_type string the API sends and accepts. */
enum class EventType(val value: String) {
    @SerializedName("smoking_detected")
    SMOKING_DETECTED("smoking_detected")
}
