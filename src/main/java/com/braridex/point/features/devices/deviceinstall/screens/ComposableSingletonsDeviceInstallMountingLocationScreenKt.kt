package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.runtime.Composable

// Content slot that draws nothing.
val mountingLocationEmptyContent: @Composable () -> Unit = {}
