/*
 * Reacts to taps on the guest screen in a way fixed by the constructor's mode. The save path reads
 * the name, check-in, check-out and phone values from the view model, normalises the phone, sets
 * Loading and runs createAndInviteGuest in viewModelScope. The picker paths ask the view model for
 * a configuration and pass it to the activity's showDatePicker. The remove path only posts a
 * dialog state for the UI to render.
 */
package com.braridex.point.features.home.guests

import android.view.View
import androidx.lifecycle.viewModelScope
import com.braridex.point.features.dayCalendarPicker.DayTimePickerMode
import kotlinx.coroutines.launch

/**
 * Mode 0 saves the guest, 1 to 4 open the check-in/check-out date and time pickers,
 * any other mode asks to remove the guest.
 */
class GuestClickListener(private val activity: GuestActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            when (mode) {
                0 -> with(viewModel) {
                    // Only an explicit false shows the errors; a null value counts as enabled and
                    // falls through to the save path.
                    if (saveEnabledLiveData.value == false) {
                        showErrors(2131886141)
                    } else {
                        // If the name, check-in time or phone is null, the click does nothing at
                        // all: no Loading state and no error.
                        nameLiveData.value?.let { name ->
                            checkInTimeRelay.value?.let { checkInTime ->
                                phoneNumberLiveData.value?.let { rawPhoneNumber ->
                                    "+${rawPhoneNumber.replace(Regex("[^0-9]"), "")}".let { phoneNumber ->
                                        val checkOutTime = checkOutTimeRelay.value?.time
                                        // Loading is set synchronously before the launch, so the
                                        // progress bar shows at once.
                                        viewStateRelay.accept(GuestViewState.Loading)
                                        // The coroutine belongs to the view model's scope, so it
                                        // is cancelled when the view model is cleared, not when
                                        // the activity stops.
                                        viewModelScope.launch {
                                            // Check-out time may be null and is passed as such;
                                            // the phone number is its digits after one plus (the
                                            // field shows a flag), e.g. "🇸🇪 +46..." gives "+46...".
                                            createAndInviteGuest(name, phoneNumber, checkInTime, checkOutTime)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Modes 1 to 4 pair a time, check-in or check-out, with a picker kind, day or
                // time.
                1 -> showDatePicker(viewModel.createTimePickerConfiguration(GuestIdentifier.CHECK_IN_TIME, DayTimePickerMode.DAY))
                2 -> showDatePicker(viewModel.createTimePickerConfiguration(GuestIdentifier.CHECK_IN_TIME, DayTimePickerMode.TIME))
                3 -> showDatePicker(viewModel.createTimePickerConfiguration(GuestIdentifier.CHECK_OUT_TIME, DayTimePickerMode.DAY))
                4 -> showDatePicker(viewModel.createTimePickerConfiguration(GuestIdentifier.CHECK_OUT_TIME, DayTimePickerMode.TIME))
                else -> viewModel.viewStateRelay.accept(GuestViewState.Dialog(GuestDialog.RemoveGuestWarning))
            }
        }
    }
}
