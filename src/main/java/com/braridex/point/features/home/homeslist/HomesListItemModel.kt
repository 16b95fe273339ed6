/*
 * Builds what the homes list shows for one home: the home, its device list (null when unknown),
 * recent user events and availability flags. From these it derives a warning level and a row of
 * monitoring icons. warningState is fixed when the instance is built, from alarm, smoking,
 * disturbance, offline, battery, crowd and incident signals. computeWarningState is a separate
 * rule set that also weighs disabled features and unseen events, which it reads from
 * SharedPreferences by home id. buildMonitoringIcons picks icons by device capability and greys
 * them when allDevicesFlagged holds.
 */
package com.braridex.point.features.home.homeslist

import android.content.SharedPreferences
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.hasManualEventsSince
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.DisturbanceMonitoringState
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.IndoorClimateMonitoringState
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.home.homeoverview.OfflineDeviceState
import com.braridex.point.features.home.homeoverview.toOfflineDeviceState
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.allWaterLeakDevices
import com.braridex.point.managers.device.filterActiveDevices
import com.braridex.point.managers.device.filterOfflineDevices
import com.braridex.point.managers.device.filterOnlineDevices

data class HomesListItemModel(
    val home: Home,
    val devices: List<Device>?,
    val latestUserEvents: List<HomeEvent>,
    val isSmokingDetectionInPlan: Boolean,
    val isIndoorClimateMonitoringAvailable: Boolean,
    val isWaterLeakDetectionAvailable: Boolean,
    val sharedPreferences: SharedPreferences,
    val homeGroupsRepository: HomeGroupsRepository = HomeGroupsRepository.instance,
) {
    val homeName: String = home.homeName
    /**
     * Assigned once in init, so it reflects the inputs given to the constructor; a copy made with
     * different inputs recomputes it.
     */
    val warningState: HomeWarningState

    init {
        // A null device list counts as empty here, whereas computeWarningState returns Unread for
        // null.
        val deviceList = devices ?: emptyList()
        // Only roles passing isAtLeastMember get a state derived from the home's live status.
        warningState = if (home.userRole?.isAtLeastMember() == true) {
            val disturbanceMonitoring = home.disturbanceMonitoring
            val smokingDetection = home.smokingDetection
            // The branches are checked top to bottom and the first match wins, so order sets
            // priority. For example, one offline device (Some) plus a critical battery yields
            // Warning, because the offline check comes before the battery check.
            when {
                // Disturbance counts only when active is exactly true and the state is neither
                // IDLE nor SNOOZED; a null active flag counts as inactive.
                disturbanceMonitoring != null && disturbanceMonitoring.active == true &&
                    disturbanceMonitoring.state != DisturbanceMonitoringState.IDLE &&
                    disturbanceMonitoring.state != DisturbanceMonitoringState.SNOOZED ->
                    HomeWarningState.Emergency
                home.alarm?.alarmStatus == AlarmStatus.CRITICAL_EVENT -> HomeWarningState.Emergency
                smokingDetection != null && smokingDetection.available &&
                    smokingDetection.status == SmokingDetectionStatus.ALERT -> HomeWarningState.Emergency
                // Every device offline escalates to Emergency, while only some offline gives
                // Warning.
                deviceList.toOfflineDeviceState() is OfflineDeviceState.All -> HomeWarningState.Emergency
                deviceList.toOfflineDeviceState() is OfflineDeviceState.Some -> HomeWarningState.Warning
                deviceList.any { it.isBatteryCritical == true } -> HomeWarningState.Emergency
                home.occupancy?.isCrowdDetected == true -> HomeWarningState.Emergency
                !home.activeIncidents.isNullOrEmpty() -> HomeWarningState.Emergency
                deviceList.any { it.isBatteryWarning == true } -> HomeWarningState.Warning
                else -> HomeWarningState.None
            }
        } else {
            HomeWarningState.None
        }
    }

    /**
     * True when the online devices are all water-leak sensors, or when every device is offline and
     * the list is not empty. A null list is never flagged.
     */
    fun allDevicesFlagged(): Boolean {
        val deviceList = devices
        // The && binds tighter than ||, so the second clause means all devices are offline and the
        // list is non-empty.
        return deviceList != null &&
            (allWaterLeakDevices(ArrayList(filterOnlineDevices(deviceList))) ||
                filterOfflineDevices(deviceList).size == deviceList.size && deviceList.isNotEmpty())
    }

    /**
     * RESPONDER and a null role give false.
     */
    val isHomeMember: Boolean
        get() = home.userRole == MemberRole.OWNER ||
            home.userRole == MemberRole.ADMIN ||
            home.userRole == MemberRole.MEMBER

    fun hasUnseenEvents(): Boolean {
        val hasUnseenEvents = latestUserEvents.hasManualEventsSince(
            home.homeId,
            sharedPreferences
        )
        return hasUnseenEvents
    }

    fun computeWarningState(): HomeWarningState {
        // A role that is neither a home member nor passes isAtLeastMember returns None, unless it
        // is RESPONDER; a null role also returns None.
        if (!isHomeMember && home.userRole?.isAtLeastMember() != true) {
            if (home.userRole != MemberRole.RESPONDER) {
                return HomeWarningState.None
            }
        }

        // An unknown device list returns Unread before any feature check runs.
        val deviceList = devices ?: return HomeWarningState.Unread

        val isDisabled = home.disturbanceMonitoring?.active == false
        val isOccupancyDisabled = home.occupancy?.active == false
        // A missing alarm or missing status counts as off.
        val isAlarmOff = home.alarm?.alarmStatus
            ?.let { it == AlarmStatus.OFF } ?: true
        // Disturbance and occupancy count as disabled only when active is explicitly false; null
        // leaves allDisabled false.
        var allDisabled = isDisabled && isOccupancyDisabled && isAlarmOff

        home.smokingDetection?.let { smokingDetection ->
            if (smokingDetection.available) {
                // Smoking narrows allDisabled only when the feature is available; otherwise it is
                // ignored.
                allDisabled = allDisabled && smokingDetection.state == SmokingDetectionState.OFF
            }
        }

        // Indoor climate joins the check only when it is available, devices exist and at least one
        // is outdoor-water-safe; its state must then be DISABLED.
        if (isIndoorClimateMonitoringAvailable && deviceList.isNotEmpty()) {
            val hasOutdoorDevice = deviceList.any { it.isOutdoorWaterSafe }
            if (hasOutdoorDevice) {
                val isIndoorDisabled = home.indoorClimateMonitoring?.state ==
                    IndoorClimateMonitoringState.DISABLED
                allDisabled = allDisabled && isIndoorDisabled
            }
        }

        // Emergency from features needs no active safety alarms and every considered feature
        // disabled.
        val hasEmergencyAlarm = !home.hasActiveSafetyAlarms() && allDisabled

        // Roles that are not home members but pass isAtLeastMember, or are responders, only ever
        // get Unread or None; the feature checks above do not affect them.
        if (!isHomeMember && (home.userRole?.isAtLeastMember() == true ||
                home.userRole == MemberRole.RESPONDER)
        ) {
            return if (hasUnseenEvents()) HomeWarningState.Unread else HomeWarningState.None
        }

        // A loaded but empty device list is Emergency here, unlike the null case, which gave
        // Unread.
        return when {
            deviceList.isEmpty() || allDevicesFlagged() || hasEmergencyAlarm ->
                HomeWarningState.Emergency
            filterOfflineDevices(deviceList).isNotEmpty() ||
                filterActiveDevices(deviceList).isNotEmpty() ->
                HomeWarningState.Warning
            hasUnseenEvents() -> HomeWarningState.Unread
            else -> HomeWarningState.None
        }
    }

    fun buildMonitoringIcons(): ArrayList<MonitoringIconState>? {
        val deviceList = devices ?: return null
        val result = ArrayList<MonitoringIconState>()

        // Keeps the icon resource but swaps in disabled colours; because allDevicesFlagged is
        // re-evaluated per icon, the greying rule is applied to each icon added.
        fun addIcon(iconState: MonitoringIconState) {
            if (allDevicesFlagged()) {
                result.add(MonitoringIconState(iconState.iconRes, Colors.disabledContent, Colors.disabledContainer))
            } else {
                result.add(iconState)
            }
        }

        // Icons are appended in a fixed order: disturbance, occupancy, smoking, safety, indoor
        // climate, water leak, alarm.
        if (deviceList.any { it.isIndoorCapable }) {
            addIcon(home.getDisturbanceIconState(true))
        }
        if (deviceList.any { it.isWallMountable }) {
            addIcon(home.getOccupancyIconState(true))
        }
        // Smoking needs both feature availability and plan inclusion.
        if (home.smokingDetection?.available == true &&
            isSmokingDetectionInPlan
        ) {
            addIcon(home.getSmokingIconState(isSmokingDetectionInPlan, true))
        }
        if (home.hasActiveSafetyAlarms()) {
            addIcon(home.getSafetyIconState(true))
        }

        if (isIndoorClimateMonitoringAvailable && deviceList.any { it.isOutdoorWaterSafe }) {
            addIcon(home.getIndoorClimateIconState())
        }

        // Only WATER_LEAK devices count as water-leak devices here.
        val hasWaterLeakDevice = deviceList.any { device ->
            when (device.deviceType) {
                DeviceType.WATER_LEAK -> true
                else -> false
            }
        }
        // The water-leak icon needs a WATER_LEAK device and the availability flag.
        if (hasWaterLeakDevice && isWaterLeakDetectionAvailable) {
            addIcon(home.getWaterLeakIconState())
        }

        if (deviceList.any { it.isOutdoorCapable }) {
            addIcon(home.getAlarmIconState())
        }

        // An empty list means no capability matched; null is returned only when devices is null.
        return result
    }
}
