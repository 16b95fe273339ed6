/*
 * Navigation destination for guest SMS on one noise warning level. Content builds a Screen titled
 * with the guest SMS label, fills its dialog slot with GuestSmsDialogSlot and its body with
 * GuestSmsSectionSlot, and hands both this screen. A private suspending helper runs a supplied
 * setter and logs any failure together with the level.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.ProfileDialog
import timber.log.Timber

class NoiseMonitoringGuestSmsScreen(
    private val level: NoiseMonitoringWarningLevel,
) : Destination {

    fun isGuestSmsEnabled(): Boolean? = throw NullPointerException()

    @Composable
    override fun Content() {
        Screen(
            title = stringResource(R.string.noise_monitoring_guest_connect_sms_label),
            analyticsScreenName = "Noise Monitoring Guest Sms",
            dialogs = { GuestSmsDialogSlot(this@NoiseMonitoringGuestSmsScreen)() },
        ) {
            GuestSmsSectionSlot(this@NoiseMonitoringGuestSmsScreen)()
        }
    }

    fun getTitle(): String = throw NullPointerException()

    private suspend fun onToggleGuestSms(
        enabled: Boolean,
        setGuestSmsEnabled: suspend (Boolean) -> Unit,
    ) {
        // Catching Throwable means any failure from the setter stops here and is logged with the
        // level instead of reaching the caller.
        try {
            setGuestSmsEnabled(enabled)
        } catch (e: Throwable) {
            Timber.e("Failed to toggle guest sms for level $level: $e")
            ProfileDialog.FailedToUpdate("Sms guest", e)
        }
    }
}
