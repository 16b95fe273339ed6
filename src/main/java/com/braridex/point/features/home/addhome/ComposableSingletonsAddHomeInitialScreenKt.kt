/*
 * Holds a composable that draws only the app bar image icon.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

val initialScreenLambda: @Composable () -> Unit = { AppBarImageIcon() }
