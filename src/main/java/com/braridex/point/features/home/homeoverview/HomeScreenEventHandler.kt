/*
 * Sends one untyped callback to one of three screen actions, chosen once by the constructor's
 * kind. Each action starts as its own coroutine on the given scope, so invoke returns at once.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringDetailsState
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 cancels a dialog, kind 1 runs its secondary action, any other kind applies a disturbance monitoring state
class HomeScreenEventHandler(
    private val scope: CoroutineScope,
    private val screen: HomeScreen,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Each cast happens inside its coroutine, so a value of the wrong type fails there rather
        // than in invoke.
        when (kind) {
            0 ->
                scope.launch {
                    HomeScreenContentCancelAction(screen, it as SimpleDialog)()
                }

            1 ->
                scope.launch {
                    HomeScreenContentSnoozeAction(screen, it as SimpleDialog)()
                }

            else ->
                scope.launch {
                    screen.resolveDisturbanceMonitoringAction(it as DisturbanceMonitoringDetailsState)
                }
        }
    }
}
