/*
 * Models the states a connected integration can be in, ranging from default through missing,
 * unlinked or broken home links to a broken connection, and gives each state a pair of palette
 * colors.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.ui.graphics.Color

import com.braridex.point.features.compose.Colors

sealed class ConnectedIntegrationState {
    data object Default : ConnectedIntegrationState()

    data object NoHomes : ConnectedIntegrationState()

    data object NoLinkedHomes : ConnectedIntegrationState()

    data object HomeLinksBroken : ConnectedIntegrationState()

    /**
     * The integration connection is broken.
     *
     * @param accountEmail If available, the email linked to the integration.
     */
    data class ConnectionBroken(
        val accountEmail: String?,
    ) : ConnectedIntegrationState()

    /**
     * All three home-related states share one color pair, and a broken connection gets its own
     * pair whatever accountEmail holds.
     */
    val colors: Pair<Color, Color>
        get() = when (this) {
            is Default -> Colors.paletteW to Colors.paletteX
            is NoHomes, is NoLinkedHomes, is HomeLinksBroken ->
                Colors.paletteUpperB to Colors.paletteUpperA
            is ConnectionBroken -> Colors.paletteUpperE to Colors.paletteUpperD
        }
}
