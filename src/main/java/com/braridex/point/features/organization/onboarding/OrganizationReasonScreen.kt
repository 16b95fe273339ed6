/*
 * Shows one onboarding step that asks why the organization is being set up, using seven fixed
 * reason checkboxes plus an "Other" option with a free-text field. All selection, text, scroll and
 * submit state lives in fields of the screen instance and is read during composition, so it
 * survives recomposition for as long as the instance stays on the navigation stack. The Continue
 * button checks isAnyReasonSelected: with nothing chosen it reveals a warning card, otherwise
 * handleReasonSelection pushes the results screen. isSubmitting locks the button after a
 * successful press, and the DisposableEffect in Content releases it once the screen leaves
 * composition.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Checkbox
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog

/**
 * A navigation destination whose constructor values come from the previous step; currentStep and
 * totalSteps drive the progress bar, and navigationStack is used both for back and for moving
 * forward.
 */
class OrganizationReasonScreen(
    val navigationStack: NavigationStack,
    val onboardingType: OrganizationOnboardingFlowType,
    val organizationName: String,
    val currentStep: Int,
    val totalSteps: Int
) : Destination {
    /**
     * A single scroll state feeds the question column's verticalScroll and, through
     * scrollStateToState, the top bar's scrollable flag, so both react to the same scroll
     * position.
     */
    private val scrollState = ScrollState(0)

    /**
     * Each of the seven reason flags is bound to exactly one checkbox row below and read only by
     * isAnyReasonSelected.
     */
    private val isReason1Selected = mutableStateOf(false)
    private val isReason2Selected = mutableStateOf(false)
    private val isReason3Selected = mutableStateOf(false)
    private val isReason4Selected = mutableStateOf(false)
    private val isReason5Selected = mutableStateOf(false)
    private val isReason6Selected = mutableStateOf(false)
    private val isReason7Selected = mutableStateOf(false)
    /**
     * Besides counting as a selected reason, this flag decides whether the free-text field is
     * composed at all.
     */
    private val isOtherReasonSelected = mutableStateOf(false)

    /**
     * Holds the "Other" text even while the field is hidden, so unchecking and rechecking Other
     * shows the earlier text again.
     */
    private val otherReasonText = mutableStateOf(TextFieldValue())

    /**
     * Doubles as the button's disabled and loading flag; true means a forward push has already
     * been triggered from this screen.
     */
    private val isSubmitting = mutableStateOf(false)

    /**
     * Passed straight to simpleAlertDialog, which decides from its value whether a dialog is
     * shown.
     */
    private val alertState = mutableStateOf<Any?>(null)

    /**
     * Once set, this flag is never cleared, but the warning also requires that nothing is
     * selected; checking any box hides the card, and unchecking everything again brings it back
     * without another press of Continue.
     */
    private val showWarning = mutableStateOf(false)

    @Composable
    override fun Content() {
        // Re-enables Continue once this screen leaves composition, so it is usable on return.
        DisposableEffect(Unit) {
            onDispose { isSubmitting.value = false }
        }
        // The title is empty and the header image carries the visual context; back simply pops
        // this screen off the stack.
        Screen(
            title = "",
            testTag = "Organization Onboarding Reason",
            backgroundColor = Colors.white,
            onBackAction = { navigationStack.pop() },
            isTopBarScrollable = scrollState.scrollStateToState().value,
            showTopBarDivider = true,
            alert = { simpleAlertDialog(alertState) },
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(R.drawable.image_organization),
                    sheetContent = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Warning shown when continuing without any reason selected
                            if (showWarning.value && !isAnyReasonSelected()) {
                                // Only appears after at least one Continue press with no reason
                                // checked.
                                Card(
                                    backgroundColor = Colors.paletteUpperD
                                ) {
                                    Text(
                                        text = stringResource(R.string.organization_reason_warning),
                                        style = TextStyles.bodyLarge
                                    )
                                }
                            }

                            // The button sits in the sheet content, outside the verticalScroll
                            // column, so it is not part of the scrolled question list.
                            ContainedButton(
                                title = stringResource(R.string.continue_text),
                                isEnabled = !isSubmitting.value,
                                loading = isSubmitting.value,
                                modifier = Modifier.padding(horizontal = 16.dp)
                            ) {
                                // Set before the check so a second tap is blocked while the push
                                // happens; in the empty case it is reset within the same click
                                // callback.
                                isSubmitting.value = true
                                // Example: all eight flags false, so the warning is shown and
                                // isSubmitting goes back to false, leaving the button usable.
                                if (!isAnyReasonSelected()) {
                                    showWarning.value = true
                                    isSubmitting.value = false
                                } else {
                                    // isSubmitting stays true after the push until this
                                    // screen leaves composition, where it is cleared again.
                                    handleReasonSelection()
                                }
                            }
                        }
                    }
                ) {
                    // The scrollable body holds the progress bar, the question and all options,
                    // spaced 32dp apart.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Progress bar for onboarding
                        OnboardingProgressBar(
                            currentStep = currentStep,
                            totalSteps = totalSteps
                        )

                        Text(
                            text = stringResource(R.string.Organization_Reason_Question),
                            style = TextStyles.headlineLarge
                        )

                        // The options are grouped with 8dp spacing, tighter than the 32dp between
                        // the major sections.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Reason options
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                // Checkbox receives the MutableState itself rather than a value
                                // and a callback, so the row's checked state and this field are
                                // the same object.
                                Checkbox(isReason1Selected)
                                Text(
                                    text = stringResource(R.string.reason_1),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason2Selected)
                                Text(
                                    text = stringResource(R.string.reason_2),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason3Selected)
                                Text(
                                    text = stringResource(R.string.reason_3),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason4Selected)
                                Text(
                                    text = stringResource(R.string.reason_4),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason5Selected)
                                Text(
                                    text = stringResource(R.string.reason_5),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason6Selected)
                                Text(
                                    text = stringResource(R.string.reason_6),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Checkbox(isReason7Selected)
                                Text(
                                    text = stringResource(R.string.reason_7),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            // "Other" and its text field sit in their own column with 4dp spacing
                            // so the field stays visually attached to its checkbox.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                ) {
                                    Checkbox(isOtherReasonSelected)
                                    Text(
                                        text = stringResource(R.string.Other),
                                        style = TextStyles.bodyLarge
                                    )
                                }

                                // The field exists in composition only while Other is checked; its
                                // text stays in otherReasonText either way.
                                if (isOtherReasonSelected.value) {
                                    BoxedTextField(
                                        textFieldValue = otherReasonText,
                                        hint = stringResource(R.string.ex_surfing_group)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns true as soon as one of the eight flags is set; "Other" counts even if its text is
     * empty, so checking only Other with a blank field passes the Continue check.
     */
    private fun isAnyReasonSelected(): Boolean {
        return isReason1Selected.value || isReason2Selected.value || isReason3Selected.value ||
               isReason4Selected.value || isReason5Selected.value || isReason6Selected.value ||
               isReason7Selected.value || isOtherReasonSelected.value
    }

    /**
     * Pushes the results screen onto the same navigation stack, passing on the stack, the
     * onboarding type and the total step count; the results screen is built with only these three
     * values.
     */
    private fun handleReasonSelection() {
        // Move to results screen
        navigationStack.push(
            OrganizationWhatWillYouGetResultsScreen(
                navigationStack = navigationStack,
                onboardingType = onboardingType,
                totalSteps = totalSteps
            )
        )
    }
}
