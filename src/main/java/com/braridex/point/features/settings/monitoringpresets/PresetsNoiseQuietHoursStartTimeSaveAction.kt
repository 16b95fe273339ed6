/*
 * Formats the picked date as 24-hour "HH:mm" in the US locale, so 7:05 AM becomes "07:05", and
 * sends it as the first setQuietHours argument; a null date sends no request.
 */
package com.braridex.point.features.settings.monitoringpresets

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PresetsNoiseQuietHoursStartTimeSaveAction(
    val date: Date?,
    val screen: PresetsNoiseQuietHoursScreen,
) {

    suspend operator fun invoke() {
        val timeString: String? = date?.let {
            SimpleDateFormat("HH:mm", Locale.US).format(date)
        }
        timeString?.let {
            val quietHoursPreset =
                NoisePresetBuilder().apply { setQuietHours(it, null, null) }.build()
            screen.updateNoisePreset(
                quietHoursPreset
            )
        }
    }
}
