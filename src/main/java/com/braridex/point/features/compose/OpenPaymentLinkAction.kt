/*
 * Opens a billing-related web page, choosing the address by an integer mode. Modes 0 and 1 open
 * the environment's billing address, and any other mode opens a fixed change-plan page with a
 * discount code.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.platform.UriHandler

import com.braridex.point.managers.BackendEnvironmentConfigurationManager

/**
 * Implements a no-argument function type, so it can be passed directly as a click handler.
 */
class OpenPaymentLinkAction(val uriHandler: UriHandler, val mode: Int)  : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> uriHandler.openUri(BackendEnvironmentConfigurationManager.buildBillingUri().toString())
            1 -> uriHandler.openUri(BackendEnvironmentConfigurationManager.buildBillingUri().toString())
            // UPGRADE
            else -> uriHandler.openUri("https://web.app.example/change-plan?discount_code=UPGRADE2024")
        }
    }
}
