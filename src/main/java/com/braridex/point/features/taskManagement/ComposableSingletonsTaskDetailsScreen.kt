package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarBackIcon

// App bar back icon of the task details screen, shared as a single composable lambda instance
@JvmField
val taskDetailsScreenAppBarIcon: @Composable () -> Unit = {
    AppBarBackIcon()
}
