/*
 * Maps a disturbance monitoring state to the escalation dialog for the home screen and writes it
 * into the screen's activeDialog state. A Warning opens the guard dispatch dialog only when the
 * current home's response service is active, and the alert-responders dialog otherwise. Awaiting
 * manual escalation always opens the guard dispatch dialog. Any other state leaves the current
 * dialog as it is.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringDetailsState

/** Opens the escalation dialog that fits the disturbance monitoring state. */
internal class HomeScreenDisturbanceDialogUpdater(private val screen: HomeScreen) : (DisturbanceMonitoringDetailsState) -> Unit {
    override fun invoke(state: DisturbanceMonitoringDetailsState) = screen.run {
        when (state) {
            is DisturbanceMonitoringDetailsState.Warning -> {
                // A null home or response service counts as inactive, so the responders dialog is
                // chosen. A missing home or provider name becomes an empty string.
                activeDialog.value = if (currentHome?.responseService?.active == true) {
                    HomeDialog.DisturbanceMonitoringDispatchGuard(
                        homeName = currentHome?.homeName.orEmpty(),
                        serviceProvider = guardAssistProvider?.name.orEmpty()
                    )
                } else {
                    HomeDialog.DisturbanceMonitoringAlertResponders(
                        homeName = currentHome?.homeName.orEmpty()
                    )
                }
            }
            is DisturbanceMonitoringDetailsState.MRPAwaitManualEscalation -> {
                activeDialog.value = HomeDialog.DisturbanceMonitoringDispatchGuard(
                    homeName = currentHome?.homeName.orEmpty(),
                    serviceProvider = guardAssistProvider?.name.orEmpty()
                )
            }
            else -> Unit
        }
    }
}
