/*
 * Formats the picked date as 24-hour "HH:mm" with the US locale, so 10:30 PM becomes "22:30", and
 * sends it as the second setQuietHours argument; a null date sends nothing.
 */
package com.braridex.point.features.settings.monitoringpresets

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PresetsNoiseQuietHoursEndTimeSaveAction(
    val date: Date?,
    val screen: PresetsNoiseQuietHoursScreen,
) {

    suspend operator fun invoke() {
        val timeString: String? = date?.let {
            SimpleDateFormat("HH:mm", Locale.US).format(date)
        }
        timeString?.let {
            val quietHoursPreset =
                NoisePresetBuilder().apply { setQuietHours(null, it, null) }.build()
            screen.updateNoisePreset(
                quietHoursPreset
            )
        }
    }
}
