/*
 * Handles a Continue press in organization onboarding as a no-argument function object. It
 * branches on an integer variant and casts the held Destination to one of three screen types. The
 * join success and role type screens finish through continueToDestination in a coroutine launched
 * on the given scope. The name screen checks the trimmed name first, then either finishes the same
 * way or pushes a reason step onto its navigation stack.
 */
package com.braridex.point.features.organization.onboarding

import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrganizationOnboardingContinueAction(
    private val scope: CoroutineScope,
    private val screen: Destination,
    private val presenter: FullscreenDialogPresenter,
    private val variant: Int,
) : () -> Unit {

    /**
     * Convenience constructor for the name screen that fixes variant to 1, so the cast in that
     * branch matches.
     */
    constructor(
        screen: OrganizationOnboardingNameScreen,
        scope: CoroutineScope,
        presenter: FullscreenDialogPresenter,
    ) : this(scope, screen, presenter, 1)

    override fun invoke() {
        // variant selects the screen: 0 join success, 1 name, anything else role type
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if screen is not the type the variant
                // implies, so variant and screen must always be passed as a matching pair.
                val destination = screen as OrganizationOnboardingJoinSuccessScreen
                scope.launch {
                    continueToDestination(destination, presenter)
                }
            }
            
            1 -> {
                val destination = screen as OrganizationOnboardingNameScreen
                // Set before the emptiness check, so the attempt is recorded even when a blank
                // name stops the flow.
                destination.hasAttemptedSubmit = true
                val trimmedName = destination.orgName.text.trim()
                // A whitespace-only name such as "  " trims to empty, so the press changes nothing
                // beyond the flag above.
                if (trimmedName.isNotEmpty()) {
                    if (destination.flowType == OrganizationOnboardingFlowType.CreateOnly) {
                        scope.launch {
                            continueToDestination(destination, presenter)
                        }
                    } else {
                        // Flow types other than CreateOnly add a reason step carrying the trimmed
                        // name, with currentStep advanced by one, e.g. step 1 of 3 becomes 2 of 3.
                        destination.navigationStack.push(
                            OrganizationReasonScreen(
                                navigationStack = destination.navigationStack,
                                onboardingType = destination.flowType,
                                organizationName = trimmedName,
                                currentStep = destination.currentStep + 1,
                                totalSteps = destination.totalSteps
                            )
                        )
                    }
                }
            }
            
            else -> {
                val destination = screen as OrganizationRoleTypeScreen
                scope.launch {
                    continueToDestination(destination, presenter)
                }
            }
        }
    }
}
