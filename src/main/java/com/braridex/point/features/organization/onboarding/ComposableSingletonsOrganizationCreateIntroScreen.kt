/*
 * Shares one capture-free composable lambda that draws AppBarImageIcon, so every caller reuses a
 * single instance.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.braridex.point.features.compose.AppBarImageIcon

internal val createIntroAppBarIcon = composableLambdaInstance(
    -1839723045,
    false,
) @Composable {
    AppBarImageIcon()
}
