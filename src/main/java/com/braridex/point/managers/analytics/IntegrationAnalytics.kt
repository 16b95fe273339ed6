/*
 * Default methods report three steps of the integration flow through trackEvent, each tagging the
 * integration name and putting organizationId under context. Nothing is sent outside production,
 * and a null organizationId is dropped during JSON conversion, so that event carries no context
 * key.
 */
package com.braridex.point.managers.analytics

interface IntegrationAnalytics {
    fun trackIntegrationLinkHomeConfirmed(analytics: AnalyticsManager, integrationName: String, organizationId: String?) =
        analytics.trackEvent("Integration Link Home Confirmed", mapOf("integration_name" to integrationName, "context" to organizationId))

    fun trackIntegrationLinkHomeInitiated(analytics: AnalyticsManager, integrationName: String, organizationId: String?) =
        analytics.trackEvent("Integration Link Home Initiated", mapOf("integration_name" to integrationName, "context" to organizationId))

    fun trackIntegrationListingSearched(analytics: AnalyticsManager, integrationName: String, organizationId: String?) =
        analytics.trackEvent("Integration Listing Searched", mapOf("integration_name" to integrationName, "context" to organizationId))
}
