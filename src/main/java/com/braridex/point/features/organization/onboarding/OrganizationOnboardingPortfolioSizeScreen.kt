/*
 * Shows an onboarding step where the user picks one of five portfolio size ranges before going on
 * to the invites step. The screen object holds the chosen size and a validation flag in Compose
 * MutableState. Every tap goes through OrganizationPortfolioSizeAction, and an integer option code
 * picks which branch it runs. Options 1 to 5 store a size and clear the flag. Option 0 either
 * raises the flag when nothing is chosen or pushes OrganizationOnboardingInvitesScreen with the
 * choice and the constructor values. compose() reads both states, so the radio checks and the
 * error card follow each change on recomposition.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.RadioButtonRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState

/**
 * Most constructor values are only carried forward to the invites screen. progressStep and
 * progressTotal are the exception: they feed the progress bar here and are not passed on when the
 * user continues.
 */
class OrganizationOnboardingPortfolioSizeScreen(
    val navigationStack: NavigationStack,
    val onboardingType: OrganizationOnboardingFlowType,
    val organizationName: String,
    val profilingReasons: ArrayList<String>,
    val sourceName: String?,
    val sourceIds: ArrayList<String>?,
    val sourceTag: String?,
    val progressStep: Int,
    val progressTotal: Int,
) : Destination {
    /**
     * Starts at offset 0 for each screen object. This one instance drives the column's
     * verticalScroll and also the value passed to Screen as isScrolled, so both read the same
     * scroll position.
     */
    val scrollState: ScrollState = ScrollState(0)

    /**
     * Null means no range has been chosen yet, and continue refuses to navigate in that case. The
     * value is private, but the nested action class can still write it because Kotlin nested
     * classes can reach the outer class's private members. It lives on the screen object rather
     * than in remember, so recomposition never resets it.
     */
    private val selectedPortfolioSize: MutableState<PortfolioSize?> = mutableStateOf(value = null)
    fun getSelectedPortfolioSize(): PortfolioSize? = selectedPortfolioSize.value

    /**
     * Only a continue tap with no selection sets this to true, and every size selection sets it
     * back to false.
     */
    val showValidationError: MutableState<Boolean> = mutableStateOf(value = false)

    @Composable
    override fun compose() {
        // The value is derived from the same scrollState that the inner column scrolls with.
        val scrolled = scrollState.scrollStateToState()
        // The tap gesture action uses option 6. invoke has no branch for 6, so this action changes
        // no state when it runs.
        Screen(
            title = "",
            contentDescription = "Organization Onboarding Portfolio Size",
            backgroundColor = Colors.white,
            onTapGestureAction =
            remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 6) },
            isScrolled = scrolled.value,
            shouldFillMaxHeight = true,
        ) {
            ImageHeaderSheetLayout(
                contentPainter = painterResource(id = R.drawable.img_onboarding_icon_location),
                footerContent = {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                    ) {
                        // Both conditions must hold. After a selection the card stays hidden even
                        // if the flag were still true, because the selection check fails.
                        if (showValidationError.value && getSelectedPortfolioSize() == null) {
                            Card(
                                backgroundColor = Colors.paletteUpperD,
                            ) {
                                Text(text = stringResource(R.string.select_one_option))
                            }
                        }
                        // remember is keyed on this screen object, so the same action instance is
                        // reused across recompositions. A new action is only built if a different
                        // screen object composes this code.
                        ContainedButton(
                            text = stringResource(R.string.continue_),
                            modifier =
                            Modifier
                                .padding(horizontal = 16.dp),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 0) },
                        )
                    }
                },
            ) {
                Column(
                    modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shows the step numbers exactly as the constructor received them; nothing
                    // here checks that step is within total.
                    OnboardingProgressBar(
                        step = progressStep,
                        total = progressTotal,
                    )

                    Text(
                        text = stringResource(R.string.organization_onboarding_portfolios_size),
                        style = TextStyles.headlineLarge,
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each label is the range text followed by the plural resource fetched
                        // with quantity 2. For example, "1 - 5 " plus the quantity-2 form gives
                        // the first row's title, and every row uses that same quantity whatever
                        // its range. The checked flag compares the current selection with one enum
                        // value, so at most one row is checked at a time.
                        RadioButtonRow(
                            title = "1 - 5 " + pluralStringResource(R.plurals.ownership_type_property, 2),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 1) },
                            checked = getSelectedPortfolioSize() == PortfolioSize.UNITS_1_5,
                        )
                        RadioButtonRow(
                            title = "6 - 19 " + pluralStringResource(R.plurals.ownership_type_property, 2),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 2) },
                            checked = getSelectedPortfolioSize() == PortfolioSize.UNITS_6_19,
                        )
                        RadioButtonRow(
                            title = "20 - 99 " + pluralStringResource(R.plurals.ownership_type_property, 2),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 3) },
                            checked = getSelectedPortfolioSize() == PortfolioSize.UNITS_20_99,
                        )
                        RadioButtonRow(
                            title = "100 - 499 " + pluralStringResource(R.plurals.ownership_type_property, 2),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 4) },
                            checked = getSelectedPortfolioSize() == PortfolioSize.UNITS_100_499,
                        )
                        RadioButtonRow(
                            title = "500+ " + pluralStringResource(R.plurals.ownership_type_property, 2),
                            action = remember(this@OrganizationOnboardingPortfolioSizeScreen) { OrganizationPortfolioSizeAction(screen = this@OrganizationOnboardingPortfolioSizeScreen, option = 5) },
                            checked = getSelectedPortfolioSize() == PortfolioSize.UNITS_500_PLUS,
                        )
                    }
                }
            }
        }
    }

    // option 0 continues to the next step, 1-5 select a portfolio size, 6 is the screen's own action
    private class OrganizationPortfolioSizeAction(
        val screen: OrganizationOnboardingPortfolioSizeScreen,
        val option: Int,
    ) : () -> Unit {
        /**
         * There is no else branch, so any option outside 0 to 5 falls through and does nothing.
         */
        override fun invoke() {
            when (option) {
                0 -> {
                    // This path only sets the flag. The error card then appears on the next
                    // recomposition because compose() reads this MutableState.
                    if (screen.getSelectedPortfolioSize() == null) {
                        screen.showValidationError.value = true
                    } else {
                        // This branch runs only after the null check fails, so the portfolioSize
                        // passed on is the current non-null selection. The same navigationStack is
                        // handed to the new screen so it can keep pushing further steps.
                        screen.navigationStack.push(
                            OrganizationOnboardingInvitesScreen(
                                navigationStack = screen.navigationStack,
                                organizationName = screen.organizationName,
                                profilingReasons = screen.profilingReasons,
                                portfolioSize = screen.getSelectedPortfolioSize(),
                                sourceName = screen.sourceName,
                                sourceIds = screen.sourceIds,
                                sourceTag = screen.sourceTag,
                                onboardingType = screen.onboardingType,
                            ),
                        )
                    }
                }
                1 -> {
                    // Each selection branch does two things: it replaces the stored size and
                    // clears the flag, so a shown error card disappears as soon as any option is
                    // picked. For example, tapping the "20 - 99" row runs option 3, stores
                    // UNITS_20_99, and that row becomes the checked one.
                    screen.selectedPortfolioSize.value = PortfolioSize.UNITS_1_5
                    screen.showValidationError.value = false
                }
                2 -> {
                    screen.selectedPortfolioSize.value = PortfolioSize.UNITS_6_19
                    screen.showValidationError.value = false
                }
                3 -> {
                    screen.selectedPortfolioSize.value = PortfolioSize.UNITS_20_99
                    screen.showValidationError.value = false
                }
                4 -> {
                    screen.selectedPortfolioSize.value = PortfolioSize.UNITS_100_499
                    screen.showValidationError.value = false
                }
                5 -> {
                    screen.selectedPortfolioSize.value = PortfolioSize.UNITS_500_PLUS
                    screen.showValidationError.value = false
                }
            }
        }
    }
}
