/*
 * Holds smoking-detection data read by Gson from the named JSON keys, plus a flag derived from the
 * calibration timestamp.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SmokingDetection(

    @SerializedName("available")
    val available: Boolean,

    @SerializedName("state")
    val state: SmokingDetectionState,

    @SerializedName("status")
    val status: SmokingDetectionStatus?,

    @SerializedName("updated_at")
    val updatedAt: Date?,

    @SerializedName("calibration_done_at")
    val calibrationDoneAt: Date?

) {

    /**
     * True only while calibrationDoneAt lies in the future; a null timestamp gives false.
     */
    val isCalibrating: Boolean
        get() = calibrationDoneAt?.let {
            Date().compareTo(it) < 0
        } ?: false
}
