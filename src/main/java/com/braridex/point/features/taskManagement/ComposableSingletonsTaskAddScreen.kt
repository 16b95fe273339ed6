package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

// App bar icon of the task add screen, shared as a single composable lambda instance
@JvmField
val taskAddScreenAppBarIcon: @Composable () -> Unit = {
    AppBarImageIcon()
}
