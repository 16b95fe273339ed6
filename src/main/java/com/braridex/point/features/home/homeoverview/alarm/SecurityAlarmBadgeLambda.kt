/*
 * Supplies a composable, taking no input, that shows a highlighted title badge with the
 * reactivating text.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TitleHighlightBadge

internal val SecurityAlarmBadgeLambda: @Composable () -> Unit = {
    TitleHighlightBadge(stringResource(R.string.reactivating))
}
