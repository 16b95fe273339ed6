/*
 * Opens one of two full-screen editors for a device's settings, and each editor writes the choice
 * back through the DeviceSettingsScreen. Kind 0 edits the device's description as its name and
 * calls updateDeviceName; other kinds offer mounting locations and call updateMountingLocation.
 * The constructor used fixes the kind, so the two overloads differ only in parameter order. Both
 * branches read screen.device each time invoke runs, so each dialog opens with the values current
 * at that moment.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.braridex.point.R
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenSelectionDialog
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation

// kind 0 opens the device name editor, other kinds the mounting location selection
class DeviceSettingsDialogOpener private constructor(
  val kind: Int,
  val screen: DeviceSettingsScreen,
  val presenter: FullscreenDialogPresenter,
  val context: Context
) : () -> Unit {

  constructor(presenter: FullscreenDialogPresenter, context: Context, screen: DeviceSettingsScreen) :
    this(0, screen, presenter, context)

  constructor(screen: DeviceSettingsScreen, presenter: FullscreenDialogPresenter, context: Context) :
    this(1, screen, presenter, context)

  override fun invoke() {
    when (kind) {
      0 -> {
        val dialog = FullscreenTextEditDialog(
          context.getString(R.string.device_name),
          context.getString(R.string.device_name),
          null,
          screen.device?.description.orEmpty(),
          "",
          EditTextType.Words,
          { name -> screen.updateDeviceName(name) }
        )
        presenter.show(dialog, null)
      }
      else -> {
        // A null device or a null placedOutdoors flag counts as INDOORS when choosing which
        // DeviceMountingLocation.forLocation set to show.
        val roomType = if (screen.device?.placedOutdoors == true) {
          DeviceLocation.OUTDOORS
        } else {
          DeviceLocation.INDOORS
        }
        val dialog = FullscreenSelectionDialog(
          context.getString(R.string.device_mounting_description),
          mutableStateOf(DeviceMountingLocation.forLocation(roomType)),
          { location, res -> res.getString(location.stringResource) },
          screen.device?.configuration?.roomType,
          { location -> screen.updateMountingLocation(location) }
        )
        presenter.show(dialog, null)
      }
    }
  }
}
