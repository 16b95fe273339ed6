package com.braridex.point.managers.device

import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.getActiveQuietHoursEnd
import com.braridex.point.datamodels.getActiveQuietHoursStart
import com.braridex.point.datamodels.getActiveThreshold
import com.braridex.point.datamodels.isNoiseAlertEnabled
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.daysToSeconds
import com.braridex.point.features.compose.chart.plusSeconds
import com.braridex.point.features.compose.chart.startOfDay
import com.braridex.point.features.compose.chart.chartdata.OldQuietHoursThresholdLineContent
import com.braridex.point.features.compose.chart.chartdata.QuietHoursThresholdLineContent
import com.braridex.point.features.compose.chart.chartdata.ThresholdLineContent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.utils.SensorType

import java.util.Calendar
import java.util.Date

/**
 * Builds a device with fixed readings timestamped now: temperature 45, pressure 55, humidity 65
 * and sound 15. It is always marked mounted and carries default firmware.
 */
fun createDevice(
    type: DeviceType,
    name: String = "Patio",
    offline: Boolean = false,
    lastHeardTimestamp: Date,
    networkInterface: DeviceNetworkInterface,
    wlan: DeviceWlan? = null,
    cellular: DeviceCellular? = null,
    sensorBatteryPercentage: Float?,
    chargeStatus: DeviceChargeStatus = DeviceChargeStatus.DISCONNECTED,
) = Device(
    hardwareVersion = when (type) {
        // Each device type maps to a fixed version number; the when has no else, so a new
        // DeviceType must be added here or this will not compile.
        DeviceType.POINT1 -> 99
        DeviceType.POINT2 -> 149
        DeviceType.POINT2_BEATA -> 199
        DeviceType.AMARILLO -> 249
        DeviceType.EUREKA -> 301
        DeviceType.WATER_LEAK -> 10101
    },
    offline = offline,
    lastHeardFromAt = lastHeardTimestamp,
    firmware = DeviceFirmware(),
    description = name,
    battery = DeviceBattery(sensorBatteryPercentage),
    chargeStatus = chargeStatus,
    networkInterface = networkInterface,
    wlan = wlan,
    cellular = cellular,
    mountStatus = MountStatus.MOUNTED,
    latestSensorValues = DeviceLatestSensorValues(
        temperatureValues = TimeValuePair(
            value = 45.0,
            date = Date(),
        ),
        pressureValues = TimeValuePair(
            value = 55.0,
            date = Date(),
        ),
        humidityValues = TimeValuePair(
            value = 65.0,
            date = Date(),
        ),
        soundValues = TimeValuePair(
            value = 15.0,
            date = Date(),
        ),
    ),
)

/**
 * Builds the list of threshold lines for a chart based on the device
 * configuration and sensor type.
 *
 * For sound, when disturbance monitoring is active, the main reaction is drawn
 * either as a quiet hours line (when quiet hours are enabled in the
 * configuration) or as a plain threshold line. Otherwise the main reaction is
 * drawn when push is enabled for it. The secondary reaction is drawn when push
 * is enabled for it.
 *
 * @param home the [Home] instance the device belongs to
 * @param startAt the absolute timestamp of the chart's left edge,
 * used to anchor the first segment of each line
 * @param calendar a [Calendar] instance representing the timezone
 * associated with the device from the home
 *
 * @return a list of threshold lines to add to the chart. The list
 * is empty when the device has no configuration, or when no relevant
 * reaction is configured.
 */
