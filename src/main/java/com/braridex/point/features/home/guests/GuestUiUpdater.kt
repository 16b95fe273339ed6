/*
 * Pushes view model output into the guest activity's views, with one behaviour per mode. Rendering
 * a state toggles the progress bar and rebuilds the alert dialog. Its buttons are wired to
 * GuestDialogClickListener, so confirm and cancel go back to the view model. The two time modes
 * fill a row's date and time labels and choose their colour from timesLockedLiveData and, for
 * check-out only, from isCheckOutTimeInvalid.
 */
package com.braridex.point.features.home.guests

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.utils.setVisible
import java.util.Calendar

/**
 * Activity callbacks selected by [mode]: 0 renders the view state, 1 closes the screen,
 * 2 dismisses the picker, 3 shows the check-in time and any other value the check-out time.
 */
class GuestUiUpdater(private val activity: GuestActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        with(activity) {
            when (mode) {
                0 -> {
                    val state = value as GuestViewState
                    binding.progressBar.setVisible(state is GuestViewState.Loading)

                    // The previous dialog is dismissed on every state. Normal or Loading closes
                    // it, and a new Dialog state replaces it rather than stacking a second one.
                    alertDialog?.dismiss()

                    (state as? GuestViewState.Dialog)?.model?.let { dialog ->
                        alertDialog = MaterialAlertDialogBuilder(this).apply {
                            setTitle(dialog.getTitle(resources))
                            setMessage(dialog.getMessage(resources))
                            setPositiveButton(dialog.getConfirmAction(resources), GuestDialogClickListener(this@GuestUiUpdater.activity, 0))
                            setNegativeButton(dialog.getCancelAction(resources), GuestDialogClickListener(this@GuestUiUpdater.activity, 1))
                            // Since it can't be cancelled, the dialog closes only through a
                            // button, and each button reaches GuestDialogClickListener.
                            setCancelable(false)
                        }.show()
                    }
                }
                1 -> finish()
                2 -> datePicker?.dismiss()
                3 -> {
                    val calendar = value as Calendar
                    binding.startTimeRow.startTimeView.text = GuestActivity.formatDate(calendar.time, resources)
                    binding.startTimeRow.endTimeView.text = formatTime(calendar.time)
                    // The check-in colour is set only when the times are locked; otherwise the row
                    // keeps whatever colour it already had.
                    if (viewModel.timesLockedLiveData.value == true) {
                        binding.startTimeRow.startTimeView.setTextColor(getColor(2131034931))
                        binding.startTimeRow.endTimeView.setTextColor(getColor(2131034931))
                    }
                }
                else -> {
                    val calendar = value as Calendar
                    binding.endTimeRow.startTimeView.text = GuestActivity.formatDate(calendar.time, resources)
                    binding.endTimeRow.endTimeView.text = formatTime(calendar.time)
                    if (viewModel.timesLockedLiveData.value == true) {
                        binding.endTimeRow.startTimeView.setTextColor(getColor(2131034931))
                        binding.endTimeRow.endTimeView.setTextColor(getColor(2131034931))
                    } else if (viewModel.isCheckOutTimeInvalid()) {
                        binding.endTimeRow.startTimeView.setTextColor(getColor(2131034902))
                        binding.endTimeRow.endTimeView.setTextColor(getColor(2131034902))
                    } else {
                        binding.endTimeRow.startTimeView.setTextColor(getColor(2131034215))
                        binding.endTimeRow.endTimeView.setTextColor(getColor(2131034215))
                    }
                }
            }
        }
    }
}
