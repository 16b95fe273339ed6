/*
 * Renders the scrollable body of the home overview by reading state from a HomeScreen instance and
 * deciding which banner, warning, empty state, feature cards and device list to compose. The class
 * stores the collaborators it needs (coroutine scope, dialog presenters, permission launcher,
 * context) and exposes a composable invoke, so each recomposition re-reads homeScreen's current
 * values. User actions are not handled here. Small handler objects, each built from homeScreen
 * plus an integer, are passed as card callbacks and route actions back to HomeScreen or the
 * presenters. Role checks at the end decide whether location and incident navigation cards follow
 * the overview.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import android.os.Build
import com.braridex.point.features.main.PushPermissionsPrimingDialog
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.hasManualEventsSince
import com.braridex.point.features.compose.EmptyStateView
import com.braridex.point.features.compose.SunsetStarterBanner
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.home.homeoverview.alarm.SecurityAlarmCard
import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringCard
import com.braridex.point.features.home.homeoverview.fireandco.FireAndCoAlarmCard
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.IndoorClimateMonitoringCard
import com.braridex.point.features.home.homeoverview.occupancy.OccupancyCard
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionCard
import com.braridex.point.features.home.homeoverview.waterleak.WaterLeakDetectionCard
import com.braridex.point.features.home.homesettings.HomeLocationCard
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.managers.FeatureName
import com.braridex.point.utils.MinutDateFormat
import com.braridex.point.utils.findById
import com.braridex.point.utils.simpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Holds no UI state of its own; everything drawn comes from homeScreen at composition time, so the
 * same instance can be invoked on every recomposition.
 */
