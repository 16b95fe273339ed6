/*
 * Reacts to clicks on the Wi-Fi selection screen, with the action chosen by id. Id 0 continues
 * setup. Depending on the view model's choice, it either configures the device directly, or it
 * first builds a network from a hidden SSID if needed and then connects only when the saved enroll
 * token allows the chosen BSSID, otherwise showing a blocker dialog. Id 1 lists the scanned SSIDs
 * in a picker. Any other id toggles the hidden-network entry screen and its link text.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.braridex.point.R
import com.braridex.point.custom.dialogs.InstallBlockerDialog
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.utils.hideKeyboard

class InstallWifiActionListener(
  private val fragment: InstallSelectWifiFragment,
  private val id: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (id) {
      0 -> {
        fragment.activity.hideKeyboard()

        // Ordinal 0 skips the enroll-token check, and ordinals above 3 do nothing.
        when (fragment.viewModel.viewModelChoice.ordinal) {
          0 -> {
            val viewModel = fragment.viewModel
            val ssid = fragment.viewModel.model?.ssid ?: "Wi-Fi"
            viewModel.configurePoint1Device(fragment.getString(R.string.install_select_setup_connecting, ssid))
          }
          1, 2, 3 -> {
            if (fragment.viewModel.isOnHiddenSsidScreen.value == true) {
              val hiddenSsid = fragment.viewModel.hiddenSsid
              if (hiddenSsid != null) {
                // A null hidden SSID leaves the previously selected model in place.
                fragment.viewModel.model =
                    WiFiNetwork(0, -1, 0, fragment.viewModel.securityMode, null, hiddenSsid)
              }
            }

            val enrollToken = fragment.viewModel.existingEnrollToken
            if (enrollToken != null) {
              val networkBssid = fragment.viewModel.model?.bssid
              // A missing token and a refused BSSID both fall through to the blocker dialog; the
              // return keeps the dialog from also showing after connecting.
              if (enrollToken.isHomeBssidAllowedForConfig(networkBssid, fragment.viewModel.configurationType)) {
                val viewModel = fragment.viewModel
                val ssid = fragment.viewModel.model?.ssid ?: "Wi-Fi"
                viewModel.connectToWiFi(fragment.getString(R.string.install_select_setup_connecting, ssid))
                return
              }
            }

            // The saved enroll token does not allow this network, so the install is blocked
            val dialog = InstallBlockerDialog(fragment.viewModel.blockerReason)
            fragment.blockerDialog = dialog
            val manager = fragment.fragmentManager
            // Without a fragment manager the dialog is kept in blockerDialog but never shown.
            if (manager != null) {
              val transaction = manager.beginTransaction()
              fragment.disposables.add(dialog.actions.subscribe { fragment.onInstallBlockerAction(it) })
              dialog.show(transaction, "INSTALL_BLOCKER")
            }
          }
        }
      }
      1 -> {
        fragment.context?.let { ctx ->
          val errorDialog = fragment.errorDialog
          // Any earlier dialog is dismissed first so only one is open.
          errorDialog?.dismiss()

          val ssids = fragment.viewModel.wiFiNetworks.value?.map { it.ssid } ?: emptyList()

          // The adapter keeps the order of ssids, so the tapped index points at the same entry in
          // wiFiNetworks for selectNetwork; dismissal clears the stored reference.
          fragment.errorDialog = AlertDialog.Builder(ctx)
              .setTitle(R.string.install_select_setup_add_manually_dialog_wifi_title)
              .setAdapter(ArrayAdapter(ctx, android.R.layout.simple_list_item_1, ssids)) { _, which ->
                fragment.selectNetwork(which)
              }
              .setCancelable(true)
              .setOnDismissListener { fragment.errorDialog = null }
              .create()

          fragment.errorDialog?.show()
        }
      }
      else -> {
        fragment.activity.hideKeyboard()

        val wasOnHiddenSsidScreen = fragment.viewModel.isOnHiddenSsidScreen.value == true
        if (wasOnHiddenSsidScreen) {
          // Leaving the hidden screen drops the hand-built network so its SSID is not reused.
          fragment.viewModel.model = null
        }
        fragment.viewModel.isOnHiddenSsidScreen.onNext(!wasOnHiddenSsidScreen)

        // This reads the value just pushed, so the text matches the new screen state.
        if (fragment.viewModel.isOnHiddenSsidScreen.value == true) {
          fragment.binding.toggleHiddenNetworkText.text = fragment.context?.getString(2131887396)
        } else {
          fragment.binding.toggleHiddenNetworkText.text = fragment.context?.getString(2131886585)
        }
      }
    }
  }

}
