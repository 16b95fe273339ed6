/*
 * A diagnostic record that Gson maps to JSON under the snake_case names. Module, message and
 * datetime are fixed at construction. The device MAC and the firmware and hardware versions are
 * filled in later through setters. Equality, hashing and toString all cover the same six fields.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

import com.google.gson.annotations.SerializedName

import java.util.Date

class PointDiagnostic(
    @SerializedName("module")
    private val module: String,

    @SerializedName("msg")
    private val message: String,

    @SerializedName("datetime")
    private val datetime: Date,
) {
    /**
     * These three fields start as null and are filled by the setters after construction; a
     * default-configured Gson leaves null fields out of the JSON.
     */
    @SerializedName("device_mac")
    private var deviceMac: String? = null
    @SerializedName("device_fw_version")
    private var deviceFirmwareVersion: Int? = null
    @SerializedName("device_hw_version")
    private var deviceHwRevision: Int? = null

    fun setDeviceFirmwareVersion(deviceFirmwareVersion: Int?) {
        this.deviceFirmwareVersion = deviceFirmwareVersion
    }

    fun setDeviceHwRevision(deviceHwRevision: Int?) {
        this.deviceHwRevision = deviceHwRevision
    }

    fun setDeviceMac(deviceMac: String?) {
        this.deviceMac = deviceMac
    }

    /**
     * All six fields count, including the mutable ones, so calling a setter changes both equality
     * and hash; set them before the object is used in a hash-based set or as a map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointDiagnostic) return false

        if (module != other.module) return false
        if (message != other.message) return false
        // Date equality compares the millisecond instant.
        if (datetime != other.datetime) return false
        if (deviceMac != other.deviceMac) return false
        if (deviceFirmwareVersion != other.deviceFirmwareVersion) return false
        if (deviceHwRevision != other.deviceHwRevision) return false

        return true
    }

    /**
     * Each field is folded in with the usual multiply-by-31 scheme, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = module.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + datetime.hashCode()
        result = 31 * result + (deviceMac?.hashCode() ?: 0)
        result = 31 * result + (deviceFirmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceHwRevision?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PointDiagnostic(module=$module, message=$message, datetime=$datetime, deviceMac=$deviceMac, deviceFirmwareVersion=$deviceFirmwareVersion, deviceHwRevision=$deviceHwRevision)"
    }

}
