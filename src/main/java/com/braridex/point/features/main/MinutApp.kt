package com.braridex.point.features.main

import androidx.compose.runtime.compositionLocalOf

/**
 * Default used when no provider sits higher in the composition tree.
 */
val LocalAppState = compositionLocalOf {MainCompositionLocalGuard()}
