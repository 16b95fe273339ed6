/*
 * Holds occupancy readings parsed from JSON and derives a time-stamped device count and two status
 * checks from them. The count is only exposed while a scan is processing or a crowd is detected.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.managers.device.TimeValuePair
import java.util.Date

data class Occupancy(
    @SerializedName("active")
    val active: Boolean? = null,

    @SerializedName("capacity")
    val capacity: Int? = null,

    @SerializedName("status")
    val status: OccupancyStatus? = OccupancyStatus.UKNOWN,

    @SerializedName("scanned_devices")
    val scannedDevices: Int? = null,

    @SerializedName("latest_scanned_devices")
    val latestScannedDevices: Int? = null,

    @SerializedName("latest_scanned_devices_updated_at")
    val latestScannedDevicesUpdatedAt: Date? = null,

    @SerializedName("scanned_devices_threshold")
    val scannedDevicesThreshold: Int? = null
){
    /**
     * Null unless latestScannedDevices, a PROCESSING or CROWD_DETECTED status, and an update time
     * are all present; for example, 12 devices updated at T gives (T, 12.0).
     */
    val timeValuePair: TimeValuePair?
        get() {
            if (latestScannedDevices != null) {
               if (status == OccupancyStatus.PROCESSING || status == OccupancyStatus.CROWD_DETECTED) {
                   // A count without a timestamp cannot form a pair, so this returns null here.
                   val updatedAt = latestScannedDevicesUpdatedAt ?: return null
                   return TimeValuePair(updatedAt, latestScannedDevices.toDouble())
               } else {
                   return null
               }
            } else {
                return null
            }
        }

    /**
     * This check and isCrowdDetected both return false when status is null.
     */
    val isWaitingForData: Boolean
        get() = status == OccupancyStatus.WAITING_FOR_DATA

    val isCrowdDetected: Boolean
    get() = status == OccupancyStatus.CROWD_DETECTED
}
