/*
 * Renders the dashboard's three-step onboarding card for one organization: create a home, install
 * a device, then connect integrations. DashboardOnboarding looks up the user, the organization and
 * that organization's first home from repository singletons. It then hands the same
 * OnboardingState to each step composable. Each step works out from that state whether it is
 * current or completed and passes this to OnboardingStepRow, which handles dimming, the checkmark
 * and whether the action area is shown. Steps report back only through what they are given: step
 * 1's home action receives reloadData, and hiding step 3 updates the OnboardingStore, posts a
 * decline decision and sets the caller-owned onboardingDismissed flag. Only users whose
 * organization grants admin access see action buttons; everyone else sees a notice text in each
 * step.
 */
package com.braridex.point.features.dashboard.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.DecisionType
import com.braridex.point.datamodels.DecisionsRequest
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.SubscriptionPlan
import com.braridex.point.datamodels.User
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager

import kotlinx.coroutines.launch

import timber.log.Timber

@JvmField val onboardingEventProperties = mapOf("onboarding_flow" to "dashboard")

/**
 * Draws nothing when onboardingState is HIDDEN; otherwise it shows all three steps at once, and
 * each step decides from the shared state whether to expand, dim or show a checkmark. reloadData
 * is handed to step 1 as its completion callback and onboardingDismissed goes to step 3, which
 * sets it; this function never calls or reads either itself.
 */
@Composable
fun DashboardOnboarding(
    navigationStack: NavigationStack,
    organizationId: String,
    deviceCount: Int,
    onboardingState: OnboardingState,
    onboardingDismissed: MutableState<Boolean>,
    reloadData: () -> Unit,
    onboardingStore: OnboardingStore,
) {
    // 1. DATA INITIALIZATION
    val user = UserRepository.instance.getUserState()
    // Homes.instance is both searched here for the organization's first home and passed whole to
    // step 1 for home creation.
    val homes = Homes.instance
    // If the organization is not among the loaded organizations, this is null: isAdmin then
    // becomes false, so every step shows its non-admin text, and step 3 gets a null plan, which
    // keeps the upgrade icon off.
    val organization = OrganizationsRepository.instance.organizations.firstOrNull {
        it.id == organizationId
    }

    // 2. STATE MANAGEMENT
    val isAdmin = remember {
        // remember has no key, so this keeps the admin flag read on first composition; a later
        // change of organizationId or of the organization's access is not picked up while this
        // call stays in composition.
        mutableStateOf(organization?.hasAdminAccess ?: false)
    }

    // The Router singleton is only forwarded to step 2's install action.
    val router = Router.instance
    // The app state from the composition local serves as the AnalyticsManager handed to every
    // step's click actions.
    val analyticsManager: AnalyticsManager = LocalAppState.current
    // The first loaded home of this organization. With none this is null, which disables the Add
    // device button in step 2.
    val homeAlias = homes.getHomesById().values.firstOrNull { it.organizationId == organizationId }?.id
    // 3. RENDER LOGIC
    // We only render if the onboarding hasn't been fully completed/hidden
    if (onboardingState != OnboardingState.HIDDEN) {

        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp),
        ) {
            // AnimatedContent watches the 'targetState' and animates between
            // the onboarding phases instead of instantly swapping views.
            AnimatedContent(
                targetState = onboardingState,
                label = ""
            ) {
                // The Column handles the vertical stacking of the Header and the Steps
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier.animateContentSize(animationSpec = tween(300))
                ) {
                    // Hero Illustration: Changes based on the current phase of setup

                    Image(
                        painter = painterResource(
                            when (onboardingState) {
                                // The hero image follows the current phase. Any state not listed
                                // falls back to the no-home image, except HIDDEN, which never
                                // reaches this point because of the check above.
                                OnboardingState.CREATE_HOME -> R.drawable.img_onboarding_no_home
                                OnboardingState.ADD_DEVICE -> R.drawable.img_onboarding_no_devices
                                OnboardingState.GO_TO_INTEGRATIONS -> R.drawable.img_onboarding_devices_view
                                else -> R.drawable.img_onboarding_no_home
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(190.dp)
                            .padding(bottom = 32.dp),
                        contentScale = ContentScale.Crop
                    )

                    // Content wrapper for horizontal padding and spacing between steps
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(bottom = 32.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Onboarding Title section
                        Column(
                            modifier = Modifier.padding(bottom = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Title and description are the same in every phase; only the image
                            // and the step rows change between states.
                            Text(
                                text = stringResource(R.string.dashboard_onboarding_title),
                                style = TextStyles.heading
                            )
                            Text(
                                text = stringResource(R.string.dashboard_onboarding_description),
                                style = TextStyles.body
                            )
                        }

                        // STEP 1: Create Home
                        CreateHomeStep(
                            onboardingState = onboardingState,
                            isAdmin = isAdmin.value,
                            organization = organization,
                            homes = homes,
                            onComplete = reloadData,
                            analyticsManager = analyticsManager
                        )

                        Divider(color = Colors.divider, thickness = 1.dp)

                        // STEP 2: Install Physical Device
                        CreateDeviceStep(
                            organizationId = organizationId,
                            user = user,
                            onboardingState = onboardingState,
                            isAdmin = isAdmin.value,
                            homeAlias = homeAlias,
                            deviceCount = deviceCount,
                            router = router,
                            analyticsManager = analyticsManager
                        )

                        Divider(color = Colors.divider, thickness = 1.dp)

                        // STEP 3: Integrations
                        ConnectIntegrationsStep(
                            organizationId = organizationId,
                            user = user,
                            onboardingState = onboardingState,
                            isAdmin = isAdmin.value,
                            plan = organization?.currentPlan,
                            isOnboardingDismissed = onboardingDismissed,
                            navigationStack = navigationStack,
                            onboardingStore = onboardingStore,
                            analyticsManager = analyticsManager
                        )
                    }
                }
            }
        }
    }
}

