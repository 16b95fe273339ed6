/*
 * Models one device as read from JSON through Gson's SerializedName keys, and derives its
 * behaviour from those fields. The hardware version picks a DeviceType in the companion's
 * fromHardwareVersion, and each capability flag, outdoor rule and mount icon branches on that
 * type. Battery, charge and offline state are turned into plain Boolean helpers for callers.
 * Identifiable and Sortable expose the device id and description to generic list code. equals,
 * hashCode and toString cover the same 35 stored fields, so a new field must be added to all
 * three.
 */
package com.braridex.point.managers.device

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.WaterLeakDetection
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable
import java.util.Date

/**
 * Of the constructor parameters, only the twelve listed are assigned to fields; every other field
 * starts at its declared initializer. Parameters are not properties themselves, so each value is
 * reachable only through the field of the same name.
 */
@StabilityInferred(parameters = 0)
class Device(
    hardwareVersion: Int,
    offline: Boolean?,
    lastHeardFromAt: Date?,
    firmware: DeviceFirmware?,
    description: String?,
    battery: DeviceBattery?,
    chargeStatus: DeviceChargeStatus?,
    networkInterface: DeviceNetworkInterface?,
    wlan: DeviceWlan?,
    cellular: DeviceCellular?,
    mountStatus: MountStatus?,
    latestSensorValues: DeviceLatestSensorValues?
) : Identifiable, Sortable {
    @SerializedName("device_id")
    val deviceId: String = "..."

    @SerializedName("device_mac")
    val deviceMac: String? = null

    @SerializedName("owner")
    val owner: String? = "..."

    @SerializedName("home")
    val home: String? = null

    /**
     * Only hardwareVersion is non-nullable; deviceType, every capability flag and the mount icon
     * all depend on it.
     */
    @SerializedName("hardware_version")
    val hardwareVersion: Int = hardwareVersion

    @SerializedName("offline")
    val offline: Boolean? = offline

    @SerializedName("last_heard_from_at")
    val lastHeardFromAt: Date? = lastHeardFromAt

    @SerializedName("next_heartbeat_at")
    val nextHeartbeatAt: Date? = null

    @SerializedName("first_seen_at")
    val firstSeenAt: Date? = null

    @SerializedName("firmware")
    val firmware: DeviceFirmware? = firmware

    @SerializedName("description")
    val description: String? = description

    @SerializedName("end_of_life_at")
    val endOfLifeAt: Date? = null

    /**
     * The JSON key differs from the Kotlin name, so renaming the property is harmless, but
     * changing the annotation string changes what is read and written.
     */
    @SerializedName("eureka_self_test")
    val selfTest: DeviceSelfTest? = null

    @SerializedName("nightlight_mode")
    val nightlightMode: DeviceNightLightMode? = null

    @SerializedName("nightlight_start_at")
    val nightlightStartAt: String? = null

    @SerializedName("nightlight_end_at")
    val nightlightEndAt: String? = null

    @SerializedName("report_interval")
    val reportRate: DeviceReportInterval? = null

    @SerializedName("configuration")
    val configuration: DeviceConfiguration? = null

    @SerializedName("battery")
    val battery: DeviceBattery? = battery

    @SerializedName("charge_status")
    val chargeStatus: DeviceChargeStatus? = chargeStatus

    @SerializedName("network_interface")
    val networkInterface: DeviceNetworkInterface? = networkInterface

    @SerializedName("wlan")
    val wlan: DeviceWlan? = wlan

    @SerializedName("cellular")
    val cellular: DeviceCellular? = cellular

    /**
     * The key keeps its own spelling, which differs from the property name; Gson matches the
     * annotation string, not the Kotlin name.
     */
    @SerializedName("mould_risk_level")
    val moldRiskLevel: MoldRiskLevel? = null

    @SerializedName("mount_status")
    val mountStatus: MountStatus? = mountStatus

    @SerializedName("listening_mode")
    val listeningMode: DeviceListeningMode? = null

    @SerializedName("alarm_recognition")
    val alarmRecognition: DeviceAlarmRecognition? = null

    @SerializedName("latest_sensor_values")
    val latestSensorValues: DeviceLatestSensorValues? = latestSensorValues

    @SerializedName("outdoor_support")
    val outdoorSupport: Boolean? = true

    /**
     * This initializer reads outdoorSupport, which works only because that field is declared, and
     * so initialized, just above. Moving this line above it would make it read the field before it
     * is set.
     */
    @SerializedName("placed_outdoors")
    val placedOutdoors: Boolean? = outdoorSupport

    @SerializedName("smoking_detection")
    val deviceSmokingDetection: DeviceSmokingDetection? = null

    @SerializedName("fire_alarm")
    val fireAlarm: DeviceFireAlarm? = null

    @SerializedName("carbon_monoxide_alarm")
    val carbonMonoxideAlarm: DeviceCarbonMonoxideAlarm? = null

    @SerializedName("ongoing_indoor_climate_alerts")
    val ongoingIndoorClimateAlerts: List<DeviceIndoorClimateAlert>? = null

    @SerializedName("water_leak_detection")
    val waterLeakDetection: WaterLeakDetection? = null

    /**
     * Recomputed on every read from hardwareVersion, and never stored or serialized. Each flag
     * below calls it again.
     */
    val deviceType: DeviceType
        get() = fromHardwareVersion(hardwareVersion)

    /**
     * For POINT2 and POINT2_BEATA this is always true, and for POINT1, EUREKA and WATER_LEAK
     * always false. AMARILLO is true only when placedOutdoors is exactly false; both true and null
     * give false. The when is exhaustive over DeviceType, so adding an enum value forces a new
     * branch here.
     */
    val isOutdoorCapable: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    val isOutdoorMountable: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    val isOutdoorWaterSafe: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    val isOutdoorPowered: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    /**
     * Unlike the outdoor flags, AMARILLO is true here whatever placedOutdoors holds.
     */
    val isIndoorCapable: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> true
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    /**
     * Follows the same type table as the outdoor flags, including the AMARILLO check that
     * placedOutdoors is exactly false.
     */
    val isWallMountable: Boolean
        get() {
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    val isOutdoorReady:Boolean
        get(){
            return when (deviceType) {
                DeviceType.POINT1 -> false
                DeviceType.POINT2 -> true
                DeviceType.POINT2_BEATA -> true
                DeviceType.AMARILLO -> placedOutdoors == false
                DeviceType.EUREKA -> false
                DeviceType.WATER_LEAK -> false
            }
        }

    /**
     * True only for CONNECTED_CHARGING. A device that is connected and already charged reports
     * false here but true in isConnectedToCharger.
     */
    val isCharging: Boolean
        get() = chargeStatus == DeviceChargeStatus.CONNECTED_CHARGING

    val isConnectedToCharger: Boolean
        get() = chargeStatus == DeviceChargeStatus.CONNECTED_CHARGED || chargeStatus == DeviceChargeStatus.CONNECTED_CHARGING

    /**
     * A missing offline value counts as online. Note that getMountStatusIconRes reads the raw
     * field and gets the same result by testing for true.
     */
    val isOffline: Boolean
        get() = offline ?: false

    /**
     * Sorting uses the description; a missing one sorts first.
     */
    override val sortKey: String
        get() = description.orEmpty()

    /**
     * Provides the Identifiable id, so lookups by id match on deviceId.
     */
    override val id: String
        get() = deviceId

    /**
     * Declared nullable but always yields true or false, because == never returns null. A null
     * battery gives null == EMERGENCY, which is false, so a device without battery data is not
     * critical.
     */
    val isBatteryCritical: Boolean?
        get() = this.battery?.getBatteryStatus() == DeviceBatteryStatus.EMERGENCY ||
                this.battery?.getBatteryStatus() == DeviceBatteryStatus.EMPTY

    /**
     * With no battery object this is false, as the comparison is null == WARNING.
     */
    val isBatteryWarning: Boolean?
        get() = this.battery?.getBatteryStatus() == DeviceBatteryStatus.WARNING

    /**
     * A null battery makes the left side null, and null != GOOD is true. So a device with no
     * battery data counts as not good, while it is neither critical nor warning.
     */
    val isBatteryNotGood: Boolean?
        get() = this.battery?.getBatteryStatus() != DeviceBatteryStatus.GOOD

    // Returns the drawable resource id of the mount status icon
    fun getMountStatusIconRes(): Int {
        // Picks one of two icon sets by device family and then one icon by mount status. An
        // offline device gets a separate icon only when it is mounted and offline is exactly true.
        // A null mountStatus, or any status other than MOUNTED and UNMOUNTED, falls to the else
        // icon.
        return when (deviceType) {
            DeviceType.POINT1,
            DeviceType.POINT2,
            DeviceType.POINT2_BEATA -> when (mountStatus) {
                // offline == true is false for null, so a device with unknown connectivity shows
                // the online mounted icon.
                MountStatus.MOUNTED -> if (offline == true) 2131166097 else 2131166096
                MountStatus.UNMOUNTED -> 2131166099
                else -> 2131166098
            }

            DeviceType.AMARILLO,
            DeviceType.EUREKA,
            DeviceType.WATER_LEAK -> when (mountStatus) {
                // This set mirrors the first one, with the same offline rule and the same fallback
                // for a null or other status.
                MountStatus.MOUNTED -> if (offline == true) 2131166101 else 2131166100
                MountStatus.UNMOUNTED -> 2131166103
                else -> 2131166102
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use Device.fromHardwareVersion directly, without going
         * through the Companion instance.
         */
        @JvmStatic
        fun fromHardwareVersion(integer: Int?): DeviceType {
            // The null branch is reachable only from outside callers, since deviceType always
            // passes a non-null Int.
            return if (integer != null) {
                when {
                    // Conditions are tested in order, and anything below 100 is POINT1, negative
                    // numbers included. For example, 120 fails the first test and matches
                    // 100..149, giving POINT2.
                    integer < 100 -> DeviceType.POINT1
                    integer in 100..149 -> DeviceType.POINT2
                    integer in 150..199 -> DeviceType.POINT2_BEATA
                    integer in 200..249 -> DeviceType.AMARILLO
                    integer in 300..399 -> DeviceType.EUREKA
                    // Gaps between the ranges fall through to AMARILLO. 250 and 299 both become
                    // AMARILLO, and so do 400 and 10200.
                    integer in 10100..10199 -> DeviceType.WATER_LEAK
                    else -> DeviceType.AMARILLO
                }
            } else {
                // A missing version is treated as POINT2.
                DeviceType.POINT2
            }
        }
    }

    /**
     * Structural equality over all 35 stored fields, checked in declaration order and returning
     * false at the first difference. Nested types are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check also smart-casts other to Device, so the comparisons below can read its
        // fields.
        if (other !is Device) return false

        // deviceId is compared like any other field, so two objects with the same id but different
        // state are not equal.
        if (deviceId != other.deviceId) return false
        if (deviceMac != other.deviceMac) return false
        if (owner != other.owner) return false
        if (home != other.home) return false
        if (hardwareVersion != other.hardwareVersion) return false
        if (offline != other.offline) return false
        if (lastHeardFromAt != other.lastHeardFromAt) return false
        if (nextHeartbeatAt != other.nextHeartbeatAt) return false
        if (firstSeenAt != other.firstSeenAt) return false
        if (firmware != other.firmware) return false
        if (description != other.description) return false
        if (endOfLifeAt != other.endOfLifeAt) return false
        if (selfTest != other.selfTest) return false
        if (nightlightMode != other.nightlightMode) return false
        if (nightlightStartAt != other.nightlightStartAt) return false
        if (nightlightEndAt != other.nightlightEndAt) return false
        if (reportRate != other.reportRate) return false
        if (configuration != other.configuration) return false
        if (battery != other.battery) return false
        if (chargeStatus != other.chargeStatus) return false
        if (networkInterface != other.networkInterface) return false
        if (wlan != other.wlan) return false
        if (cellular != other.cellular) return false
        if (moldRiskLevel != other.moldRiskLevel) return false
        if (mountStatus != other.mountStatus) return false
        if (listeningMode != other.listeningMode) return false
        if (alarmRecognition != other.alarmRecognition) return false
        if (latestSensorValues != other.latestSensorValues) return false
        if (outdoorSupport != other.outdoorSupport) return false
        if (placedOutdoors != other.placedOutdoors) return false
        if (deviceSmokingDetection != other.deviceSmokingDetection) return false
        if (fireAlarm != other.fireAlarm) return false
        if (carbonMonoxideAlarm != other.carbonMonoxideAlarm) return false
        if (ongoingIndoorClimateAlerts != other.ongoingIndoorClimateAlerts) return false
        if (waterLeakDetection != other.waterLeakDetection) return false

        return true
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier. Equal devices therefore hash
     * alike, and a null field adds 0. As a worked step, if result were 1 before the hardware line,
     * version 120 would give 31 * 1 + 120 = 151.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (deviceMac?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (home?.hashCode() ?: 0)
        // hardwareVersion is a non-null Int, so it is added directly without calling hashCode.
        result = 31 * result + hardwareVersion
        result = 31 * result + (offline?.hashCode() ?: 0)
        result = 31 * result + (lastHeardFromAt?.hashCode() ?: 0)
        result = 31 * result + (nextHeartbeatAt?.hashCode() ?: 0)
        result = 31 * result + (firstSeenAt?.hashCode() ?: 0)
        result = 31 * result + (firmware?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (endOfLifeAt?.hashCode() ?: 0)
        result = 31 * result + (selfTest?.hashCode() ?: 0)
        result = 31 * result + (nightlightMode?.hashCode() ?: 0)
        result = 31 * result + (nightlightStartAt?.hashCode() ?: 0)
        result = 31 * result + (nightlightEndAt?.hashCode() ?: 0)
        result = 31 * result + (reportRate?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        result = 31 * result + (battery?.hashCode() ?: 0)
        result = 31 * result + (chargeStatus?.hashCode() ?: 0)
        result = 31 * result + (networkInterface?.hashCode() ?: 0)
        result = 31 * result + (wlan?.hashCode() ?: 0)
        result = 31 * result + (cellular?.hashCode() ?: 0)
        result = 31 * result + (moldRiskLevel?.hashCode() ?: 0)
        result = 31 * result + (mountStatus?.hashCode() ?: 0)
        result = 31 * result + (listeningMode?.hashCode() ?: 0)
        result = 31 * result + (alarmRecognition?.hashCode() ?: 0)
        result = 31 * result + (latestSensorValues?.hashCode() ?: 0)
        result = 31 * result + (outdoorSupport?.hashCode() ?: 0)
        result = 31 * result + (placedOutdoors?.hashCode() ?: 0)
        result = 31 * result + (deviceSmokingDetection?.hashCode() ?: 0)
        result = 31 * result + (fireAlarm?.hashCode() ?: 0)
        result = 31 * result + (carbonMonoxideAlarm?.hashCode() ?: 0)
        result = 31 * result + (ongoingIndoorClimateAlerts?.hashCode() ?: 0)
        result = 31 * result + (waterLeakDetection?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every stored field, nested objects through their own toString. Derived values such as
     * deviceType and the capability flags are not included.
     */
    override fun toString(): String {
        return "Device(" +
                "deviceId=$deviceId, " +
                "deviceMac=$deviceMac, " +
                "owner=$owner, " +
                "home=$home, " +
                "hardwareVersion=$hardwareVersion, " +
                "offline=$offline, " +
                "lastHeardFromAt=$lastHeardFromAt, " +
                "nextHeartbeatAt=$nextHeartbeatAt, " +
                "firstSeenAt=$firstSeenAt, " +
                "firmware=$firmware, " +
                "description=$description, " +
                "endOfLifeAt=$endOfLifeAt, " +
                "selfTest=$selfTest, " +
                "nightlightMode=$nightlightMode, " +
                "nightlightStartAt=$nightlightStartAt, " +
                "nightlightEndAt=$nightlightEndAt, " +
                "reportRate=$reportRate, " +
                "configuration=$configuration, " +
                "battery=$battery, " +
                "chargeStatus=$chargeStatus, " +
                "networkInterface=$networkInterface, " +
                "wlan=$wlan, " +
                "cellular=$cellular, " +
                "moldRiskLevel=$moldRiskLevel, " +
                "mountStatus=$mountStatus, " +
                "listeningMode=$listeningMode, " +
                "alarmRecognition=$alarmRecognition, " +
                "latestSensorValues=$latestSensorValues, " +
                "outdoorSupport=$outdoorSupport, " +
                "placedOutdoors=$placedOutdoors, " +
                "deviceSmokingDetection=$deviceSmokingDetection, " +
                "fireAlarm=$fireAlarm, " +
                "carbonMonoxideAlarm=$carbonMonoxideAlarm, " +
                "ongoingIndoorClimateAlerts=$ongoingIndoorClimateAlerts, " +
                "waterLeakDetection=$waterLeakDetection)"
    }
}
