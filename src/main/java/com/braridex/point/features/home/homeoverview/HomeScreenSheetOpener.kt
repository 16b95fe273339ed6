/*
 * Opens one home overview bottom sheet through the presenter, or a fallback, depending on kind.
 * The checks read the screen's current home, device list and feature availability at call time, so
 * the same opener can act differently as these change. Where a sheet needs hardware the home
 * lacks, the screen's active dialog is set to BuyPoint2. Where smoking detection is not available,
 * the update plan flag is set instead. A secondary constructor takes the presenter before the
 * screen.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.home.homeoverview.alarm.AlarmSheet
import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringSheet
import com.braridex.point.features.home.homeoverview.fireandco.FireAndCOSheet
import com.braridex.point.features.home.homeoverview.occupancy.OccupancySheet
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionSheet
import com.braridex.point.features.home.homeoverview.waterleak.WaterLeakDetectionSheet
import com.braridex.point.managers.FeatureName

// kind selects the sheet: 0 occupancy, 1 smoking detection, 2 fire and CO, 3 water leak, 4 alarm, else disturbance monitoring
class HomeScreenSheetOpener(
    private val screen: HomeScreen,
    private val presenter: BottomSheetDialogPresenter,
    private val kind: Int,
) : () -> Unit {
    constructor(presenter: BottomSheetDialogPresenter, screen: HomeScreen, kind: Int) : this(screen, presenter, kind)

    override fun invoke() {
        when (kind) {
            4 -> {
                // The alarm sheet needs at least one device that is both indoor and outdoor
                // capable; a null device list counts as none.
                if (screen.currentDevices?.any { it.isIndoorCapable && it.isOutdoorCapable } == true) {
                    presenter.showDestination(
                        AlarmSheet(
                            organizationId = screen.organizationId,
                            homeId = screen.homeId,
                        ),
                    )
                } else {
                    screen.activeDialog.value = HomeDialog.BuyPoint2
                }
            }

            // The fire and CO and water leak sheets open with no checks.
            2 -> {
                presenter.showDestination(
                    FireAndCOSheet(
                        organizationId = screen.organizationId,
                        homeId = screen.homeId,
                    ),
                )
            }

            0 -> {
                // Only admins or above get any response; for anyone else, or with no current home,
                // nothing happens.
                if (screen.currentHome?.isAdminOrAbove == true) {
                    // This is the same device test as in the alarm case, checked only after the
                    // role test passes.
                    if (screen.currentDevices?.any { it.isIndoorCapable && it.isOutdoorCapable } == true) {
                        presenter.showDestination(
                            OccupancySheet(
                                organizationId = screen.organizationId,
                                homeId = screen.homeId,
                            ),
                        )
                    } else {
                        screen.activeDialog.value = HomeDialog.BuyPoint2
                    }
                }
                return
            }

            1 -> {
                // If smoking detection is unavailable, the sheet is not shown and the upgrade plan
                // dialog is offered instead.
                if (screen.featureAvailabilityModel.isAvailable(FeatureName.SMOKING_DETECTION)) {
                    presenter.showDestination(
                        SmokingDetectionSheet(
                            organizationId = screen.organizationId,
                            homeId = screen.homeId,
                        ),
                    )
                } else {
                    screen.updatePlanDialogState.value = true
                }
            }

            3 -> {
                presenter.showDestination(
                    WaterLeakDetectionSheet(
                        organizationId = screen.organizationId,
                        homeId = screen.homeId,
                    ),
                )
            }

            else -> {
                // Any kind outside 0 to 4, such as 5 or -1, lands here, under the same admin rule
                // as occupancy.
                if (screen.currentHome?.isAdminOrAbove == true) {
                    // Unlike occupancy and alarm, one indoor capable device is enough, whether or
                    // not it is outdoor capable.
                    if (screen.currentDevices?.any { it.isIndoorCapable } == true) {
                        presenter.showDestination(
                            DisturbanceMonitoringSheet(
                                organizationId = screen.organizationId,
                                homeId = screen.homeId,
                            ),
                        )
                    } else {
                        screen.activeDialog.value = HomeDialog.BuyPoint2
                    }
                }
                return
            }
        }
    }
}
