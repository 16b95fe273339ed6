/*
 * Serves many unrelated callbacks through one two-argument function type, and the constructor's
 * kind chooses the branch. Content branches ignore both arguments and return a composable lambda
 * through content, so the caller has to invoke it inside composition. The other branches cast
 * their arguments, so each kind needs its own argument types. A wrong type throws
 * ClassCastException, and a null cast to a non-null type throws NullPointerException.
 */
package com.braridex.point.features.compose

import android.content.res.Resources
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.runtime.Composable
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.devices.deviceinstall.screens.FourStepInstructions
import com.braridex.point.features.devices.deviceinstall.screens.ThreeStepInstructions
import com.braridex.point.features.devices.deviceinstall.screens.TwoStepInstructions
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallSuccessContent
import com.braridex.point.features.devices.deviceinstall.screens.MonitoringSuccessContent
import com.braridex.point.features.devices.deviceinstall.wififlow.IndoorMountOptions
import com.braridex.point.features.devices.deviceinstall.wififlow.OutdoorMountOptions
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.features.home.homeoverview.disturbancemonitoring.GuardAssistIcon
import com.braridex.point.features.home.homeoverview.occupancy.AnalyzingDevices
import com.braridex.point.features.home.homeslist.EmptyStateText

/**
 * A class collecting several two-argument lambdas; `kind` selects which one
 * runs. Most of them return one composable as content, the others map a value to
 * a text.
 */
@OptIn(ExperimentalMaterialApi::class)
class ComposableDispatchLambda(val kind: Int): Function2<Any?, Any?, Any?> {

    // the first argument is not used
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * The when is an expression, so each branch's value is the return value. Any kind not listed,
     * 27 among them, falls through to the EmptyStateText content.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? = when(kind) {
        0 -> content { WarningBadge() }
        1 -> content { NeutralBadge() }
        2 -> content { HighlightBadge() }
        3 -> content { SuccessBadge() }
        4 -> content { ErrorBadge() }
        5 -> content { AppBarImageIcon() }
        6 -> content { AppBarBackIcon() }
        7 -> content { planIcon() }
        8 -> content { SunsetStarterBanner() }
        // Returns a swipe threshold object rather than content, and both arguments are ignored.
        9 -> FractionalThreshold(0.5f)
        10 -> {
            // zero, one and any other number of days use different strings
            val resources = param1 as Resources
            // toInt truncates toward zero, so 1.9 takes the branch for 1 and 0.4 the branch for 0.
            val intValue = (param2 as Double).toInt()

            // A count of 3 reaches the else branch, whose string is formatted with 3, and negative
            // counts land there too.
            when (intValue) {
                0 -> resources.getString(2131886410)
                1 -> resources.getString(2131886411)
                else -> resources.getString(2131886409, intValue)
            }
        }
        // The argument order is reversed from kind 10: the location comes first and the Resources
        // second, and the Resources resolves the location's stringResource id.
        11 -> (param1 as DeviceMountingLocation).run { (param2 as Resources).getString(stringResource) }
        12 -> content { TwoStepInstructions() }
        13 -> content { ThreeStepInstructions() }
        14 -> content { FourStepInstructions() }
        15 -> ( param1 as DeviceMountingLocation ).run { (param2 as Resources).getString(stringResource) }
        16 -> content { MonitoringSuccessContent() }
        17 -> content { DeviceInstallSuccessContent() }
        18 -> content { IndoorMountOptions() }
        19 -> content { OutdoorMountOptions() }
        // Kinds 20 and 21 both return the group's name, and a null or non-group argument throws.
        20 -> ( ( param1 as HomeGroup ).name )
        21 -> ( ( param1 as HomeGroup ).name )
        22 -> ( param1 as String )
        23 -> content { HomeMonitoringCardPreview() }
        24 -> content { IndoorOnlyRow() }
        25 -> content { GuardAssistIcon() }
        26 -> content { AnalyzingDevices() }
        // Returns the string argument unchanged, like kind 22.
        28 -> ( param1 as String )
        else -> content { EmptyStateText() }
    }
}

/** Hands a composable back as a value, for the kinds that stand for content. */
private fun content(block: @Composable () -> Unit): Any = block
