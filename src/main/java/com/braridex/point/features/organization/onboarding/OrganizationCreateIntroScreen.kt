/*
 * Shows the first screen of the organization onboarding flow as a navigation destination. It draws
 * an illustration header over a scrollable block of explanatory text, with one primary button that
 * moves the flow on. The screen owns a ScrollState that drives both the header column's scrolling
 * and the Screen's isScrolled flag. The close icon dismisses the surrounding fullscreen dialog.
 * The button builds an OrganizationOnboardingNavigation from this destination and the value 1,
 * then invokes it.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState

/**
 * Both constructor values are public JVM fields. Content never reads them, but
 * OrganizationOnboardingNavigation receives this instance and so can reach them. flowType may be
 * null.
 */
class OrganizationCreateIntroScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val flowType: OrganizationOnboardingFlowType?,
) : Destination {
    /**
     * The scroll state is held as a property rather than remembered inside Content. Its offset
     * therefore lasts as long as this destination object, not one composition. It starts at 0, the
     * top.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // The close action dismisses whatever fullscreen dialog presenter the composition
        // provides, so this screen expects to be shown inside one.
        val presenter = fullscreenDialogLocal.current

        // The scroll state is turned into Compose State and read through delegation. Screen
        // recomposes whenever the derived value changes, and that value is passed on as
        // isScrolled.
        val showShadow by scrollState.scrollStateToState()

        // The title is empty, so the top bar shows only the close icon. The analytics name is the
        // only label that identifies this screen.
        Screen(
            title = "",
            analyticsScreenName = "Organization Onboarding Create Intro",
            backgroundColor = Colors.screenBackground,
            navigationIcon = {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            },
            onNavigationClick = { presenter.dismiss() },
            isScrolled = showShadow,
        ) {
            // The button sits in bodyContent and the text sits in headerContent. Only the header
            // column is tied to scrollState, so scrolling there is what drives showShadow. Each
            // button tap creates a fresh navigation object from this screen and 1 and runs it.
            ImageHeaderSheetLayout(
                image = painterResource(R.drawable.organization_illustration),
                bodyContent = {
                    PrimaryButton(
                        title = stringResource(R.string.onboarding_set_up_organization),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = { OrganizationOnboardingNavigation(this@OrganizationCreateIntroScreen, 1).invoke() },
                    )
                },
                headerContent = {
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The headline uses the same string resource as the button title below, so
                        // changing that string changes both.
                        Text(
                            text = stringResource(R.string.onboarding_set_up_organization),
                            style = TextStyles.headlineLarge,
                        )
                        // The intro paragraph and the three items are spaced 16dp apart, closer
                        // than the 24dp gap between the headline and this group.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(R.string.organization_intro_title),
                                style = TextStyles.bodyLarge,
                            )
                            // Each item stacks its title and body with no gap between them. The
                            // three item columns differ only in their resource suffix, 1 to 3.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = stringResource(R.string.organization_intro_item_title_1),
                                    style = TextStyles.titleLarge,
                                )
                                Text(
                                    text = stringResource(R.string.organization_intro_item_body_1),
                                    style = TextStyles.bodyMedium,
                                )
                            }
                            // This is the second item, built the same way as the first.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = stringResource(R.string.organization_intro_item_title_2),
                                    style = TextStyles.titleLarge,
                                )
                                Text(
                                    text = stringResource(R.string.organization_intro_item_body_2),
                                    style = TextStyles.bodyMedium,
                                )
                            }
                            // This is the third and last item. It is the bottom of the scrollable
                            // header content, so it is the last part reached by scrolling.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = stringResource(R.string.organization_intro_item_title_3),
                                    style = TextStyles.titleLarge,
                                )
                                Text(
                                    text = stringResource(R.string.organization_intro_item_body_3),
                                    style = TextStyles.bodyMedium,
                                )
                            }
                        }
                    }
                },
            )
        }
    }
}