internal class HomeScreenContentBody(
	private val homeScreen: HomeScreen,
	private val scope: CoroutineScope,
	private val fullscreenDialogPresenter: FullscreenDialogPresenter,
	private val headerExpandedStateStore: HomeUnmonitoredHeaderExpandedStateStore,
	private val permissionLauncher: ManagedActivityResultLauncher<String, *>,
	private val context: Context,
	private val bottomSheetDialogPresenter: BottomSheetDialogPresenter
) {
	/**
	 * Called like a function from a composable parent, so it must run inside composition.
	 */
	@Composable
	operator fun invoke() {
		val scrollState = homeScreen.scrollState
		Column(
			modifier = Modifier
				.verticalScroll(scrollState)
				.padding(
					top = if (homeScreen.hasDeviceIssues || homeScreen.showsSunsetStarterBanner) 0.dp else 16.dp,
					bottom = 16.dp,
				),
			verticalArrangement = Arrangement.spacedBy(8.dp),
		) {
			// Banners, warnings, cards and the device list appear only with showsOverview; the
			// role-based cards further down render regardless of it.
			if (homeScreen.showsOverview) {
				// The sunset banner takes precedence, so when both flags are true the unmonitored
				// header is not shown.
				if (homeScreen.showsSunsetStarterBanner) {
					Box(
						modifier = Modifier.padding(bottom = 8.dp)
					) { SunsetStarterBanner() }
				} else if (homeScreen.hasDeviceIssues) {
					Box(
						modifier = Modifier.padding(bottom = 8.dp)
					) {
						// A null device list becomes empty here, and both name lists below also
						// fall back to empty; devices without a description contribute an empty
						// string.
						val devices = homeScreen.currentDevices.orEmpty()
						HomeUnmonitoredHeader(
							homeScreen.homeId,
							devices,
							headerExpandedStateStore,
							homeScreen.currentDevices?.devicesWithBattery()?.map { it.description ?: "" }.orEmpty(),
							homeScreen.currentDevices?.devicesWithMonitoredTemperature()?.map { it.description ?: "" }.orEmpty()
						)
					}
				}

				// Only one warning state is produced: disabled push notifications give
				// NotificationsNotEnabled, and otherwise no warning card is composed.
				val warningInfoState = if (!homeScreen.pushNotificationState.value) {
					HomeWarningInfoState.NotificationsNotEnabled
				} else {
					null
				}
				if (warningInfoState != null) {
					// From API 33 POST_NOTIFICATIONS is a runtime permission, so the system prompt
					// is launched; on older versions a dialog pointing to settings is set instead.
					HomeWarningCard(warningInfoState, { if (Build.VERSION.SDK_INT >= 33) permissionLauncher.launch("android.permission.POST_NOTIFICATIONS") else homeScreen.activeDialog.value = PushPermissionsPrimingDialog.PushCanBeEnabledInSettings })
				}

				val allDevices = homeScreen.currentDevices
				// The empty state needs a loaded but empty list. A null list (not yet loaded)
				// skips it and falls into the else branch, and the sunset banner suppresses it
				// too.
				if (allDevices != null && allDevices.isEmpty() && !homeScreen.showsSunsetStarterBanner) {
					EmptyStateView(
						R.drawable.empty_state_devices,
						R.string.home_page_empty_state_devices_title,
						R.string.home_page_empty_state_devices_description,
						R.string.home_page_empty_state_devices_button,
						{
							homeScreen.startDeviceEnrollment(scope, fullscreenDialogPresenter)
						}
					)
				} else {
					val homeState = homeScreen.currentHome
					// Feature cards need a loaded home and devices that are not all offline. A
					// null device list gives a null state, which is not All, so cards can still
					// render while devices are unknown.
					if (homeState != null && allDevices?.toOfflineDeviceState() !is OfflineDeviceState.All) {
						// Each card below also checks isMonitoringActive, so turning monitoring
						// off hides all of them at once.
						val hasDisturbance = allDevices?.any { it.supportsDisturbanceMonitoring() } == true && homeScreen.isMonitoringActive()

						if (hasDisturbance) {
							// Each card builds its own formatter from the home's calendar, and
							// only its format function is passed down.
							val dateFormat = homeState.calendar.simpleDateFormat(MinutDateFormat.from(context))
							DisturbanceMonitoringCard(
								homeState,
								allDevices.orEmpty(),
								homeScreen.guardAssistProvider,
								homeState.noiseProfileId,
								homeScreen.isDisturbanceProcessing,
								homeScreen.currentHome?.responseService?.active == true,
								HomeScreenSensorDataFetcher(homeScreen)::invoke,
								dateFormat::format,
								HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 5),
								HomeScreenDisturbanceDialogUpdater(homeScreen),
								HomeScreenEventHandler(scope, homeScreen, 2)
							)
						}

						if (allDevices?.any { it.supportsOccupancy() } == true && homeScreen.isMonitoringActive()) {
							// A supporting device is not enough: without occupancy data on the
							// home, no card is drawn.
							val occupancy = homeState.occupancy
							if (occupancy != null) {
								val dateFormat = homeState.calendar.simpleDateFormat(MinutDateFormat.from(context))
								OccupancyCard(
									homeState,
									occupancy,
									dateFormat::format,
									HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 0)
								)
							}
						}

						// This card is gated on the home's detection state being ON, not on any
						// device capability.
						if (homeScreen.currentHome?.smokingDetection?.state == SmokingDetectionState.ON && homeScreen.isMonitoringActive()) {
							val dateFormat = homeState.calendar.simpleDateFormat(MinutDateFormat.from(context))
							SmokingDetectionCard(
								homeState,
								allDevices.orEmpty(),
								homeScreen.isSmokingDismissing.value,
								homeScreen.featureAvailabilityModel.isAvailable(FeatureName.SMOKING_DETECTION),
								dateFormat::format,
								HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 1),
								{ homeScreen.activeDialog.value = HomeDialog.DismissSmokingDetectionAlert() }
							)
						}

						if (homeScreen.currentHome?.hasActiveSafetyAlarms() == true && homeScreen.isMonitoringActive()) {
							val dateFormat = homeState.calendar.simpleDateFormat(MinutDateFormat.from(context))
							FireAndCoAlarmCard(
								homeState,
								allDevices.orEmpty(),
								dateFormat::format,
								HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 2)
							)
						}

						if (homeScreen.featureAvailabilityModel.isAvailable(FeatureName.INDOOR_CLIMATE_MONITORING) &&
							allDevices?.any { it.supportsIndoorClimateMonitoring() } == true &&
							homeScreen.isMonitoringActive()
						) {
							// Only devices that support indoor climate monitoring are passed, not
							// the full list.
							IndoorClimateMonitoringCard(
								homeState,
								allDevices.orEmpty().filter { it.supportsIndoorClimateMonitoring() },
								HomeScreenIntentAction(homeScreen, homeState, bottomSheetDialogPresenter)
							)
						}

						if (allDevices?.toOfflineDeviceState() !is OfflineDeviceState.All && homeScreen.isMonitoringActive()) {
							// Both the feature availability and the released flag must hold; a
							// null flags object counts as not released.
							if (homeScreen.featureAvailabilityModel.isAvailable(FeatureName.WATER_LEAK_DETECTION) &&
								homeScreen.featureAvailabilityModel.experimentalFlags?.waterLeakDetectionReleased == true &&
								allDevices?.any { it.supportsWaterLeakDetection() } == true
							) {
								// Shown once, as soon as any device supports water leak detection
								WaterLeakDetectionCard(
									homeState,
									HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 3),
									homeScreen.devices
								)
							}
						}

						if (allDevices?.any { it.supportsSecurityAlarm() } == true && homeScreen.isMonitoringActive()) {
							// Authorized users and alarm contacts are both read from the same
							// members property.
							val authorizedUsers = homeScreen.organizationMembersRepository.members
							val alarmContacts = homeScreen.organizationMembersRepository.members
							val dateFormat = homeState.calendar.simpleDateFormat(MinutDateFormat.from(context))
							SecurityAlarmCard(
								homeState,
								authorizedUsers,
								alarmContacts,
								homeState.alarm,
								allDevices.orEmpty(),
								homeScreen.isAlarmProcessing,
								false,
								dateFormat::format,
								HomeScreenSheetOpener(homeScreen, bottomSheetDialogPresenter, 4),
								{ scope.launch { homeScreen.turnAlarmOffAction() } },
								homeScreen::escalateAlarmCallback,
								homeScreen::dismissAlarmCallback
							)
						}
					}

					// The device list renders whenever the empty state is not shown, even with no
					// home or all devices offline; without a home calendar it falls back to the
					// device's default Calendar.
					homeList(
						homeScreen.currentDevices,
						homeScreen.currentHome?.calendar ?: Calendar.getInstance(),
						{ bottomSheetDialogPresenter.showDestination(DevicesSectionInfoSheet()) },
						HomeScreenSelectionHandler(homeScreen, 1)
					)
				}
			}

			// The location card is shown to responders and operators only, independent of
			// showsOverview.
			if (homeScreen.currentHome?.userRole == MemberRole.RESPONDER || homeScreen.currentHome?.userRole == MemberRole.OPERATOR) {
				// Re-read into a local so the null check smart-casts it for HomeLocationCard.
				val home = homeScreen.currentHome
				if (home != null) {
					// findById receives a nullable group id; the card is composed with whatever
					// that lookup returns.
					val homeGroups = homeScreen.homeGroupsRepository.getCurrentGroups()
					HomeLocationCard(
						home,
						findById(homeScreen.currentHome?.homegroupId, homeGroups),
						HomeScreenNavigationAction(homeScreen, 2)
					)
				}
			}

			val role = homeScreen.currentHome?.userRole
			// Members and above, plus responders, get the incident navigation section.
			if (role?.isAtLeastMember() == true || homeScreen.currentHome?.userRole == MemberRole.RESPONDER) {
				if (homeScreen.showsOverview) {
					// The "or" heading only separates this section from overview content shown
					// above it.
					Text(
						text = stringResource(R.string.general_or),
						modifier = Modifier.padding(horizontal = 16.dp).padding(top = 24.dp),
						style = TextStyles.heading
					)
				}

				HomeDetailNavigationCard(
					painterResource(R.drawable.ic_incident_cards),
					stringResource(R.string.home_page_incident_cards_title),
					homeScreen.currentHome?.run {
						// Responders see the indicator only for active incidents; other roles also
						// see it for manual events since the stored app preferences. A null home
						// gives false.
						if (userRole == MemberRole.RESPONDER) {
							!activeIncidents.isNullOrEmpty()
						} else {
							homeScreen.events.value.hasManualEventsSince(id, homeScreen.sharedPreferencesManager.getAppPreferences()) ||
								!activeIncidents.isNullOrEmpty()
						}
					} ?: false,
					{
						// A new navigation action is built on each click and invoked immediately.
						HomeScreenNavigationAction(homeScreen, 3)()
					}
				) { }

				// The guest card follows only when the overview is shown.
				if (homeScreen.showsOverview) homeScreen.GuestCard()
			}
		}
	}
}
