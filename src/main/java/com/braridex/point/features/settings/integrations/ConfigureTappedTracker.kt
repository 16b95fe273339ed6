/*
 * Sends one analytics event, "Integration Configure Tapped", with the current integration's name
 * when invoked as a no-argument function.
 */
package com.braridex.point.features.settings.integrations

import com.braridex.point.managers.analytics.AnalyticsManager

class ConfigureTappedTracker(public final val screen: IntegrationDetailsScreen, public final val analyticsManager: AnalyticsManager, public final val switchId: Int) : () -> Unit {
    public override fun invoke() {
      // Both branches send the same event with the same properties, so switchId does not change
      // what is recorded.
      when (switchId) {
         0 -> analyticsManager.trackEvent("Integration Configure Tapped", mapOf("integration_name" to screen.integration.name))
         else -> analyticsManager.trackEvent("Integration Configure Tapped", mapOf("integration_name" to screen.integration.name))
      }
    }
}