/**
 * ONBOARDING STEP 1
 * Instructions for creating the first Home.
 * Displays creation button if user is Admin, or a restriction warning if not.
 */
@Composable
private fun CreateHomeStep(
    onboardingState: OnboardingState,
    isAdmin: Boolean,
    organization: Organization?,
    homes: Homes,
    onComplete: () -> Unit,
    analyticsManager: AnalyticsManager,
) {
    // Composition locals can only be read during composition, so both presenters are captured here
    // and handed to the click action, which runs later from a tap.
    val fullscreenDialogPresenter = fullscreenDialogLocal.current
    val bottomSheetDialogPresenter = LocalBottomSheetLocal.current

    // Step 1 counts as completed once the state's step is above 0, and as current only in
    // CREATE_HOME; for example, a state with step 1 checks it off and collapses its content.
    OnboardingStepRow(
        stepNumber = 1,
        taskName = stringResource(R.string.dashboard_onboarding_create_home_title),
        isCurrentStep = onboardingState == OnboardingState.CREATE_HOME,
        isCompleted = onboardingState.step > 0,
        showUpgradeIcon = false
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text(
                text = stringResource(R.string.dashboard_onboarding_create_home_description),
                style = TextStyles.body.copy(color = Colors.textSecondary)
            )
            // Without admin access the button is replaced by a caption, so a non-admin has no way
            // to create a home from here.
            if (isAdmin) {
                PrimaryButton(
                    title = stringResource(R.string.button_add_home),
                    onClick = CreateHomeClickAction(
                        analyticsManager,
                        organization,
                        fullscreenDialogPresenter,
                        bottomSheetDialogPresenter,
                        homes,
                        onComplete
                    )
                )
            } else {
                Text(
                    text = stringResource(R.string.dashboard_onboarding_not_admin_text),
                    style = TextStyles.caption.copy(color = Colors.textTertiary)
                )
            }
        }
    }
}

