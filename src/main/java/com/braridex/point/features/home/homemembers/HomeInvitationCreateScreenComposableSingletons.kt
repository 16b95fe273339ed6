/*
 * Keeps one top bar lambda for the invitation create screen, which draws AppBarImageIcon with its
 * default arguments.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

internal object HomeInvitationCreateScreenComposableSingletons {

    val topBarContent: @Composable () -> Unit = {
        AppBarImageIcon()
    }
}
