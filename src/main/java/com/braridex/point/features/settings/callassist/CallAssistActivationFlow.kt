/*
 * Runs the Call Assist activation journey as a destination with its own NavigationStack. When the
 * flow appears, it records an initiation event and looks up the organization by id. It then pushes
 * either an upgrade-plan screen or the activation screen as the first entry on the stack. The
 * stack's content is drawn inside a full-screen white box, so every pushed screen shares this
 * container.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.findById

internal class CallAssistActivationFlow(
    private val organizationId: String,
    private val enabled: Boolean,
) : Destination {

    /**
     * The flow owns this stack and passes it to every screen it pushes, so later navigation stays
     * inside the flow.
     */
    private val navigationStack = NavigationStack()

    @Composable
    override fun Content() {

        // Keyed on this instance, so recompositions reuse the same suspend lambda for OnAppear and
        // do not build a new one.
        val onAppear = remember(this) {
            suspend {
                AnalyticsManager.instance.trackEvent(EVENT_INITIATED, null)

                val organization = findById(organizationId, OrganizationsRepository.instance.organizations)

                // The upgrade screen goes only to an owner whose plan lacks PURCHASE_CALL_ASSIST.
                // A non-owner, or an id that matches no organization (which gives a null role),
                // gets the activation screen.
                if (organization?.userRole == MemberRole.OWNER &&
                    !FeatureAvailabilityModel.instance.isAvailable(FeatureName.PURCHASE_CALL_ASSIST)) {

                    // Both branches pass enabled as isOnboarding, so the first screen receives the
                    // same onboarding flag whichever branch is taken.
                    navigationStack.push(CallAssistUpgradePlanScreen(
                        navigationStack = navigationStack,
                        organizationId = organizationId,
                        isOnboarding = enabled,
                    ))
                } else {

                    navigationStack.push(CallAssistActivateScreen(
                        navigationStack = navigationStack,
                        organizationId = organizationId,
                        isOnboarding = enabled,
                    ))
                }
            }
        }

        OnAppear(onAppear)

        Box(
            modifier = Modifier.fillMaxSize().background(color = Color.White, shape = RectangleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            navigationStack.Content()
        }
    }

    companion object {
        private const val EVENT_INITIATED = "Call Assist Activation Initiated"
    }
}
