package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge

/** Highlighted header badge of the disturbance monitoring card. */
internal val disturbanceMonitoringHighlightBadge: @Composable () -> Unit = {
    TitleHighlightBadge(stringResource(R.string.disturbance_monitoring_highlight_badge))
}

/** Plain header badge of the disturbance monitoring card. */
internal val disturbanceMonitoringBadge: @Composable () -> Unit = {
    TitleBadge(stringResource(R.string.disturbance_monitoring_badge))
}
