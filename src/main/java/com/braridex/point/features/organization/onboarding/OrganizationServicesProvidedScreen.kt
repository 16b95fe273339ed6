/*
 * Renders an onboarding step where the user ticks the kinds of services their organization
 * provides, with an optional free-text "other" entry. Each checkbox and the text field are backed
 * by mutable state fields on this instance, which the composable reads on recomposition. Both the
 * screen's primary button action and the sheet's Continue button run the same check. If nothing is
 * ticked, they raise a warning flag. Otherwise they build a flat string list and start an
 * OrganizationOnboardingFlowDirector with it: organization name, then the selected service labels
 * in fixed order, then the organization id if present, then an empty string.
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
import androidx.compose.runtime.MutableState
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
import com.braridex.point.managers.UserRepository

/**
 * onboardingType, organizationName and organizationId are passed through to the flow director,
 * while currentStep and totalSteps only feed the progress bar.
 */
class OrganizationServicesProvidedScreen(
    private val navigationStack: NavigationStack,
    private val onboardingType: OrganizationOnboardingFlowType,
    private val organizationName: String,
    private val services: ArrayList<String>?,
    private val organizationId: String?,
    private val currentStep: Int,
    private val totalSteps: Int,
    userRepository: UserRepository = UserRepository,
) : Destination {

    /**
     * The scroll state is held by the instance rather than remembered in composition, so it lives
     * as long as this object. The same state drives both the content scroll and the header
     * animation trigger.
     */
    private val scrollState = ScrollState(0)
    /**
     * Set only by a continue action, to true when nothing is ticked and false otherwise; ticking a
     * box by itself does not reset it.
     */
    private val showWarning = mutableStateOf(false)

    /**
     * There is one flag per fixed service row, handed to its checkbox through ServiceRow. The
     * order of these flags matches both the rows on screen and the labels added to the outgoing
     * list.
     */
    private val serviceOneChecked = mutableStateOf(false)
    private val serviceTwoChecked = mutableStateOf(false)
    private val serviceThreeChecked = mutableStateOf(false)
    private val serviceFourChecked = mutableStateOf(false)
    private val serviceFiveChecked = mutableStateOf(false)
    private val serviceSixChecked = mutableStateOf(false)
    private val serviceSevenChecked = mutableStateOf(false)
    private val otherServiceChecked = mutableStateOf(false)

    /**
     * Read only when otherServiceChecked is true. Its text is sent untrimmed, so a ticked but
     * blank field contributes an empty label.
     */
    private val otherServiceText = mutableStateOf(TextFieldValue())

    /**
     * Recomputed on every read from all eight flags, including "other", so ticking only "other"
     * counts as a selection even if its text is blank.
     */
    private val anyServiceSelected: Boolean
        get() = serviceOneChecked.value ||
                serviceTwoChecked.value ||
                serviceThreeChecked.value ||
                serviceFourChecked.value ||
                serviceFiveChecked.value ||
                serviceSixChecked.value ||
                serviceSevenChecked.value ||
                otherServiceChecked.value

    /**
     * Hands the state object itself to Checkbox rather than a value and a callback, and places the
     * resolved label beside it in a vertically centred row.
     */
    @Composable
    fun ServiceRow(labelRes: Int, isChecked: MutableState<Boolean>) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(isChecked = isChecked)
            Text(stringResource(labelRes), style = TextStyles.bodyLarge)
        }
    }

    @Composable
    override fun compose() {
        Screen(
            navigationTitle = "",
            screenAnalyticsId = "Organization Onboarding Services Provided",
            backgroundColor = Colors.NeutralsWhite,
            primaryButtonAction = {
                showWarning.value = !anyServiceSelected

                if (!showWarning.value) {
                    // Reached only when at least one box is ticked, because showWarning was just
                    // set to the negation of anyServiceSelected.
                    OrganizationOnboardingFlowDirector(
                        navigationStack,
                        onboardingType,
                        buildList {
                            // Example: with name "Org A", rows one and four ticked and id "abc",
                            // the list is ["Org A", "stolen properties/items", "Insurance
                            // Companies", "abc", ""]. With a null id that entry is absent, so the
                            // trailing empty string moves up one position.
                            add(organizationName)
                            val selectedServices = arrayListOf<String>()

                            // These labels are fixed English strings in checkbox order,
                            // independent of the localized text shown in each row.
                            if (serviceOneChecked.value) selectedServices.add("stolen properties/items")
                            if (serviceTwoChecked.value) selectedServices.add("DIY Inspection")
                            if (serviceThreeChecked.value) selectedServices.add("Home Security / Remote Monitoring")
                            if (serviceFourChecked.value) selectedServices.add("Insurance Companies")
                            if (serviceFiveChecked.value) selectedServices.add("Winter Housing Damage")
                            if (serviceSixChecked.value) selectedServices.add("Door and/or Window Access Control")
                            if (serviceSevenChecked.value) selectedServices.add("Real Estate Agent")
                            if (otherServiceChecked.value) selectedServices.add(otherServiceText.value.text)
                            addAll(selectedServices)

                            if (organizationId != null) add(organizationId)
                            // The list always ends with an empty string, whatever was selected.
                            add(String())
                        },
                    ).start()
                }
            },
            drawAnimationTrigger = scrollState.scrollStateToState().value,
            showsNavigationBar = true,
            sheetLayout = {
                ImageHeaderSheetLayout(
                    imagePainter = painterResource(R.drawable.ic_minut_craftsman),
                    actionButtons = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Warning card
                            if (showWarning.value && !anyServiceSelected) {
                                // Shown only while the flag is set and still nothing is ticked.
                                // Ticking any box hides the card at once, even though showWarning
                                // stays true until the next press.
                                Card(
                                    backgroundColor = Colors.PaletteUpperD
                                ) {
                                    StylableTextRow {
                                        Text(stringResource(R.string.organization_onboarding_step_two_warning))
                                    }
                                }
                            }

                            // Performs the same check and builds the same list as
                            // primaryButtonAction. A change to the labels or list order has to be
                            // made in both places to keep the two paths consistent.
                            ContainedButton(
                                text = stringResource(R.string.GENERAL_CONTINUE_BUTTON_LABEL),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                onClick = {
                                    showWarning.value = !anyServiceSelected

                                    if (!showWarning.value) {
                                        OrganizationOnboardingFlowDirector(
                                            navigationStack,
                                            onboardingType,
                                            buildList {
                                                add(organizationName)

                                                val selectedServices = mutableListOf<String>()
                                                if (serviceOneChecked.value) selectedServices.add("stolen properties/items")
                                                if (serviceTwoChecked.value) selectedServices.add("DIY Inspection")
                                                if (serviceThreeChecked.value) selectedServices.add("Home Security / Remote Monitoring")
                                                if (serviceFourChecked.value) selectedServices.add("Insurance Companies")
                                                if (serviceFiveChecked.value) selectedServices.add("Winter Housing Damage")
                                                if (serviceSixChecked.value) selectedServices.add("Door and/or Window Access Control")
                                                if (serviceSevenChecked.value) selectedServices.add("Real Estate Agent")
                                                if (otherServiceChecked.value) selectedServices.add(otherServiceText.value.text)

                                                addAll(selectedServices)
                                                if (organizationId != null) {
                                                    add(organizationId)
                                                }
                                                add(String())
                                            }
                                        ).start()
                                    }
                                }
                            )
                        }
                    },
                    content = {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Progress comes straight from the constructor arguments, so this
                            // screen shows the step it was given rather than computing its own.
                            OnboardingProgressBar(progress = currentStep, totalSteps = totalSteps)
                            Text(
                                text = stringResource(R.string.organization_onboarding_step_two_title),
                                style = TextStyles.headlineLarge
                            )

                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                ServiceRow(R.string.organization_onboarding_step_two_one_row, serviceOneChecked)
                                ServiceRow(R.string.organization_onboarding_step_two_two_row, serviceTwoChecked)
                                ServiceRow(R.string.organization_onboarding_step_two_three_row, serviceThreeChecked)
                                ServiceRow(
                                    R.string.organization_onboarding_step_two_four_row,
                                    serviceFourChecked
                                )
                                ServiceRow(
                                    R.string.organization_onboarding_step_two_five_row,
                                    serviceFiveChecked
                                )
                                ServiceRow(R.string.organization_onboarding_step_two_six_row, serviceSixChecked)
                                ServiceRow(
                                    R.string.organization_onboarding_step_two_seven_row,
                                    serviceSevenChecked
                                )
                            }

                            Column(
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // "Other" sits in its own tighter column so its text field appears
                                // directly beneath it.
                                ServiceRow(R.string.organization_onboarding_step_two_other, otherServiceChecked)
                                if (otherServiceChecked.value) {
                                    // Composed only while "other" is ticked. Its text stays in
                                    // otherServiceText when unticked, so ticking it again restores
                                    // the earlier entry.
                                    BoxedTextField(
                                        value = otherServiceText,
                                        placeholder = stringResource(R.string.organization_onboarding_step_two_other_placeholder)
                                    )
                                }
                            }
                        }
                    }
                )
            }
        )
    }
}
