/*
 * Renders one organization's main screen: a crossfaded content area showing the router's
 * navigation stack for the selected tab, above a bottom navigation bar. The organization is
 * fetched on appear, on activity resume and when the id changes, and a progress indicator fills
 * the screen until findById finds it in organizationsRepository.organizations. A 401, 403 or 404
 * response, or an insufficient-access backend error, clears router.selectedOrganizationId. Tabs
 * are filtered by feature availability and member access, and a suspended or cancelled
 * organization disables every tab item and pushes the selection back to DASHBOARD.
 */
package com.braridex.point.features.main

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UnreadBadge
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import retrofit2.HttpException
import timber.log.Timber

// logic to handle tab navigation and organization view updates

data class OrganizationTabView(
	val organizationId: String,
	val router: Router = Router.instance,
	val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
	val homes: Homes = Homes.instance,
	val devices: Devices = Devices.instance,
	val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
) : Destination {
	/**
	 * Declared in the body rather than the constructor, so it is not part of the data class's
	 * equals, hashCode or copy.
	 */
	private val homeGroupsRepository = HomeGroupsRepository.instance

	/**
	 * The result of get is discarded; Content reads the organization back through findById on
	 * organizationsRepository.organizations.
	 */
	private suspend fun loadOrganization() {
		try {
			organizationsRepository.get(organizationId)
		} catch(error: HttpException) {
			Timber.e("Failed to get organization: $error")
			// Only these three status codes drop the selected organization; any other HTTP code is
			// just logged.
			when(error.code()) {
				401, 403, 404 -> {
					router.selectedOrganizationId = null
				}
			}
		} catch(error: MinutBackendError) {
			// A 403 comes as the backend's error key (MinutBackendErrorInterceptor), not as an HttpException.
			if (error.errorKey == MinutBackendErrorKey.INSUFFICIENT_ACCESS) router.selectedOrganizationId = null
		} catch(error: Throwable) {
			// Any other failure is only logged as a warning and leaves the selection untouched.
			Timber.w("Failed to refresh organization: $error")
		}
	}

	@Composable
	override fun Content() {
		// Used by the tab click handler to set router.selectedTab from a coroutine.
		val coroutineScope = rememberCoroutineScope()
		// Once the reports card in settings has been viewed, don't show this badge anymore
		val hasViewedReports by LocalDefaultDataStoreProvider.current.getBoolean("HasViewedReportsCardInSettings").collectAsState(false)
		// All three conditions must hold: REPORTS available, the organization found with
		// hasMemberAccess true (a missing organization counts as false), and the reports card not
		// yet viewed.
		val showReportsUnreadBadge =
			 featureAvailabilityModel.isAvailable(FeatureName.REPORTS) &&
				(findById(organizationId, organizationsRepository.organizations)?.hasMemberAccess == true) &&
				!hasViewedReports

		// Recomputed on every recomposition, so it follows the current feature flags, homes and
		// groups.
		val supportedTabs = verifyOrHideDisabledBottomTab()

		val selectedTab = router.selectedTab

		// Both this hook and the id-change hook below call the same loader, so it may run more
		// than once for one organization.
		OnAppearAndActivityResume {
			loadOrganization()
		}

		// Router.selectedOrganizationId has cleared the previous organization's homes and devices.
		OnChangeNotNull(organizationId) {
			loadOrganization()
		}

		// While the organization is suspended or cancelled, a change of selected tab to anything
		// but DASHBOARD is reverted; if the organization is not loaded yet, no reset happens.
		OnChange(selectedTab) { tab ->
			val organization = findById(organizationId, organizationsRepository.organizations)
			// If organization is suspended/cancelled, user cannot view anything
			if (organization?.isSuspendedOrCancelled == true && tab != BottomNavigationTab.DASHBOARD) {
				router.selectedTab = BottomNavigationTab.DASHBOARD
			}
		}

		Box {
			// Null both before the first load succeeds and when the id is absent from the
			// repository's list.
			val organization = findById(organizationId, organizationsRepository.organizations)
			if(organization == null) {
				ProgressIndicator(Modifier.fillMaxSize())
			} else {
				// The crossfade takes weight 1f, so the tab bar keeps its natural height at the
				// bottom.
				Column(
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.CenterHorizontally,
				) {
					// Load destination tab's navigation stack from router
					Crossfade(
						router.selectedTab,
						modifier = Modifier.fillMaxWidth(1f).weight(1f),
						animationSpec = tween(300),
						label = "Bottom navigation destination change",
					) { tab ->
						router.navigationStacks[tab]?.Content()
					}

					// Tab bar
					Surface(color = Colors.surface) {
						Column {
							Divider(
								color = Colors.divider,
								thickness = .7.dp,
							)
							// Inset padding keeps the items above the system navigation bar, and
							// the transparent background lets the Surface colour show through.
							BottomNavigation(
								modifier = Modifier.windowInsetsPadding(
									WindowInsets.navigationBars,
								),
								backgroundColor = Color.Transparent,
								elevation = 0.dp,
							) {
								// Only supported tabs get an item; if router.selectedTab is a
								// hidden tab, no item shows as selected.
								supportedTabs.forEach { tab ->
									val selected = router.selectedTab == tab
									// Looked up again per tab, shadowing the organization from the
									// enclosing Box.
									val organization = findById(organizationId, organizationsRepository.organizations)
									val isOrganizationSuspended = organization?.isSuspendedOrCancelled == true

									BottomNavigationItem(
										selected = selected,
										onClick = {
											if (!selected) {
												// Clicking the already selected tab does nothing.
												coroutineScope.launch {
													router.selectedTab = tab
												}
											}
										},
										icon = {
											Box(
												modifier = Modifier.size(34.dp),
												contentAlignment = Alignment.Center,
											) {
												Icon(
													painter = painterResource(
														id = when(tab) {
															// This when has no else branch, so a new
															// BottomNavigationTab entry needs a branch here and
															// in the label mapping below.
															BottomNavigationTab.HOMES -> R.drawable.tab_homes_24
															BottomNavigationTab.DASHBOARD -> R.drawable.tab_dashboard_24
															BottomNavigationTab.TASKS -> R.drawable.tab_tasks_24
															BottomNavigationTab.REPORTS -> R.drawable.tab_reports_multicolor_24
															BottomNavigationTab.SETTINGS -> R.drawable.tab_settings_24
														}
													),
													contentDescription = null,
													modifier = Modifier.align(Alignment.Center),
												)
												// The unread badge is drawn only on the REPORTS
												// icon, over the centred tab icon.
												if(tab == BottomNavigationTab.REPORTS) {
													if (showReportsUnreadBadge) {
														UnreadBadge(
															10.dp,
														)
													}
												}
											}
										},
										enabled = !(organization?.isSuspendedOrCancelled == true),
										label = {
											Text(
												stringResource(
													id = when(tab) {
														BottomNavigationTab.HOMES -> R.string.homes
														// DASHBOARD is labelled with R.string.home, while
														// HOMES uses R.string.homes.
														BottomNavigationTab.DASHBOARD -> {
															R.string.home
														}
														BottomNavigationTab.TASKS -> R.string.tasks
														BottomNavigationTab.REPORTS -> R.string.reports
														BottomNavigationTab.SETTINGS -> R.string.settings
													}
												),
												style = if(selected) {
													// Colour is left Unspecified so the text takes the
													// item's selected or unselected content colour
													// instead of the style's.
													TextStyles.captionSmall.copy(
														color = Color.Unspecified,
													)
												} else {
													TextStyles.labelSmall.copy(
														color = Color.Unspecified,
													)
												}
											)
										},
										alwaysShowLabel = false,
										selectedContentColor = Colors.checkedBackground,
										unselectedContentColor = if(isOrganizationSuspended) Colors.disabledContent else Colors.captionText, // if organization is suspended, tabs are disabled
									)
								}
							}
						}
					}
				}
			}
		}
	}

	// Bottom navigation tabs (depends on feature availability and user's organization access)
	private fun verifyOrHideDisabledBottomTab(): List<BottomNavigationTab> {
		// Tabs keep their enum declaration order, skipping only those that fail the checks below.
		val orderedTabs = mutableListOf<BottomNavigationTab>()

		for (tab in BottomNavigationTab.entries) {
			when (tab) {
				BottomNavigationTab.DASHBOARD -> {
					// DASHBOARD is tied to the REPORTS feature flag; without it the tab is never
					// shown.
					if(!featureAvailabilityModel.isAvailable(FeatureName.REPORTS)) {
						continue
					}

					val organization = findById(organizationId, organizationsRepository.organizations)

					val hasHomesList = homes.getHomesById().values.any { home -> home.hasMemberAccess() }
					val hasHomeGroups = homeGroupsRepository.getCurrentGroups().any { homeGroup -> homeGroup.hasMemberAccess() }

					// Any single source of access is enough; for example an organization with
					// hasMemberAccess false but one home with member access still shows DASHBOARD.
					val hasAccessToDashboard = organization?.hasMemberAccess == true || hasHomesList || hasHomeGroups

					if(!hasAccessToDashboard) {
						continue
					}
				}
				else -> {}
			}
			// Every tab other than DASHBOARD is always added.
			orderedTabs.add(tab)
		}
		return orderedTabs
	}
}
