/*
 * Shows the confirmation screen after an organization is joined: a confetti header, a check icon,
 * a centred title with the organization's name, and a continue button. When the content first
 * appears it asks the repository for the organization by id, and only logs a failure. Pressing
 * continue records the joined id as the router's selected organization, then dismisses the
 * fullscreen dialog that presents this destination.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * organizationId drives both the fetch on appear and the selection on continue, while
 * organizationName only fills the title text.
 */
class OrganizationOnboardingJoinSuccessScreen(
    stack: NavigationStack,
    private val organizationId: String,
    private val organizationName: String,
) : Destination {

    /**
     * Both collaborators come from their shared instance properties, so the selection written on
     * continue is visible to any other code that reads Router.instance.
     */
    private val organizationsRepository = OrganizationsRepository.instance
    private val router = Router.instance

    @Composable
    override fun Content() {
        // The presenter is read during composition so the click lambda can later dismiss the
        // dialog hosting this screen.
        val presenter = fullscreenDialogLocal.current
        // Work launched in this scope is tied to the composition and is cancelled if the screen
        // leaves it.
        val scope = rememberCoroutineScope()

        // Any Throwable from the fetch is caught and logged, so the screen still renders and
        // continue still works when the lookup fails.
        OnAppear {
            try {
                // Fetch the newly joined organization; the result itself is not used here
                organizationsRepository.get(organizationId)
            } catch (ex: Throwable) {
                Timber.e("Failed to get newly joined organization $ex")
            }
        }

        // The title is empty and the navigation icon and its click handler are no-ops, so the
        // continue button is the only exit this screen provides.
        Screen("", analyticsScreenName = "Organization Onboarding Join Success", backgroundColor = Colors.white, navigationIcon = {}, onNavigationClick = {}) {
            ImageHeaderSheetLayout(
                image = painterResource(R.drawable.confetti),
                bodyContent = {
                    PrimaryButton(
                        stringResource(R.string.common_continue),
                        onClick = {
                            scope.launch {
                                // The selection is set before dismissing, so whatever shows once
                                // the dialog closes already sees the joined organization as
                                // selected.
                                router.selectedOrganizationId = organizationId
                                presenter.dismiss()
                            }
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                },
                headerContent = {
                    Column(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // "checkmark" is the image's content description, read out by
                        // accessibility services.
                        Image(
                            painter = painterResource(R.drawable.ic_rounded_check),
                            "checkmark",
                            Modifier.size(48.dp),
                        )
                        // organizationName is passed as the format argument of the title string
                        // resource.
                        Text(
                            text = stringResource(R.string.organization_onboarding_join_success_title, organizationName),
                            style = TextStyles.headlineLarge,
                            textAlign = TextAlign.Center,
                        )
                    }
                },
            )
        }
    }
}
