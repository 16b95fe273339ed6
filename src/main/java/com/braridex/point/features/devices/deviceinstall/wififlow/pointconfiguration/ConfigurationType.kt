/*
 * Describes an install flow as one of two variants that share organization, user and home ids, and
 * carries it through an Intent by hand-written parceling. writeToParcel writes the three ids, then
 * an int marker: 1 followed by the device id and MAC for UpdateNetwork, or 0 for Enroll. CREATOR
 * reads the same fields in the same order and picks the variant from the marker, so both sides
 * must change together.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import android.os.Parcel
import android.os.Parcelable

/**
 * What an install flow does: enroll a new sensor in a home, or give an installed sensor a new
 * network. Passed to InstallActivity as the "CONFIGURATION_TYPE" extra.
 */
sealed class ConfigurationType(
    val organizationId: String,
    val userId: String,
    val homeId: String,
) : Parcelable {

    class Enroll(organizationId: String, userId: String, homeId: String) :
        ConfigurationType(organizationId, userId, homeId)

    class UpdateNetwork(
        organizationId: String,
        userId: String,
        homeId: String,
        val deviceId: String,
        val deviceMac: String?,
    ) : ConfigurationType(organizationId, userId, homeId)

    /** Value of the "type" analytics property. */
    val analyticsName: String
        get() = when (this) {
            is Enroll -> "enroll"
            is UpdateNetwork -> "update_network"
        }

    /**
     * String templates and logs of either variant show "enroll" or "update_network", not the ids.
     */
    override fun toString(): String = analyticsName

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(userId)
        dest.writeString(homeId)
        if (this is UpdateNetwork) {
            dest.writeInt(1)
            dest.writeString(deviceId)
            dest.writeString(deviceMac)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationType> {
            override fun createFromParcel(source: Parcel): ConfigurationType {
                val organizationId = source.readString().orEmpty()
                val userId = source.readString().orEmpty()
                val homeId = source.readString().orEmpty()
                // Any marker other than 1 yields Enroll; a null id read back becomes an empty
                // string, while a null deviceMac stays null.
                return if (source.readInt() == 1) {
                    UpdateNetwork(organizationId, userId, homeId, source.readString().orEmpty(), source.readString())
                } else {
                    Enroll(organizationId, userId, homeId)
                }
            }

            override fun newArray(size: Int): Array<ConfigurationType?> = arrayOfNulls(size)
        }
    }
}
