/*
 * Shares one composable lambda with a RowScope receiver, so it fits a Row content slot, and it
 * shows the empty-invitations string in the checkbox border color with bodyLarge style.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

// Content of a dropdown menu item
internal val pendingInvitationsEmptyMenuItem = composableLambdaInstance(
    -289867011,
    false,
    @Composable
    fun RowScope.() {
        // The string is resolved from resources each time this runs, not stored in the shared
        // instance.
        Text(
            text = stringResource(id = R.string.pending_invitations_empty_list),
            color = Colors.checkboxBorder,
            style = TextStyles.bodyLarge,
        )
    },
)
