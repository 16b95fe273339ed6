/*
 * Shows the Call Assist upgrade-plan sheet for one organization, and moves on to the activation
 * screen once purchasing Call Assist becomes available. The screen's state lives in Compose state
 * fields. loadData fills loading, warning and estimatedCost, and Content reads them to choose
 * between a spinner, a warning box and the cost panel. loadData first checks that the current user
 * owns the organization, and only then asks the API for the subscription cost. The upgrade button
 * opens the change-plan page of the web app for the configured backend environment.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.CallAssistSubscriptionCost
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.WarningTextBox
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.utils.findById
import com.braridex.point.utils.formatCurrency
import timber.log.Timber

/**
 * Destination for the upgrade sheet. organizationId selects the organization whose role is
 * checked, and isOnboarding is only passed on to CallAssistActivateScreen.
 */
internal class CallAssistUpgradePlanScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val isOnboarding: Boolean
) : Destination {
    /**
     * Consulted from Content to decide when to leave this screen for the activation screen.
     */
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance

    /**
     * Supplies the environment whose webAppUrl prefixes the change-plan path that the upgrade
     * button opens.
     */
    private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager

    /**
     * Holds the organization list that loadData searches by organizationId.
     */
    private val organizationsRepository = OrganizationsRepository.instance

    /**
     * Client used for the subscription cost request in loadData.
     */
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Null until a cost request succeeds. While it is null and no warning is set, the cost panel
     * shows a spinner in place of the price.
     */
    private val estimatedCost = mutableStateOf<CallAssistSubscriptionCost?>(null)

    /**
     * Set by loadData when the user cannot upgrade, and any non-null value replaces the cost panel
     * with a warning box. Nothing in this class sets it back to null.
     */
    private val warning = mutableStateOf<ActivateCallAssistWarning?>(null)

    /**
     * Starts true so the first composition shows the spinner before loadData has run.
     */
    private val loading = mutableStateOf(true)

    /**
     * Kept as a field so one scroll position is shared by the header column's verticalScroll and
     * the Screen's isScrolled flag, and so it lasts across recompositions.
     */
    private val scrollState = androidx.compose.foundation.ScrollState(0)

    /**
     * Fills the screen state in a fixed order: ownership check, then the cost request, then
     * loading cleared. Every path, including the early return and every caught error, ends with
     * loading set to false.
     */
    private suspend fun loadData() {
        loading.value = true
        val organizations = organizationsRepository.organizations
        val organization = findById(organizationId, organizations)
        // A missing organization gives a null role, which also fails this check. So an unknown
        // organizationId shows the owner warning and no request is sent.
        if (organization?.userRole != MemberRole.OWNER) {
            warning.value =
                ActivateCallAssistWarning.ONLY_ORGANIZATION_OWNER_CAN_ACTIVATE
            loading.value = false
            // Skips the cost request, so estimatedCost keeps whatever value it held before.
            return
        }
        // A backend error with the NO_HOMES key becomes a warning shown to the user. Any other
        // failure is only logged, leaving warning and estimatedCost unchanged, so with no earlier
        // result the cost panel keeps its spinner.
        try {
            estimatedCost.value =
                apiService.getCallAssistSubscriptionCost()
        } catch (backendError: MinutBackendError) {
            if (backendError.errorKey == MinutBackendErrorKey.NO_HOMES) {
                warning.value =
                    ActivateCallAssistWarning.CANT_ACTIVATE_WITH_NO_HOMES
            } else {
                Timber.e("Failed to get estimated cost: $backendError")
            }
        } catch (error: Throwable) {
            Timber.e("Failed to get estimated cost: $error")
        }
        loading.value = false
    }

    @Composable
    override fun Content() {
        val uriHandler = LocalUriHandler.current
        val fullScreenDialogPresenter = fullscreenDialogLocal.current

        // When the features value changes and PURCHASE_CALL_ASSIST is available, the user is sent
        // on to activation with the same organization and onboarding flag.
        OnChange(featureAvailabilityModel.features) {
            if (featureAvailabilityModel.isAvailable(FeatureName.PURCHASE_CALL_ASSIST)) {
                navigationStack.push(
                    CallAssistActivateScreen(
                        navigationStack,
                        organizationId,
                        isOnboarding
                    )
                )
            }
        }

        // loadData sets loading to true at its start, so each run shows the spinner again until it
        // finishes.
        OnAppearAndActivityResume { loadData() }

        // The title is empty on purpose, since the header column below carries the headline text.
        Screen(
            title = "",
            analyticsScreenName = "Call Assist Upgrade Plan",
            navigationIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
            onNavigationClick = { fullScreenDialogPresenter.dismiss() },
            isScrolled = scrollState.scrollStateToState().value,
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(id = R.drawable.activity_history),
                    bodyContent = {
                        PrimaryButton(
                            title = stringResource(R.string.upgrade_plan_screen_upgrade_button),
                            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
                            onClick = {
                                uriHandler.openUri(
                                    "${backendEnvironmentConfigurationManager.environment.webAppUrl}/change-plan"
                                )
                            }
                        )
                    },
                    headerContent = {
                        Column(
                            modifier = androidx.compose.ui.Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.upgrade_plan_screen_title),
                                style = TextStyles.headlineLarge
                            )
                            Text(
                                text = stringResource(R.string.upgrade_plan_screen_subtitle),
                                style = TextStyles.bodyLarge
                            )
                            // Order matters here: loading wins over a warning, and a warning wins
                            // over the cost panel. So a cost loaded earlier is hidden once a
                            // warning is set.
                            if (loading.value) {
                                SmallProgressIndicator(
                                    modifier = androidx.compose.ui.Modifier
                                        .height(24.dp)
                                        .fillMaxWidth()
                                )
                            } else if (warning.value != null) {
                                WarningTextBox(
                                    text = warning.value?.let {
                                        stringResource(
                                            when (it) {
                                                ActivateCallAssistWarning.CANT_ACTIVATE_WITH_NO_HOMES -> R.string.upgrade_plan_screen_cannot_activate_with_no_homes_warning
                                                ActivateCallAssistWarning.ONLY_ORGANIZATION_OWNER_CAN_ACTIVATE -> R.string.upgrade_plan_screen_only_organization_owner_can_activate_warning
                                                ActivateCallAssistWarning.ONLY_HOME_OWNER_CAN_ACTIVATE -> R.string.upgrade_plan_screen_only_home_owner_can_activate_warning
                                                ActivateCallAssistWarning.CANT_ACTIVATE_GUARD_ASSIST_AND_CALL_ASSIST_AT_THE_SAME_TIME -> R.string.call_assist_guardassist_warning_message
                                            }
                                        )
                                    } ?: ""
                                )
                            } else {
                                Column(
                                    modifier = androidx.compose.ui.Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = Colors.paletteH,
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                        .padding(16.dp),
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.upgrade_plan_screen_estimated_cost_title),
                                        color = Colors.titleText,
                                        style = TextStyles.titleMedium
                                    )
                                    // Read once into a local value so the smart cast to non-null
                                    // holds inside the block below.
                                    val cost = estimatedCost.value
                                    if (cost != null) {
                                        // onClick fires for a tap anywhere in this text, not only
                                        // on the underlined link phrase.
                                        ClickableText(
                                            text = buildAnnotatedString {
                                                append(stringResource(R.string.upgrade_plan_screen_estimated_cost_description))
                                                append(" ")
                                                // The styled span underlines the link phrase, which
                                                // comes after the description and a space.
                                                withStyle(
                                                    SpanStyle(
                                                        fontFamily = FontFamily(Font(R.font.open_sauce_one_book)),
                                                        textDecoration = TextDecoration.Underline
                                                    )
                                                ) {
                                                    append(stringResource(R.string.upgrade_plan_screen_estimated_cost_description_link))
                                                }
                                            },
                                            style = TextStyles.bodyLarge,
                                            onClick = {
                                                uriHandler.openUri("https://pricing.example/call-assist")
                                            }
                                        )
                                        // A null monthlyUnitCost puts "-" into the format string.
                                        // Otherwise the amount is formatted with the cost's
                                        // currencyCode.
                                        Text(
                                            text = stringResource(
                                                R.string.upgrade_plan_screen_estimated_cost_format, cost.monthlyUnitCost?.let {
                                                    it.formatCurrency(
                                                        cost.currencyCode
                                                    )
                                                } ?: "-"),
                                            style = TextStyles.bodyLarge
                                        )
                                    } else {
                                        // Shown when loading has ended with no cost and no
                                        // warning, for example after a failed request that was
                                        // only logged.
                                        SmallProgressIndicator(
                                            modifier = androidx.compose.ui.Modifier
                                                .height(24.dp)
                                                .fillMaxWidth()
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        )
    }
}
