package com.braridex.point.features.settings.profiles.security

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import timber.log.Timber

class SecurityAlarmSettingsScreen(
    private val profileId: String,
    private val navigationStack: NavigationStack,
) : Destination {

    /**
     * Failures are only logged, so a failed toggle never reaches the caller.
     */
    suspend fun onToggledInstantlyTurnOnAlarm(enabled: Boolean) {
        try {
        } catch (e: Throwable) {
            Timber.e("Failed to toggle instantly turn on alarm: $e")
        }
    }

    @Composable
    override fun Content() {
        // Starts off and lives only in composition, so it resets when the screen leaves
        // composition.
        val instantlyTurnOnAlarm = remember { mutableStateOf(false) }
        // The resolved string is discarded; it is looked up only by numeric resource id.
        stringResource(2131886778)
        // Recreated whenever the screen instance changes.
        val onDismiss = remember(this) { { navigationStack.pop() } }
        rememberScrollState().scrollStateToState()
    }
}
