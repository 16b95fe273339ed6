/*
 * Bundles four add-home UI callbacks into one function object, and caseIndex picks which one runs:
 * updating the address search query, opening the web app's plan-change page, finishing or
 * continuing the flow after a home is created, or opening the subscription terms. Each case casts
 * target and argument to the types it needs, so a mismatched pairing fails with a
 * ClassCastException when the callback is invoked.
 */
package com.braridex.point.features.home.addhome

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.UriHandler
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHomeLinkStatus
import com.braridex.point.features.compose.cardItems
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.Router
import com.braridex.point.utils.SimpleDialog

// caseIndex selects which callback this instance performs; target's type depends on it.
class AddHomeActionHandler(
    val target: Any,
    val caseIndex: Int,
) : (Any?) -> Unit {
    // Opens the plan-change page from the reactivation dialog; the screen is not needed.
    constructor(context: Context, screen: AddHomeInitialScreen) : this(context, 2)

    override fun invoke(argument: Any?) {
        when (caseIndex) {
            1 -> {
                (target as AddHomeFindAddressViewModel).query.value = (argument as String)
            }
            2 -> {
                argument as SimpleDialog
                // The page address is built from the current backend environment's web app URL, so
                // it follows whichever environment is active when the callback runs.
                val plansUri = Uri.parse("${BackendEnvironmentConfigurationManager.environment.webAppUrl}/change-plan")
                val intent = Intent(Intent.ACTION_VIEW, plansUri)
                (target as Context).startActivity(intent)
            }
            // With no integrations available the flow ends at once, handing closeCallback the new
            // home's homeId; otherwise a link screen is pushed onto the same navigation stack.
            3 -> {
                val home = argument as Home
                val screen = target as AddHomeSummaryScreen

                if (screen.integrations.value.isEmpty()) {
                    screen.closeCallback(home.homeId)
                } else {
                    val organizationId = Router.instance.selectedOrganizationId ?: ""
                    val availableIntegrations = screen.integrations.value
                    // The new home enters the link screen as UNLINKED, keyed by home.id rather
                    // than homeId.
                    val integrationSelection =
                        IntegrationHome(
                            homeId = home.id,
                            name = home.homeName,
                            linkStatus = IntegrationHomeLinkStatus.UNLINKED,
                        )
                    val closeCallback = screen.closeCallback

                    screen.navigationStack.push(
                        AddHomeNewLinkScreen(
                            navigationStack = screen.navigationStack,
                            organizationId = organizationId,
                            connectedIntegrations = availableIntegrations,
                            integrationHome = integrationSelection,
                            closeCallback = closeCallback,
                        ),
                    )
                }
            }
            else -> {
                // Every caseIndex other than 1, 2 and 3, including 0, lands here; the Int argument
                // is only type-checked.
                argument as Int
                (target as UriHandler).openUri("https://www.vendor.example/legal/subscription-terms")
            }
        }
    }
}