/**
 * ONBOARDING STEP 3
 * Presents the option to link third party accounts.
 * Admins may also hide the step, which records the decision and dismisses the onboarding.
 */
@Composable
private fun ConnectIntegrationsStep(
    organizationId: String,
    user: User?,
    onboardingState: OnboardingState,
    isAdmin: Boolean,
    plan: SubscriptionPlan?,
    isOnboardingDismissed: MutableState<Boolean>,
    navigationStack: NavigationStack,
    onboardingStore: OnboardingStore,
    analyticsManager: AnalyticsManager
) {
    val apiService = ApiManager.instance.minutApiService
    // The scope is tied to this composable, so the dismiss coroutine below is cancelled if the
    // step leaves composition before it finishes.
    val scope = rememberCoroutineScope()

    // Tracks the state specifically for the "Dismiss" button loading state
    val isLoading = remember { mutableStateOf(false) }

    // Step 3 is completed only when the state's step exceeds 2. With a null plan the upgrade icon
    // stays off; a loaded plan whose includesIntegrations is false turns it on, even while the
    // step is not current.
    OnboardingStepRow(
        stepNumber = 3,
        taskName = stringResource(R.string.dashboard_onboarding_integrations_title),
        isCurrentStep = onboardingState == OnboardingState.GO_TO_INTEGRATIONS,
        isCompleted = onboardingState.step > 2,
        showUpgradeIcon = plan != null && !plan.includesIntegrations // Upgrade icon when the plan lacks integrations
    ) {
        Column(
            modifier = Modifier.padding(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text(
                text = stringResource(R.string.dashboard_onboarding_integrations_description),
                style = TextStyles.body.copy(color = Colors.textSecondary)
            )

            if (isAdmin) {
                // Admin-only actions for integrations management
                Row(
                    modifier = Modifier.padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Primary Action: Setup Integrations
                    PrimaryButton(
                        title = stringResource(R.string.dashboard_onboarding_setup_integrations),
                        onClick = OnboardingCallback(
                            analyticsManager,
                            navigationStack,
                            organizationId,
                            1
                        )
                    )

                    // Secondary Action: Skip integrations
                    if (isLoading.value) {
                        // The weighted spacers on both sides split the row's leftover width,
                        // centring the spinner where the link text was.
                        Spacer(modifier = Modifier.weight(1f))
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Colors.accent,
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        // While not loading, the link fills the rest of the row, so the whole
                        // remaining width is the tap target.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Setting loading before launching swaps the link for the
                                    // spinner on the next frame, which also removes the link so it
                                    // can't be tapped again while the request is in flight.
                                    isLoading.value = true
                                    scope.launch {
                                        // The local store is updated before the network call, so
                                        // the local record of hiding does not wait on the POST.
                                        onboardingStore.setOnboardingState(user?.userId ?: "")
                                        try {
                                            apiService.createDecisions(
                                                user?.userId ?: "",
                                                DecisionsRequest(DecisionType.ONBOARDING_INTEGRATION_CTA_DECLINED)
                                            )
                                        } catch (e: Throwable) {
                                            // A failed POST is only logged; the finally block
                                            // below still clears loading and dismisses the
                                            // onboarding, so the user is not shown any error.
                                            Timber.e("Failed to POST decision: $e")
                                        } finally {
                                            isLoading.value = false
                                            // The dismissed flag belongs to the caller; writing it
                                            // here is the only way this step reports that the
                                            // onboarding was hidden.
                                            isOnboardingDismissed.value = true
                                        }
                                    }
                                },
                            text = stringResource(R.string.dashboard_onboarding_hide_integrations),
                            style = TextStyles.link
                        )
                    }
                }
            } else {
                // Restriction notice for non admins
                Text(
                    text = stringResource(R.string.dashboard_onboarding_integrations_not_admin_text),
                    style = TextStyles.caption.copy(color = Colors.textTertiary)
                )
            }
        }
    }
}

