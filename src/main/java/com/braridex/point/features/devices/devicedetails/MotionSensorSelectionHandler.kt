/*
 * Opens the modal bottom sheet only when this handler was built for SensorType.MOTION; the check
 * reads the stored sensorType. show() runs in a coroutine on the given scope because it suspends.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.braridex.point.utils.SensorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class MotionSensorSelectionHandler(
  val sensorType: SensorType,
  val scope: CoroutineScope,
  val sheetState: ModalBottomSheetState
) : (SensorType) -> Unit {

  override fun invoke(selectedType: SensorType) {
    if (sensorType == SensorType.MOTION) {
      scope.launch { sheetState.show() }
    }
  }
}
