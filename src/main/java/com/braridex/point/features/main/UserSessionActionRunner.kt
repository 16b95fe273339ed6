/*
 * Wraps one of three deferred user-session actions as a no-argument function. Kind decides how the
 * three untyped constructor values are cast, so a wrong type throws ClassCastException only when
 * invoked, not when constructed. Kinds 0 and 1 read them as scope, Router and Organization and
 * change the router in a launched coroutine. Other kinds read them as view model, FeedbackReminder
 * intent and container.
 */
package com.braridex.point.features.main

import com.braridex.point.datamodels.Organization
import com.braridex.point.features.organization.OrganizationSettingsScreen
import com.braridex.point.managers.Router

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserSessionActionRunner(
    private val kind: Int,
    private val scopeOrModel: Any?,
    private val routerOrIntent: Any?,
    private val organizationOrContainer: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val router = routerOrIntent as Router
                val organization = organizationOrContainer as Organization
                (scopeOrModel as CoroutineScope).launch {
                    router.selectedOrganizationId = organization.id
                }
            }

            // Selects the organization, switches to the settings tab and opens that organization's
            // settings screen on the tab's stack.
            1 -> {
                val router = routerOrIntent as Router
                val organization = organizationOrContainer as Organization
                (scopeOrModel as CoroutineScope).launch {
                    router.selectedOrganizationId = organization.id
                    router.selectedTab = BottomNavigationTab.SETTINGS
                    // Nothing is pushed if the router holds no stack for the settings tab.
                    router.navigationStacks[BottomNavigationTab.SETTINGS]?.let { it.push(OrganizationSettingsScreen(it, organization.id)) }
                }
            }

            else -> {
                val homeId = (routerOrIntent as ScreenSelectionIntent.FeedbackReminder).homeId
                val container = organizationOrContainer as UserSessionContainer
                val model = scopeOrModel as UserSessionViewModel
                model.updateSmokingDetectionToIdle(homeId, container.errorDialog)
            }
        }
    }
}
