/*
 * Ignores its argument, records a card-click analytics event tagged with type Noise, and then
 * pushes a noise presets screen built from the stored stack, name and service onto that same
 * stack.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.MinutApiService

class PresetsNoiseCardClickHandler(
    val analyticsManager: AnalyticsManager,
    val navigationStack: NavigationStack,
    val _name: String,
    val _instance: MinutApiService
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val params = mapOf("type" to "Noise")
        analyticsManager.trackEvent("Presets Noise Card Clicked", params)
        val destination = navigationStack
        // The new screen receives the same stack instance that it is pushed onto.
        destination.push(PresetsNoiseScreen(navigationStack, _name, _instance))
        return Unit
    }
}
