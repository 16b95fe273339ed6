/*
 * Wraps a no-op in a class implementing the composable function type, usable wherever a composable
 * lambda is expected.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable

/**
 * Composable content that renders nothing.
 */
private class HomeMonitoringCardEmptyContent : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = Unit
}
