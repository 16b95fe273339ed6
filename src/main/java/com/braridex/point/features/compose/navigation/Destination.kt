/*
 * A screen the navigation code renders by calling its composable Content.
 */
package com.braridex.point.features.compose.navigation

import androidx.compose.runtime.Composable

interface Destination {
    @Composable fun Content()
}
