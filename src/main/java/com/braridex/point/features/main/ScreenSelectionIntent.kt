/*
 * Describes a screen the main session should open. UserSessionContainer reads one from the router,
 * sets the organization, tab, stack or dialog for its case, and then clears it.
 */
package com.braridex.point.features.main

sealed class ScreenSelectionIntent {

    data class Home(
        val organizationId: String,
        val homeId: String,
        val showLogs: Boolean,
    ) : ScreenSelectionIntent()

    data class Homes(
        val organizationId: String,
    ) : ScreenSelectionIntent()

    data class Dashboard(
        val organizationId: String,
        val impersonateDetails: ImpersonateDetails?,
    ) : ScreenSelectionIntent()

    data class CallAssistActivation(
        val organizationId: String,
    ) : ScreenSelectionIntent()

    data class JoinOrganizationWithCode(
        val code: String,
    ) : ScreenSelectionIntent()

    data class FeedbackReminder(
        val organizationId: String,
        val homeId: String,
        val eventId: String,
        val eventType: String?,
    ) : ScreenSelectionIntent()

    /**
     * A null homeId gives the home and log screens an empty id and shows no report screen.
     */
    data class NoiseIncidentReport(
        val organizationId: String,
        val homeId: String?,
        val dateString: String?,
        val duration: Int,
    ) : ScreenSelectionIntent()
}
