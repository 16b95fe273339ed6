/*
 * Opens a bottom sheet dialog fully expanded: on show it finds the Material design_bottom_sheet
 * view and sets its behavior to STATE_EXPANDED. If that view is absent, nothing changes.
 */
package com.braridex.point.features.dayCalendarPicker

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface) {
    // The cast throws for any other dialog type.
    val bottomSheetDialog = dialog as BottomSheetDialog
    val bottomSheetInternal =
      bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
    bottomSheetInternal?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
  }
}
