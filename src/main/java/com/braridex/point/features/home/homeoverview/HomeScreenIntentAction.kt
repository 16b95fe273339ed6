/*
 * Opens one of two destinations from the home overview when invoked with no arguments. Each public
 * constructor fixes the kind and fills value and payload. The home and bottom sheet presenter give
 * kind 0, which logs an analytics event and shows the indoor climate sheet. The context and guest
 * give kind 1, which starts the guest activity. The private constructor stores these untyped, so
 * invoke casts them back according to kind.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import android.content.Intent

import com.braridex.point.datamodels.home.Guest
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.IndoorClimateMonitoringState
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.home.guests.GuestActivity
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.IndoorClimateMonitoringSheet

import java.io.Serializable

// kind 0 opens the indoor climate monitoring sheet, kind 1 opens the guest screen
class HomeScreenIntentAction private constructor(
    private val kind: Int,
    private val screen: HomeScreen,
    private val value: Any?,
    private val payload: Any?,
) : () -> Unit {
    /**
     * The context goes into value and the guest into payload, matching the casts in the else
     * branch.
     */
    constructor(context: Context, screen: HomeScreen, guest: Guest?) : this(1, screen, context, guest)

    constructor(screen: HomeScreen, home: Home, presenter: BottomSheetDialogPresenter) : this(0, screen, home, presenter)

    override fun invoke() {
        when (kind) {
            0 -> {
                val home = value as Home
                // With no indoor climate monitoring data, each of the three flags below is tracked
                // as the string "false".
                val enabledState = home.indoorClimateMonitoring?.state

                screen.analyticsManager.trackEvent(
                    "Indoor Climate Monitoring Popup Opened",
                    mapOf(
                        "context" to "home details",
                        "icm_enabled" to
                            (enabledState == IndoorClimateMonitoringState.ENABLED).toString(),
                        "temperature_enabled" to
                            (home.indoorClimateMonitoring?.temperatureEnabled == true).toString(),
                        "humidity_enabled" to
                            (home.indoorClimateMonitoring?.humidityEnabled == true)
                                .toString(),
                    ),
                )
                (payload as BottomSheetDialogPresenter).showDestination(
                    IndoorClimateMonitoringSheet(
                        organizationId = screen.organizationId,
                        homeId = screen.homeId,
                    ),
                )
            }

            else -> {
                // The home id and the guest travel as extras; a null guest is still put under
                // "GUEST".
                val context: Context = value as Context
                val intent = Intent(context, GuestActivity::class.java)
                intent.putExtra("HOME_ID", screen.homeId)
                val guest = payload as Guest?
                intent.putExtra("GUEST", guest as Serializable?)
                context.startActivity(intent)
            }
        }
    }
}
