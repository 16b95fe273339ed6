/*
 * Alerts the device selector can show, each turned into a title, a message and an OK button taken
 * from string resources.
 */
package com.braridex.point.features.devices.deviceinstall

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Dialogs of the device selector. A water leak detector needs a gateway (a Point 2 or an Amarillo)
 * installed in the same home first.
 */
sealed class DeviceInstallSelectorDialog : SimpleDialog {
    /**
     * An exhaustive when over the sealed cases, so adding a case will not compile until it gets a
     * branch here.
     */
    override fun getModel(resources: Resources): SimpleDialogModel = when (this) {
        is noGatewayInstalledForWld -> SimpleDialogModel(
            title = getStringSafely(R.string.install_wld_no_gateway_title, resources),
            message = getStringSafely(R.string.install_wld_no_gateway_message, resources),
            confirmAction = getStringSafely(R.string.ok, resources),
        )
    }

    object noGatewayInstalledForWld : DeviceInstallSelectorDialog()
}
