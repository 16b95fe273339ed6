/*
 * Acts on the invitation selected in a pending-invitations list, either joining it in a coroutine
 * or pushing role selection when a direct join is not allowed. Nothing happens when no invitation
 * is selected or the selected one has no code.
 */
package com.braridex.point.features.organization.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrganizationPendingInvitationJoinAction(
    private val screen: OrganizationPendingInvitationsListScreen,
    private val totalSteps: Int,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        screen.selectedInvitation.value?.code?.let { invitationCode ->
            // Join directly only with a verified email; otherwise continue to role selection
            if ((screen.flowType != OrganizationOnboardingFlowType.Orphan || screen.organizationName != null) && screen.userRepository.currentUser?.emailVerification?.isVerified() == true) {
                scope.launch { continueWithJoinInvitation(screen, invitationCode) }
            } else {
                // The role screen starts at step 2 and carries the code both as a JoinOnly flow
                // type and as invitationCode.
                screen.navigationStack.push(
                    element = OrganizationRoleTypeScreen(
                        navigationStack = screen.navigationStack,
                        onboardingType = OrganizationOnboardingFlowType.JoinOnly(invitationCode),
                        invitationCode = invitationCode,
                        currentStep = 2,
                        totalSteps = totalSteps,
                    )
                )
            }
        }
    }
}
