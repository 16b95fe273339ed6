/*
 * Carries out one of four click actions chosen by caseId, with first and second holding the
 * objects each case needs, cast when used. Case 0 offers mounting locations for a device location,
 * 1 inserts a shortcode into the text field, 2 switches that field to shortcode input, and any
 * other id opens the rule screen for a new message.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.braridex.point.R
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationShortcode
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.settings.guestComunications.EditMultilineTextShortcodeFragment
import com.braridex.point.features.settings.guestComunications.GuestCommunicationRuleActivity
import com.braridex.point.features.settings.guestComunications.GuestCommunicationTemplatesActivity
import com.braridex.point.utils.DialogClickListener
import com.braridex.point.utils.setVisible
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

class MultiActionClickListener(
  private val caseId: Int,
  private val first: Any,
  private val second: Any?
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (caseId) {
      0 ->  {
        val fragment = first as InstallSetNameFragment
        val deviceLocation = second as DeviceLocation

        val mountingLocation = DeviceMountingLocation.forLocation(deviceLocation)
        // Names and locations keep the same order, so DialogClickListener can map a tapped index
        // back to its location.
        val deviceMountingLocationNames = mountingLocation.map { fragment.resources.getString(it.stringResource) } as ArrayList<String>

        fragment.context?.let { ctx ->
          AlertDialog.Builder(ctx)
            .setTitle(if (deviceLocation == DeviceLocation.OUTDOORS)
              R.string.install_device_name_select_device_mounting_type_dialog_title_outside
            else
              R.string.install_device_name_select_device_mounting_type_dialog_title_inside
            )
            .setItems(
                deviceMountingLocationNames.toTypedArray(),
                DialogClickListener(fragment, deviceMountingLocationNames, mountingLocation)
            )
            .setCancelable(true)
            .create()
            .show()
        }
      }
      1 -> {
        // A shortcode "name" becomes "{{name}}".
        val shortcode = "{{${(first as GuestCommunicationShortcode).shortcode}}}"
        (second as EditMultilineTextShortcodeFragment).run {
          // Selection bounds of -1 are clamped to 0, and min/max puts them in order. A backward
          // selection from 7 to 3 therefore replaces characters 3 to 7, and equal bounds insert at
          // the cursor.
          val start = max(binding.textInput.selectionStart, 0)
          val end = max(binding.textInput.selectionEnd, 0)
          binding.textInput.text?.replace(min(start, end), max(start, end), shortcode, 0, shortcode.length)
          refreshPreview()
        }
      }
      2 -> (first as EditMultilineTextShortcodeFragment).run {
        run {
          inputType = EditMultilineTextShortcodeFragment.Input.SHORTCODES
          // The soft keyboard is kept from reappearing on focus while the shortcode list is shown
          // in its place.
          binding.textInput.setShowSoftInputOnFocus(false)
          EditMultilineTextShortcodeFragment.hideKeyboard(second as View)
          binding.shortcodeContainer.setVisible(true)
          binding.buttonShortcodeInsert.setVisible(false)
        }
      }
      else -> {
        val activity = first as GuestCommunicationTemplatesActivity
        // With no organization id nothing happens.
        activity.organizationId?.let { organizationId ->
          val intent = Intent(activity, GuestCommunicationRuleActivity::class.java)
          intent.putExtra("ORGANIZATION_ID", organizationId)
          val rule = second as GuestCommunicationRule?
          intent.putExtra("RULE", rule as Serializable)
          intent.putExtra("NEW_MESSAGE", true)
          activity.startActivity(intent)
          // The templates screen finishes after launching the rule screen, so going back does not
          // return to it.
          activity.finish()
        }
      }
    }
  }

}
