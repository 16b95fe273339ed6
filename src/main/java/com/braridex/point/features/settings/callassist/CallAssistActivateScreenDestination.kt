/*
 * Lets the user turn on Call Assist for an organization. On appear and on each resume, Content
 * runs a load that checks the user's role in the organization and fetches the cost, the current
 * Call Assist subscription and the user's subscription. The load then sets a warning, jumps to the
 * success screen, or leaves the button enabled. A tap on the button runs activateCallAssist, which
 * posts the active status, refreshes profiles and pushes the success screen, or else raises an
 * error dialog. activationJob, activationWarning and isActivating together gate the button, and
 * the spinner shows while activationJob is set.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.datamodels.CallAssistSubscription
import com.braridex.point.datamodels.CallAssistSubscriptionCost
import com.braridex.point.datamodels.CallAssistSubscriptionStatus
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.WarningTextBox
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.utils.findById
import com.braridex.point.utils.formatCurrency
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen for activating Call Assist for one organization. Its state lives in Compose mutable state
 * on the destination, so recomposition reads it directly and it lasts as long as this object.
 */
class CallAssistActivateScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val isOnboarding: Boolean,
) : Destination {

    /**
     * The singletons are read once when the destination is built, so every load and activation on
     * this screen uses the same instances.
     */
    private val userRepository = UserRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val apiService = ApiManager.instance.minutApiService
    private val profilesRepository = ProfilesRepository.instance
    private val analyticsManager = AnalyticsManager.instance
    /**
     * Kept as a MutableState object rather than a delegate because the whole state holder is
     * handed to SimpleAlertDialog.
     */
    private val activationError = mutableStateOf<ActivateCallAssistDialog?>(null)
    /**
     * Cleared at the start of every load. While it is non-null, the button is disabled and a
     * WarningTextBox replaces the cost summary.
     */
    private var activationWarning: ActivateCallAssistWarning? by mutableStateOf(null)
    /**
     * Kept so a new load on resume can cancel the one still running before it starts its own.
     */
    private var activationJob: Job? by mutableStateOf(null)
    /**
     * Set and cleared by activateCallAssist. It drives the button's loading look and keeps the
     * button disabled during the request.
     */
    private var isActivating: Boolean by mutableStateOf(false)
    /**
     * Null until the cost request succeeds and never reset by a later load, so an earlier cost
     * stays on screen while the next load runs.
     */
    private var subscriptionCost: CallAssistSubscriptionCost? by mutableStateOf(null)

    /**
     * Held on the destination so the Column scroll and the nav bar's isScrolled read the same
     * position.
     */
    private val scrollState = ScrollState(0)

    /**
     * Returns quietly when no user is signed in: no dialog, and isActivating stays false.
     */
    private suspend fun activateCallAssist() {
        val userState = userRepository.getUserState()
        val userId = userState?.userId ?: return
        try {
            isActivating = true
            // If this request throws, the analytics event, the profile refresh and the navigation
            // are all skipped, and the catch below picks the dialog.
            apiService.updateCallAssistSubscription(
                userId, CallAssistSubscription(CallAssistSubscriptionStatus.ACTIVE)
            )
            // Tracked only after the backend has accepted the new status.
            analyticsManager.trackEvent("Call Assist Activation Confirmed", null)
            // A failed profile refresh is only logged, so it cannot turn an activation the backend
            // accepted into an error dialog.
            try {
                // Awaited before the push, so the success screen appears only after this refresh
                // has returned or failed.
                profilesRepository.get(0)
            } catch (e: Throwable) {
                Timber.e("Failed to refresh profiles on activation: $e")
            }
            // The success screen gets the same organization id and onboarding flag this screen was
            // created with.
            navigationStack.push(CallAssistActivationSuccessScreen(organizationId, isOnboarding))
        } catch (e: Throwable) {
            // A backend PAYMENT_ERROR gets its own dialog. Every other failure, including
            // non-backend exceptions, gets the general one.
            activationError.value = if (e is MinutBackendError && e.errorKey == MinutBackendErrorKey.PAYMENT_ERROR) {
                ActivateCallAssistDialog.PaymentError
            } else {
                ActivateCallAssistDialog.GeneralError
            }
        } finally {
            // Runs on success, failure and cancellation, so the button's progress indicator never
            // stays on.
            isActivating = false
        }
    }

    /**
     * The locals and the remembered scope are read first because they can only be obtained during
     * composition; the lambdas below use them later.
     */
    @Composable
    override fun Content() {
        // Captured for the surcharges link, whose click runs outside composition.
        val uriHandler = LocalUriHandler.current
        // Lets the close icon dismiss through the fullscreen dialog presenter from its click
        // callback.
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        // Only the button's activation runs in this scope; the load below runs in its own.
        val coroutineScope = rememberCoroutineScope()

        // Runs on first appearance and again on every activity resume, so ownership, homes, cost
        // and subscription state are re-read after the user returns from elsewhere.
        OnAppearAndActivityResume {
            // This is the suspending coroutineScope builder, not the remembered scope above, since
            // CoroutineScope has no invoke. It suspends the appear callback until the launched
            // load ends, so cancelling that callback's coroutine cancels the load too.
            coroutineScope {
                // Cancels a previous load first so two loads never write the warning, cost or job
                // fields at the same time.
                activationJob?.cancel()
                // Cleared before the user check, so an early return for a missing user leaves no
                // stale warning on screen.
                activationWarning = null
                val userState = userRepository.getUserState()
                val userId = userState?.userId
                // Without a signed-in user no new load starts, and the fields below keep their
                // values.
                if (userId == null) return@coroutineScope
                // While this is non-null the button stays disabled and the spinner replaces the
                // warning and info. Each path that finishes loading sets it back to null.
                activationJob = launch {
                    // The try covers the whole load, so a failed request is logged instead of
                    // propagating out of launch and failing the enclosing coroutineScope.
                    try {
                        val organization: Organization? =
                            findById(organizationId, organizationsRepository.organizations)
                        // A missing organization gives null here, which also differs from OWNER,
                        // so it shows the owner-only warning too.
                        if (organization?.userRole != MemberRole.OWNER) {
                            activationWarning =
                                ActivateCallAssistWarning.ONLY_ORGANIZATION_OWNER_CAN_ACTIVATE
                            // Cleared so the spinner gives way to the warning set just above.
                            activationJob = null
                            return@launch
                        }
                        // Only NO_HOMES becomes a warning. Any other backend error is rethrown to
                        // the outer catch, which only logs it.
                        try {
                            // Stored before the subscription checks, so the price line stays
                            // visible even when a later step sets a warning or moves on to the
                            // success screen.
                            subscriptionCost = apiService.getCallAssistSubscriptionCost()
                        } catch (e: MinutBackendError) {
                            if (e.errorKey == MinutBackendErrorKey.NO_HOMES) {
                                activationWarning =
                                    ActivateCallAssistWarning.CANT_ACTIVATE_WITH_NO_HOMES
                                activationJob = null
                                return@launch
                            }
                            throw e
                        }
                        // If this request or the user subscription request throws, the outer catch
                        // logs the error and no warning is set.
                        val callAssistSubscription = apiService.getCallAssistSubscription(userId)
                        // Already active, so go straight to the success screen instead of offering
                        // activation again.
                        if (callAssistSubscription.status == CallAssistSubscriptionStatus.ACTIVE) {
                            navigationStack.push(
                                CallAssistActivationSuccessScreen(
                                    organizationId, isOnboarding
                                )
                            )
                            // Cleared after the push, so the spinner is gone if the user comes
                            // back to this screen.
                            activationJob = null
                            return@launch
                        }
                        // Requested for every status that reaches this point. Because ACTIVE has
                        // already returned above, the addons are checked only when the Call Assist
                        // status is something other than NON_RENEWING.
                        val userSubscriptionResponse = apiService.getUserSubscription()
                        // Call Assist can't be activated while another subscription still has items
                        if (callAssistSubscription.status !in listOf(
                                CallAssistSubscriptionStatus.ACTIVE,
                                CallAssistSubscriptionStatus.NON_RENEWING
                            )
                        ) {
                            // Only the number of addons matters, not what they are: a subscription
                            // with one addon of any kind sets the GuardAssist warning.
                            val guardAssistSubscriptionIds =
                                userSubscriptionResponse.subscription.addons
                            // Null and empty item lists both count as "no other subscription" and
                            // allow activation.
                            if (!guardAssistSubscriptionIds.isNullOrEmpty()) {
                                activationWarning =
                                    ActivateCallAssistWarning.CANT_ACTIVATE_GUARD_ASSIST_AND_CALL_ASSIST_AT_THE_SAME_TIME
                                activationJob = null
                                return@launch
                            }
                        }
                        // Loading finished with no blocking condition, so the button enables if no
                        // warning is set.
                        activationJob = null
                    } catch (e: Throwable) {
                        // Only logged; no warning or dialog is set for these failures.
                        Timber.e("Failed to load data for activating Call Assist $e")
                    }
                }
            }
        }

        // The activate button is enabled only when no load is running, no warning is set and no
        // activation is in flight. For example, after a NO_HOMES result activationJob is null, yet
        // the warning keeps the button disabled. activationError is shown through the dialogs
        // slot.
        Screen(
            title = "",
            analyticsScreenName = "Call Assist Activate",
            navigationIcon = {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            },
            onNavigationClick = { fullscreenDialogPresenter.dismiss() },
            isScrolled = scrollState.isScrolled().value,
            dialogs = {
                SimpleAlertDialog(activationError)
            },
            content = {
                ImageHeaderSheetLayout(image = painterResource(R.drawable.call_assist_image),
                    bodyContent = {
                        PrimaryButton(
                            title = stringResource(R.string.minut_call_assist_activate_button),
                            enabled = activationJob == null && activationWarning == null && !isActivating,
                            loading = isActivating,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        ) {
                            // Launched in the remembered scope, so leaving composition cancels the
                            // call, and the finally block still resets isActivating.
                            coroutineScope.launch { activateCallAssist() }
                        }
                    },
                    headerContent = {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The headline is always shown, above the price line and the status
                            // area.
                            Text(
                                text = stringResource(R.string.call_assist_activate_screen_title),
                                style = TextStyles.headlineLarge
                            )
                            // The price line appears only after the cost has loaded. A null
                            // monthly unit cost shows "-" instead of an amount.
                            subscriptionCost?.let { subscriptionCost ->
                                val priceDetails = subscriptionCost.monthlyUnitCost?.formatCurrency(
                                    subscriptionCost.currencyCode
                                ) ?: "-"
                                // The whole text is one ClickableText whose onClick ignores the
                                // tap offset, so a tap on the price sentence opens the surcharges
                                // page just as a tap on the underlined words does. The page is a
                                // file in the app's assets, opened through the uri handler.
                                ClickableText(
                                    text = buildAnnotatedString {
                                        append(
                                            stringResource(
                                                R.string.call_assist_subscription_price_details,
                                                priceDetails
                                            )
                                        )
                                        // Separates the price sentence from the underlined
                                        // surcharges text that follows.
                                        append(" ")
                                        // A light font at 16 sp with an underline sets this span
                                        // apart from the bodyLarge base style.
                                        withStyle(
                                            style = SpanStyle(
                                                fontFamily = FontFamily(Font(R.font.open_sans_light)),
                                                fontSize = 16.sp,
                                                textDecoration = TextDecoration.Underline
                                            )
                                        ) {
                                            append(stringResource(R.string.call_assist_price_details_car_call_surcharges))
                                        }
                                    },
                                    style = TextStyles.bodyLarge,
                                    onClick = {
                                        uriHandler.openUri("file:///android_asset/car-call-surcharges.html")
                                    })
                            }
                            // While loading, the spinner takes the place of both the warning and
                            // the info block.
                            if (activationJob != null) {
                                // size comes before fillMaxWidth, so the 24 dp constraint wins and
                                // the indicator stays 24 by 24 dp.
                                SmallProgressIndicator(modifier = Modifier
                                    .size(24.dp)
                                    .fillMaxWidth())
                            } else {
                                // With no warning, CallAssistInfo is shown. The cost passed in may
                                // still be null if loading stopped before it was set.
                                activationWarning?.let { warning ->
                                    WarningTextBox(
                                        text = when (warning) {
                                            // The when is an expression over the enum, so adding a
                                            // constant to ActivateCallAssistWarning requires a
                                            // matching message branch here.
                                            ActivateCallAssistWarning.ONLY_ORGANIZATION_OWNER_CAN_ACTIVATE -> stringResource(
                                                R.string.call_assist_only_owners_can_activate_warning_message
                                            )

                                            ActivateCallAssistWarning.CANT_ACTIVATE_WITH_NO_HOMES -> stringResource(
                                                R.string.call_assist_no_homes_warning_message
                                            )

                                            ActivateCallAssistWarning.CANT_ACTIVATE_GUARD_ASSIST_AND_CALL_ASSIST_AT_THE_SAME_TIME -> stringResource(
                                                R.string.call_assist_guardassist_warning_message
                                            )

                                            ActivateCallAssistWarning.ONLY_HOME_OWNER_CAN_ACTIVATE -> stringResource(
                                                R.string.upgrade_plan_screen_only_home_owner_can_activate_warning
                                            )
                                        }
                                    )
                                } ?: CallAssistCostSummary(subscriptionCost)
                            }
                        }
                    })
            },
        )
    }
}
