/*
 * Starts home creation through an AddHomeActionHandler built for this screen.
 */
package com.braridex.point.features.home.addhome

internal suspend fun createHomeEffect(screen: AddHomeSummaryScreen) {
    val actions = AddHomeActionHandler(screen, 3)
    createHome(screen, actions)
}
