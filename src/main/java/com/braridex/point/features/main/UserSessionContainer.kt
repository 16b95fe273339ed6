package com.braridex.point.features.main

import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this without a provider above in the composition calls guard().
 */
internal val UserSessionLocal = compositionLocalOf { guard() }
