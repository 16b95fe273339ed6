/*
 * Builds the icon, colour and text shown for one device reading on the indoor climate card.
 * getIndoorClimateValue turns a sensor reading into a value whose colour switches to the alert
 * colour while any indoor climate alert is ongoing. getMoldRiskValue maps the device's mold risk
 * level to its drawable and localized name, and falls back to an unknown icon and a dash when
 * there is no level.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.formatSensorValue
import com.braridex.point.utils.SensorType

/**
 * One value of a device on the indoor climate card: its icon, colour and text.
 */
data class IndoorClimateValue(
    @DrawableRes val icon: Int,
    val color: Color,
    val formattedValue: String,
)

/**
 * The device's latest [sensorType] value; shown in the alert colour while the device has an
 * ongoing indoor climate alert.
 */
fun getIndoorClimateValue(device: Device, sensorType: SensorType): IndoorClimateValue =
    IndoorClimateValue(
        icon = sensorType.image,
        color = if (device.ongoingIndoorClimateAlerts.isNullOrEmpty()) Colors.textPrimary else Colors.alertForeground,
        formattedValue = device.formatSensorValue(sensorType),
    )

/**
 * The device's mold risk level by name; "-" when the device reports none.
 */
fun getMoldRiskValue(device: Device, resources: Resources): IndoorClimateValue {
    /**
     * Read once, so the icon and the text always come from the same level.
     */
    val level = device.moldRiskLevel
    return IndoorClimateValue(
        icon = level?.drawableRes ?: R.drawable.ic_mold_risk_unknown,
        color = Colors.textPrimary,
        formattedValue = level?.let { resources.getString(it.nameRes) } ?: "-",
    )
}
