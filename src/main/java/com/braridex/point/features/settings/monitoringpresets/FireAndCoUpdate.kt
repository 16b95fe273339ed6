/*
 * Sends a noise-preset update whose body carries only the fire and CO automated-test flag, and
 * returns whatever the screen's updateNoisePreset returns.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateFireAndCOAlarmConfigurationBody
import com.braridex.point.datamodels.UpdateNoisePresetBody

internal suspend fun PresetsNoiseDetailsScreen.updateFireAndCo(isEnabled: Boolean) = updateNoisePreset(
    body = UpdateNoisePresetBody(
        fireAndCOAlarmConfiguration = UpdateFireAndCOAlarmConfigurationBody(
            isAutomatedTestsEnabled = isEnabled
        )
    )
)
