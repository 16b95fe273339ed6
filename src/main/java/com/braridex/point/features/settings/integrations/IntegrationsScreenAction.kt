/*
 * Groups the click handlers of the integration screens into one callable, choosing the behavior by
 * switchId. Each branch casts target and screen to the types it expects, so a wrong pairing fails
 * with a ClassCastException when invoked. Branches launch coroutines, push a details screen or
 * open a web page.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.ui.platform.UriHandler
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.settings.integrations.linkdetails.IntegrationLinkDetailsScreen
import com.braridex.point.utils.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click actions of the integration screens; [switchId] selects the action that runs. */
class IntegrationsScreenAction(val switchId: Int, val target: Any?, val screen: Any?) : () -> Unit {
    /**
     * Opens the details for one home, with switchId fixed at 2 and the home as target.
     */
    constructor(screen: IntegrationDetailsScreen, integrationHome: IntegrationHome) : this(2, integrationHome, screen)
    override fun invoke() {
        // Any switchId other than 0, 1 or 2 reaches the last branch. That branch needs a
        // UriHandler target and a base URL string as screen; a base B opens B/integrations.
        when (this.switchId) {
            // Dismisses the presenter, then empties the home list before launching the coroutine
            // on the details screen's scope.
            0 -> {
                (this.target as FullscreenDialogPresenter).dismiss()
                val integrationDetailsScreen = this.screen as IntegrationDetailsScreen
                integrationDetailsScreen.homeItems.value = PagedList.empty()
                integrationDetailsScreen.scope.launch(
                    block = `IntegrationDetailsScreen$showAddHomeLink$addLinkNavigationStack$1$1`(integrationDetailsScreen, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> (this.target as CoroutineScope).launch(
                block = `IntegrationsScreen$Content$6$1$1$3$1$1$1`(this.screen as IntegrationsScreen, null)
                    as suspend CoroutineScope.() -> Unit
            )
            2 -> {
                val integrationDetailsScreen2 = this.screen as IntegrationDetailsScreen
                val homeId = (this.target as IntegrationHome).id
                val integrationEntities = integrationDetailsScreen2.integrationEntities
                val integration = integrationDetailsScreen2.integration
                val api = integrationDetailsScreen2.api
                val navigationStack = integrationDetailsScreen2.navigationStack
                val organizationId = integrationDetailsScreen2.organizationId
                val homeItems = integrationDetailsScreen2.homeItems
                // The pushed screen gets the same homeItems holder, so a value it sets there is
                // also seen by the details screen.
                navigationStack.push(IntegrationLinkDetailsScreen(navigationStack, organizationId, integration, homeId, homeItems, integrationEntities, api))
            }
            else -> (this.target as UriHandler).openUri((this.screen as String) + "/integrations")
        }
    }
}
