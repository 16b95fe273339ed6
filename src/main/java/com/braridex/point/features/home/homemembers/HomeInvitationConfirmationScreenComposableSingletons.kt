package com.braridex.point.features.home.homemembers

import androidx.compose.runtime.Composable

/**
 * Holds the lambdas this screen passes to Screen, created once so recomposition reuses the same
 * instances.
 */
internal object HomeInvitationConfirmationScreenComposableSingletons {

    // The confirmation screen shows nothing in this top bar slot.
    val topBarContent: @Composable () -> Unit = {
    }
}