fun Device.buildThresholdLines(
    sensorType: SensorType,
    home: Home?,
    startAt: Date,
    calendar: Calendar,
): ArrayList<ChartContent> {
    val configuration = this.configuration
    val result = ArrayList<ChartContent>()

    // 1. Main threshold.
    val reactions = configuration?.reactions
    if (reactions != null) {
        // Only the first reaction matching the type is used; later duplicates are ignored, and a
        // matching reaction with a null value draws no main line.
        val reaction = reactions.firstOrNull { it.type == sensorType.primaryReactionType() }
        val value = reaction?.value
        if (reaction != null && value != null) {
            // Only sound charts with active disturbance monitoring skip the push check; every
            // other sensor needs push enabled on the main reaction to show a line.
            if (sensorType == SensorType.SOUND && home?.disturbanceMonitoring?.active == true) {
                val quietHours = configuration?.quietHours
                if (quietHours != null && quietHours.quietHoursEnabled == true) {
                    val quietHoursValue = reactions
                        .firstOrNull { it.type == sensorType.quietHoursReactionType() }
                        ?.value
                    // Quiet hours replace the plain line here; when no quiet hours reaction
                    // exists, its value falls back to the main value, and a missing start or end
                    // becomes "00:00".
                    result.add(
                        OldQuietHoursThresholdLineContent(
                            value,
                            quietHoursValue ?: value,
                            quietHours.quietHoursStart ?: "00:00",
                            quietHours.quietHoursEnd ?: "00:00",
                            // Anchored at the start of the day before the chart's left edge.
                            calendar.startOfDay(startAt.plusSeconds(daysToSeconds(-1.0))),
                            calendar,
                        )
                    )
                } else {
                    // Monitoring is active but quiet hours are off or missing, so one flat line at
                    // the main value is drawn from the chart's left edge.
                    result.add(
                        ThresholdLineContent(
                            threshold = sensorType.toDisplayValue(value),
                            startTime = startAt,
                        )
                    )
                }
            } else if (reaction.isPushEnabled) {
                result.add(
                    ThresholdLineContent(
                        threshold = sensorType.toDisplayValue(value),
                        startTime = startAt,
                    )
                )
            }
        }
    }

    // 2. Secondary threshold, drawn only when push is enabled for it.
    val secondaryReactions = configuration?.reactions
    // The secondary reaction is matched independently of the main one, so both lines can appear
    // together; a secondary reaction with a null value adds nothing.
    if (secondaryReactions != null) {
        val reaction = secondaryReactions.firstOrNull { it.type == sensorType.secondaryReactionType() }
        if (reaction != null && reaction.isPushEnabled) {
            reaction.value?.let { value ->
                result.add(
                    ThresholdLineContent(
                        threshold = sensorType.toDisplayValue(value),
                        startTime = startAt,
                    )
                )
            }
        }
    }

    // Holds zero to three entries per call: at most one main line and one secondary line.
    return result
}


/**
 * Build the threshold [ChartContent] list for a noise chart based on the
 * active preset's quiet hours window and the chart's start time.
 *
 * Behavior:
 *  - If noise alerts are enabled for [preset] and its quiet hours have a start
 *    and an end, returns a single [QuietHoursThresholdLineContent].
 *  - Otherwise, if the preset has an active threshold, returns a single
 *    [ThresholdLineContent] drawn at that threshold value.
 *
 * @param device the device whose threshold, quiet hours and alert state are read
 * @param preset the noise preset driving the render. When null, the
 *               helper returns an empty list.
 * @param startTime the absolute timestamp of the chart's left edge.
 * @param resolution device time resolution.
 * @param calendar device timezone.
 * @return an empty list for non-sound sensors or when nothing applies,
 *         otherwise a single threshold line.
 */
internal fun buildNoiseThresholdLines(
    device: Device,
    sensorType: SensorType,
    preset: NoisePreset?,
    startTime: Date,
    resolution: Double,
    calendar: Calendar,
): ArrayList<ChartContent> {
    val result = ArrayList<ChartContent>()
    // With a null preset, start, end and threshold are all null, so the result stays empty.
    val start = preset?.getActiveQuietHoursStart(device)
    val end = preset?.getActiveQuietHoursEnd(device)
    val threshold = preset?.getActiveThreshold(device)

    // Every sensor other than sound always gets an empty list, even when a preset and threshold
    // are present.
    if (sensorType == SensorType.SOUND) {
        // Quiet hours need both a start and an end; if either is null, this falls through to the
        // plain threshold line when a threshold exists.
        if (preset != null && preset.isNoiseAlertEnabled(device) && start != null && end != null) {
            result += QuietHoursThresholdLineContent(
                threshold = preset.getActiveThreshold(device),
                startTime = startTime,
                resolution = resolution,
                calendar = calendar,
                false,
            )
        } else if (threshold != null) {
            // The threshold is converted to a display value here, while the quiet hours branch
            // passes the raw threshold object.
            result += ThresholdLineContent(
                threshold = sensorType.toDisplayValue(threshold.threshold.toDouble()),
                startTime = startTime
            )
        }
    }

    return result
}
