/*
 * Routes a single callback entry point to actions on the Wi-Fi selection screen, choosing the
 * action by a fixed index. The actions are: toggling manual SSID entry; storing the typed SSID,
 * password and security mode on the fragment's view model; reacting to the install blocker dialog;
 * and refreshing the network picker from a scanned list. Each instance is bound to one fragment
 * and one index at construction. invoke casts its single argument to the type that index expects,
 * so an argument of the wrong type throws ClassCastException.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.braridex.point.custom.dialogs.InstallBlockerDialogAction
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import kotlin.NoWhenBranchMatchedException

/**
 * Callbacks of the Wi-Fi selection screen; [index] selects which one runs.
 */
class SelectWifiCallback(
    val fragment: InstallSelectWifiFragment,
    val index: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // Only a Boolean true turns manual entry on; null or false hides the SSID fields
                // and shows the Wi-Fi picker again.
                val switchOn = p1 == true
                fragment.binding.wifiTextWrapper.isGone = switchOn
                fragment.binding.manualEnterHintText.isGone = switchOn

                fragment.binding.ssidTextWrapper.isVisible = switchOn
                fragment.binding.ssidInputHint.isVisible = switchOn
                fragment.binding.ssidTextInputLayout.isVisible = switchOn
            }
            1 -> {
                fragment.viewModel.manualSsid = p1 as String
            }
            2 -> {
                // A null action, or any action other than the two buttons, throws
                // NoWhenBranchMatchedException.
                when (p1 as InstallBlockerDialogAction?) {
                    InstallBlockerDialogAction.INSTALL_DIALOG_POSITIVE_BUTTON_CLICKED -> {
                        fragment.dialogFragment?.dismiss()
                    }
                    InstallBlockerDialogAction.INSTALL_DIALOG_NEGATIVE_BUTTON_CLICKED -> {
                        fragment.activity?.finish()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                p1 as String
                // Only the typed string is carried into the new network, and the other constructor
                // arguments are fixed constants; this replaces any network picked from the scan.
                fragment.viewModel.selectedWiFiNetwork = WiFiNetwork(
                    0,
                    -1,
                    0,
                    null,
                    null,
                    p1
                )
            }
            4 -> {
                fragment.viewModel.manualPassword = p1 as String
            }
            5 -> {
                fragment.viewModel.manualSsid = p1 as String
            }
            6 -> {
                val selectedKey = p1 as Int
                // The key is used as an ordinal into WiFiSecurityMode.values(), so a key outside 0
                // until the enum size throws ArrayIndexOutOfBoundsException.
                fragment.viewModel.manualSecurityMode = WiFiSecurityMode.values()[selectedKey]
            }
            else -> {
                val ssidList = p1 as List<WiFiNetwork>

                // On the first fill, when the selector shows nothing, the phone's current SSID is
                // preferred and the first entry is the fallback; for example, currentSsid B with
                // list [A, B] selects B.
                if (fragment.binding.networkSelector.spinner.text.isNullOrEmpty() && ssidList.isNotEmpty()) {
                    fragment.selectNetwork(ssidList.firstOrNull {
                        it.ssid == fragment.viewModel.currentSsid
                    } ?: ssidList.first())
                } else if (ssidList.isNotEmpty()) {
                    // An empty ssidList skips this branch and leaves the previous selection as it
                    // is.
                    fragment.selectNetwork(ssidList.firstOrNull {
                        // On later scans the earlier choice is kept while its SSID is still
                        // listed; a selected network C checked against [A, B] falls back to A.
                        it.ssid == fragment.viewModel.selectedWiFiNetwork?.ssid
                    } ?: ssidList.first())
                }

                fragment.alertDialog?.let {
                    // The open dialog's list is rebuilt in scan order from the SSIDs, so a name
                    // that appears twice in the scan is shown twice.
                    val adapter = it.listView.adapter as ArrayAdapter<String>
                    adapter.clear()
                    adapter.addAll(ssidList.map { network -> network.ssid })
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
