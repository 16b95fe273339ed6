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
                    // Visibility follows the state on every render, so leaving Loading hides the
                    // bar.
                    binding.progressBar.setVisible(state is GuestViewState.Loading)

                    // Any previous alert is dismissed first, so a new state never stacks a second
                    // dialog and Normal or Loading closes an open one.
                    alertDialog?.dismiss()

                    (state as? GuestViewState.Dialog)?.model?.let { dialog ->
                        alertDialog = MaterialAlertDialogBuilder(this).apply {
                            setTitle(dialog.getModel(resources))
                            setMessage(dialog.getConfirmSecondAction(resources))
                            setPositiveButton(dialog.getConfirmAction(resources), GuestDialogClickListener(this@GuestUiUpdater.activity, 0))
                            setNegativeButton(dialog.getCancelAction(resources), GuestDialogClickListener(this@GuestUiUpdater.activity, 1))
                            // Not cancelable, so the dialog only leaves through a button, which
                            // sets the next state or acts on the shown one.
                            setCancelable(false)
                        }.show()
                    }
                }
                1 -> finish()
                2 -> datePickerFragment?.dismiss()
                3 -> {
                    val calendar = value as Calendar
                    binding.checkInLayout.dateText.text = GuestActivity.formatDate(calendar.time, resources)
                    binding.checkInLayout.timeText.text = formatTime(calendar.time)
                    // Locked times keep a fixed color; otherwise the check-in text color is left
                    // as set before.
                    if (viewModel.timesLockedLiveData.value == true) {
                        binding.checkInLayout.dateText.setTextColor(getColor(2131034931))
                        binding.checkInLayout.timeText.setTextColor(getColor(2131034931))
                    }
                }
                else -> {
                    val calendar = value as Calendar
                    binding.checkOutLayout.dateText.text = GuestActivity.formatDate(calendar.time, resources)
                    binding.checkOutLayout.timeText.text = formatTime(calendar.time)
                    // Lock takes precedence over the invalid check, so a locked check-out time
                    // never shows the invalid color.
                    if (viewModel.timesLockedLiveData.value == true) {
                        binding.checkOutLayout.dateText.setTextColor(getColor(2131034931))
                        binding.checkOutLayout.timeText.setTextColor(getColor(2131034931))
                    } else if (viewModel.isCheckOutTimeInvalid()) {
                        binding.checkOutLayout.dateText.setTextColor(getColor(2131034902))
                        binding.checkOutLayout.timeText.setTextColor(getColor(2131034902))
                    } else {
                        binding.checkOutLayout.dateText.setTextColor(getColor(2131034215))
                        binding.checkOutLayout.timeText.setTextColor(getColor(2131034215))
                    }
                }
            }
        }
    }
}
