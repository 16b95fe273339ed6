/*
 * Renders the security alarm part of a noise preset: a switch for instant alarm activation and a
 * dropdown for the grace period. Current values are read from screen.preset. Every change goes
 * through screen.updateNoisePreset as a body carrying only the one changed field. options pairs a
 * number of seconds with the label shown in the dropdown.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdateSecurityAlarmConfigurationBody
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.SwitchRow

internal class SecurityAlarmSectionContent(
    private val screen: PresetsNoiseDetailsScreen,
    private val options: List<Pair<Int, String>>
) {
    @Composable
    operator fun invoke() {
        // A missing securityAlarm reads as unchecked, since comparing null with true gives false.
        SwitchRow(
            title = stringResource(id = R.string.security_alarm_instantly_turn_on_alarm_title),
            isChecked = screen.preset.securityAlarm?.instantlyTurnOnAlarm == true,
            onCheckedChange = { enabled ->
                screen.updateNoisePreset(
                    UpdateNoisePresetBody(
                        securityAlarmConfiguration = UpdateSecurityAlarmConfigurationBody(instantlyTurnOnAlarm = enabled)
                    )
                )
            }
        )

        Divider()

        TextValueRowWithDropDown(
            title = stringResource(id = R.string.security_alarm_grace_period_title),
            lstItems = options.map { it.second },
            // Grace period falls back to 45 seconds when none is configured
            selection = "${screen.preset.securityAlarm?.gracePeriod ?: 45}s",
            onSelectionChange = { selected ->
                val seconds = options.firstOrNull { it.second == selected }?.first
                if (seconds != null) {
                    // The selected label is mapped back to seconds by the first option with that
                    // label, e.g. picking "30s" from (30, "30s") sends gracePeriod = 30. A label
                    // with no match sends nothing.
                    val body = UpdateNoisePresetBody(
                        securityAlarmConfiguration = UpdateSecurityAlarmConfigurationBody(gracePeriod = seconds)
                    )
                    screen.updateNoisePreset(body)
                }
            },
            shouldProcess = false
        )
    }
}
