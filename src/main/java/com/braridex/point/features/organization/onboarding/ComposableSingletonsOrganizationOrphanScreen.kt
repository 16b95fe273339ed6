/*
 * Shares two capture-free composable lambdas: an empty one, and a RowScope one that shows the
 * empty-invitations string.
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

/**
 * Draws no UI and leaves a required slot blank.
 */
internal val orphanEmptyContent = composableLambdaInstance(
    -1161434385,
    false,
) @Composable { }

// Content of a dropdown menu item
internal val orphanEmptyMenuItem = composableLambdaInstance(
    672771955,
    false,
    @Composable
    fun RowScope.() {
        // Matches the pending-invitations menu item in string, color and style, so both show the
        // same empty row.
        Text(
            text = stringResource(id = R.string.pending_invitations_empty_list),
            color = Colors.checkboxBorder,
            style = TextStyles.bodyLarge,
        )
    },
)
