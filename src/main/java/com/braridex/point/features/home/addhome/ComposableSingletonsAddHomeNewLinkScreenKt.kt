/*
 * Keeps a composable lambda that renders just the app bar image icon.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

val newLinkScreenLambda: @Composable () -> Unit = { AppBarImageIcon() }
