/*
 * Hosts organization onboarding as one destination that owns its own navigation stack. When it
 * appears it pushes a start screen picked by the flow type, then draws the stack's current content
 * on a full-screen white box. The same stack instance is passed to every start screen.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack

class OrganizationOnboardingFlow(
    val type: OrganizationOnboardingFlowType
) : Destination {
    /**
     * Created once per flow instance, so the stack keeps its screens across recompositions of
     * Content.
     */
    val navigationStack: NavigationStack = NavigationStack()

    @Composable
    override fun Content() {
        // Push the first screen of the flow only when nothing is on the stack yet
        OnAppear {
            // If the appear callback runs again while screens remain, this check stops a second
            // start screen being added on top.
            if (navigationStack.currentStack.isEmpty()) {
                // JoinOnly and OrphanWithCode both open the invitations list with their code,
                // which may be null only for JoinOnly.
                navigationStack.push(
                    when (type) {
                        is OrganizationOnboardingFlowType.CreateOnly -> OrganizationCreateIntroScreen(navigationStack, type)
                        is OrganizationOnboardingFlowType.JoinOnly -> OrganizationPendingInvitationsListScreen(navigationStack, type, type.code)
                        is OrganizationOnboardingFlowType.Orphan -> OrganizationOrphanScreen(navigationStack, type)
                        is OrganizationOnboardingFlowType.OrphanWithCode -> OrganizationPendingInvitationsListScreen(navigationStack, type, type.code)
                    }
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White)
        ) {
            navigationStack.Content()
        }
    }
}
