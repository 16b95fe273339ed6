/*
 * Fetches the selected organization's integrations and publishes the first one whose identifier
 * equals the guest's source to integrationLiveData. If none matches, the value is left as it was,
 * and errors are only logged.
 */
package com.braridex.point.features.home.guests

import timber.log.Timber

internal suspend fun loadGuestIntegration(
    model: GuestViewModel,
    integrationName: String
) {
    try {
        val name = model.router.selectedOrganizationId ?: ""
        model.apiService.getIntegrations(name, "organization").let { integrationsResponse ->
            integrationsResponse.integrations.firstOrNull { it.identifier == integrationName }?.let { integration ->
                model.integrationLiveData.value = integration
            }
        }
    } catch (e: Throwable) {
        Timber.e("Failed to get integration: $e")
    }
}
