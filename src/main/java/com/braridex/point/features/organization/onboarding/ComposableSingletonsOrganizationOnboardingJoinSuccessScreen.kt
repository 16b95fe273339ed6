/*
 * Shares one composable lambda with an empty body, which fills a required slot with nothing.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val joinSuccessEmptyContent = composableLambdaInstance(
    -558357185,
    false,
    @Composable { },
)
