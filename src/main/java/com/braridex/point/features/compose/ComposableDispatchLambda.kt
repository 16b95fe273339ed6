package com.braridex.point.features.compose

import android.content.res.Resources
import androidx.compose.material.FractionalThreshold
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
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionCardDetailsPreview
import com.braridex.point.features.home.homeslist.EmptyStateText

/**
 * A class collecting several two-argument lambdas; `kind` selects which one
 * runs. Most of them invoke one composable each, the others map a value to
 * a text.
 */
class ComposableDispatchLambda(val kind: Int): Function2<Any?, Any?, Any?> {

    // the first argument is not used
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Each kind maps to one fixed action, so changing a number changes which content is produced.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? = when(kind) {
        0 -> WarningBadge()
        1 -> NeutralBadge()
        2 -> HighlightBadge()
        3 -> SuccessBadge()
        4 -> ErrorBadge()
        5 -> AppBarImageIcon()
        6 -> AppBarBackIcon()
        7 -> planIcon()
        8 -> SunsetStarterBanner()
        9 -> FractionalThreshold()
        // Kind 10 expects a Resources first and a Double second; other types throw a
        // ClassCastException.
        10 -> {
            // zero, one and any other number of days use different strings
            val resources = param1 as Resources
            // toInt truncates toward zero, so 1.9 counts as one day and 0.5 as zero.
            val intValue = (param2 as Double).toInt()

            when (intValue) {
                0 -> resources.getString(2131886410)
                1 -> resources.getString(2131886411)
                else -> resources.getString(2131886409, intValue)
            }
        }
        // Kind 11 takes the location first and the resources second, the same order as kind 15.
        11 -> (param1 as DeviceMountingLocation).run { (param2 as Resources).getString(textSingular) }
        12 -> TwoStepInstructions()
        13 -> ThreeStepInstructions()
        14 -> FourStepInstructions()
        15 -> ( param1 as DeviceMountingLocation ).run { (param2 as Resources).getString(textSingular) }
        16 -> MonitoringSuccessContent()
        17 -> DeviceInstallSuccessContent()
        18 -> IndoorMountOptions()
        19 -> OutdoorMountOptions()
        // Kinds 20 and 21 both return the group name and ignore the second argument.
        20 -> ( ( param1 as HomeGroup ).name )
        21 -> ( ( param1 as HomeGroup ).name )
        22 -> ( param1 as String )
        23 -> HomeMonitoringCardPreview()
        24 -> IndoorOnlyRow()
        25 -> GuardAssistIcon()
        26 -> AnalyzingDevices()
        27 -> SmokingDetectionCardDetailsPreview()
        28 -> ( param1 as String )
        else -> EmptyStateText()
    }
}
