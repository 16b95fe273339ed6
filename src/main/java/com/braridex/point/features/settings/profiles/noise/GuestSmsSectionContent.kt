/*
 * Composable body of the guest SMS settings section; invoking it resolves the guest SMS label from
 * string resources.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R

internal class GuestSmsSectionContent(
    private val screen: NoiseMonitoringGuestSmsScreen,
) {
    @Composable
    operator fun invoke() {
        stringResource(R.string.noise_monitoring_guest_connect_sms_label)
    }
}
