/*
 * Lists the places a sensor can be mounted, each with its label resource and an outdoors flag. The
 * companion keeps only the entries whose flag matches the placement the user picked.
 */
package com.braridex.point.datamodels.device

import androidx.annotation.StringRes
import com.braridex.point.R
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.utils.Identifiable
import com.google.gson.annotations.SerializedName

/** Where a sensor is mounted, sent as the device's room_type. */
enum class DeviceMountingLocation(@StringRes val stringResource: Int, val outdoors: Boolean) : Identifiable {
    @SerializedName("living_room")
    LIVING_ROOM(R.string.device_mounting_location_living_room, false),

    @SerializedName("patio")
    PATIO(R.string.device_mounting_location_patio, true);

    /**
     * The id is the constant's name, such as LIVING_ROOM, not its serialized form living_room.
     */
    override val id: String
        get() = name

    /**
     * Any location other than OUTDOORS yields the indoor entries; OUTDOORS yields only PATIO.
     */
    companion object {
        /** The mounting locations that can be picked for a sensor placed indoors or outdoors. */
        fun forLocation(location: DeviceLocation): List<DeviceMountingLocation> =
            entries.filter { it.outdoors == (location == DeviceLocation.OUTDOORS) }
    }
}
