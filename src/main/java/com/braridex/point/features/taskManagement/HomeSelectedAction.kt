/*
 * Sets the chosen home on the task through the screen's updateTaskHome.
 */
package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.home.Home

internal class HomeSelectedAction(
    private val screen: TaskDetailsScreen
) { suspend operator fun invoke(home: Home) {
    screen.updateTaskHome(home)
} }
