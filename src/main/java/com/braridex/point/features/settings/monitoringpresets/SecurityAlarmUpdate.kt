/*
 * Sends a noise-preset update whose body carries only the security alarm's instantlyTurnOnAlarm
 * flag, and returns whatever the screen's updateNoisePreset returns.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdateSecurityAlarmConfigurationBody

internal suspend fun PresetsNoiseDetailsScreen.updateSecurityAlarm(isEnabled: Boolean) = updateNoisePreset(
    body = UpdateNoisePresetBody(
        securityAlarmConfiguration = UpdateSecurityAlarmConfigurationBody(
            instantlyTurnOnAlarm = isEnabled
        )
    )
)