/**
 * ONBOARDING STEP 2
 * Install a device; the button is enabled once a home exists.
 */
@Composable
private fun CreateDeviceStep(
    organizationId: String,
    user: User?,
    onboardingState: OnboardingState,
    isAdmin: Boolean,
    homeAlias: String?,
    deviceCount: Int,
    router: Router,
    analyticsManager: AnalyticsManager
) {
    val presenter = fullscreenDialogLocal.current

    // No showUpgradeIcon is passed, so step 2 never shows the plan icon. It is completed once the
    // state's step exceeds 1 and current only in ADD_DEVICE.
    OnboardingStepRow(
        stepNumber = 2,
        taskName = stringResource(R.string.dashboard_onboarding_install_device_title),
        isCurrentStep = onboardingState == OnboardingState.ADD_DEVICE,
        isCompleted = onboardingState.step > 1
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text(
                text = stringResource(R.string.dashboard_onboarding_install_device_description),
                style = TextStyles.body.copy(color = Colors.textSecondary)
            )

            if (isAdmin) {
                val addDeviceText = stringResource(R.string.add_device)
                // The button stays disabled until a home exists, so the mode argument below is 0
                // only when the action cannot be triggered.
                PrimaryButton(
                    title = addDeviceText,
                    enabled = homeAlias != null,
                    onClick = InstallDeviceClickAction(
                        homeAlias,
                        analyticsManager,
                        // Mode 1 enrolls a device in this organization's home (the button needs one).
                        if (homeAlias != null) 1 else 0,
                        user,
                        presenter,
                        organizationId,
                        router
                    ),
                )
            } else {
                // Non-admins get only a caption here, as in the other two steps.
                Text(
                    text = stringResource(R.string.dashboard_onboarding_device_not_admin_text),
                    style = TextStyles.caption.copy(color = Colors.textTertiary)
                )
            }
        }
    }
}

/**
 * GENERIC ROW LAYOUT
 * Reusable scaffolding for an onboarding step.
 * Handles the "Completed" vs "In Progress" visual states.
 */
@Composable
fun OnboardingStepRow(
    stepNumber: Int,
    taskName: String,
    isCurrentStep: Boolean,
    isCompleted: Boolean,
    showUpgradeIcon: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only the active, unfinished step is drawn at full opacity; completed steps and future steps
    // are both dimmed to 0.5. For example, with step 2 current, step 1 (completed) and step 3 (not
    // current) are both at 0.5.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isCompleted || !isCurrentStep) 0.5f else 1f),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Step Bubble (Numeric or Checkmark icon)
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(Colors.stepBackground, RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                // A completed step swaps its number for a checkmark in the same 32 dp circle;
                // RoundedCornerShape(50) rounds each corner by 50 percent, which turns the square
                // box into a circle.
                if (isCompleted) {
                    Image(
                        painter = painterResource(R.drawable.ic_check_mark_light),
                        contentDescription = null,
                        modifier = Modifier
                            .width(26.dp)
                            .height(26.dp)
                    )
                } else {
                    Text(
                        text = stepNumber.toString(),
                        color = Colors.textPrimary,
                        style = TextStyles.bodyBold
                    )
                }
            }

            // Step Labels and Trailing Components
            Text(
                text = taskName,
                color = Colors.textPrimary,
                style = TextStyles.bodyBold
            )

            // The plan icon sits after the task name in the header row, so it shows even while the
            // step is collapsed.
            if (showUpgradeIcon) {
                planIcon()
            }
        }

        // Only show action content if this is the active step and it hasn't finished yet
        if (!isCompleted && isCurrentStep) {
            // The step's body, with its buttons, exists only for the current unfinished step; the
            // other steps show just their header row, so their click actions are never built.
            content()
        }
    }
}
