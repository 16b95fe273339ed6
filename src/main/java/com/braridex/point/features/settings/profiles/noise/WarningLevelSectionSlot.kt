/*
 * Composable body for the warning level section: a detailed row titled with the SMS guest
 * detection text and trailed by the selected-level error text, then a divider, then a lookup of
 * the guest SMS label.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider

internal class WarningLevelSectionSlot {
    @Composable
    operator fun invoke() {
        DetailedRow(
            title = stringResource(R.string.noise_monitoring_level_detection_title_sms_guest),
            trailingText = stringResource(R.string.noise_monitoring_selected_level_error),
        )
        Divider()
        stringResource(R.string.noise_monitoring_guest_connect_sms_label)
    }
}
